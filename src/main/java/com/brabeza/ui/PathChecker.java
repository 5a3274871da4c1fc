package com.brabeza.ui;

/** Says whether a file name is one the program opens. */
abstract class PathChecker {

	abstract boolean accepts(String path);
}
