/*
 * Ordinals 0 to 2 match the three tabs; NONE, ordinal 3, matches no tab.
 */
package com.brabeza.ui;

/**
 * The table of the timeline being loaded; the ordinal is the tab index, NONE when no table is loading.
 */
enum Phase {
    STARTING, ENDING, IN_PROGRESS, NONE
}
