/*
 * Constructing this class installs a handler for the whole JVM that prints the stack trace of any
 * uncaught error and logs its text at SEVERE level through Dialogs.
 */
package com.brabeza.ui;

import java.util.logging.Level;

/** Start-up step run before the arguments are read: uncaught errors of any thread are logged. */
class Startup {

	Startup() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread thread, Throwable error) {
				error.printStackTrace();
				Dialogs.log(error.toString(), Level.SEVERE);
			}
		});
	}
}
