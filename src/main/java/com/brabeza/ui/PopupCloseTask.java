/*
 * TimerTask run repeatedly: each run lowers the opacity by a quarter and hands the Swing work to
 * the event thread.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/** Fades a popup window out step by step, then hides and disposes of it. */
class PopupCloseTask extends TimerTask {
    final JWindow window;
    private float opacity = 1f;

    PopupCloseTask(JWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        // Starting from 1, the runs give 0.75, 0.5, 0.25 and then 0. On that last run the task
        // cancels itself, and the window is hidden and disposed instead of faded.
        opacity -= 0.25f;
        // done is final so the Runnable keeps this run's result; opacity itself is read later, on
        // the event thread.
        final boolean done = opacity <= 0f;
        if (done)
            cancel();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (done) {
                    window.setVisible(false);
                    window.dispose();
                    return;
                }
                try {
                    window.setOpacity(opacity);
                } catch (Exception e) {
                    // Windows that cannot be translucent just close at the end.
                }
            }
        });
    }
}
