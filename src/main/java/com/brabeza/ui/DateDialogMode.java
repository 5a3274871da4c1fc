/*
 * Has a single constant, for which DateDialog keeps only the start of the chosen day.
 */
package com.brabeza.ui;

/**
 * What a DateDialog asks for.
 */
enum DateDialogMode {
    DATE
}
