/*
 * Wraps a single SwingWorker so subclasses supply only render, which runs off the event thread,
 * and done, which runs on it. execute starts the worker, and cancel, isCancelled, getState and get
 * pass straight through to it.
 */
package com.brabeza.ui;

import java.awt.image.BufferedImage;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

/**
 * Renders an image in the background and hands it over on the event thread
 * ({@link #done()}). It can be cancelled while it runs.
 */
public abstract class RenderTask {
    /**
     * Each task has one worker, and a SwingWorker runs its background work at most once, so a
     * RenderTask is executed only once.
     */
    private final SwingWorker<BufferedImage, Void> worker = new SwingWorker<BufferedImage, Void>() {
        @Override
        protected BufferedImage doInBackground() throws Exception {
            return render();
        }

        @Override
        protected void done() {
            // This also runs right after a cancel, possibly before render has returned; get then
            // throws CancellationException.
            RenderTask.this.done();
        }
    };

    /** Runs on a background thread; returns the image, or null when cancelled. */
    protected abstract BufferedImage render() throws Exception;

    /** Runs on the event thread once rendering has ended, been cancelled or failed. */
    protected abstract void done();

    public void execute() {
        worker.execute();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        return worker.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return worker.isCancelled();
    }

    public RenderState getState() {
        // SwingWorker's only other state, DONE, maps to DONE.
        switch (worker.getState()) {
            case PENDING:
                return RenderState.PENDING;
            case STARTED:
                return RenderState.STARTED;
            default:
                return RenderState.DONE;
        }
    }

    /** The rendered image; waits for it if needed. */
    public BufferedImage get() throws InterruptedException, ExecutionException {
        return worker.get();
    }
}
