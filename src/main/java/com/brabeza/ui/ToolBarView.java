/*
 * Interface for views that supply their own tool bars while they are shown.
 */
package com.brabeza.ui;

import javax.swing.JToolBar;

/**
 * A view that brings its own tool bars while it is shown.
 */
public interface ToolBarView {

    JToolBar[] getToolBars();
}
