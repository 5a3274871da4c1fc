/*
 * Three public static booleans; being static, each holds one value for all readers.
 */
package com.brabeza.ui;

/**
 * Switches that the program's code reads. Nothing sets them: they stay false.
 */
public class BuildFlags {

    public static boolean alternate;

    public static boolean enabled;

    public static boolean debug;
}
