/*
 * Each check fetches the frame's action set again through SPVFrame.getActions and treats an absent
 * set like an absent button; the two font queries only pass on AppState's answers.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

/**
 * What the secondary ribbon menu shows: an item is hidden when the command behind it is
 * missing; the font is small on the platform that AppState tells apart.
 */
class ScreenState {

    private ScreenState() {
    }

    private static MenuActions actions() {
        return SPVFrame.getActions();
    }

    static boolean isSecondItemHidden() {
        return (actions() == null) || (actions().documentActionButton == null);
    }

    /**
     * The third and fourth items share one answer, so both are hidden when either button is
     * missing.
     */
    static boolean areThirdAndFourthItemsHidden() {
        return (actions() == null) || (actions().copyInfoActionButton == null) || (actions().runActionButton == null);
    }

    static boolean isFifthItemHidden() {
        return (actions() == null) || (actions().columnsActionButton == null);
    }

    static boolean usesSmallFont() {
        return AppState.isOsMatch();
    }

    static int getFontMode() {
        return AppState.platformMode();
    }
}
