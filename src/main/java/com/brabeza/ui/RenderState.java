package com.brabeza.ui;

/** The stage of a {@link RenderTask}. */
public enum RenderState {
    /** Made, not yet started. */
    PENDING,
    /** Rendering in the background. */
    STARTED,
    /** Finished, failed or cancelled. */
    DONE
}
