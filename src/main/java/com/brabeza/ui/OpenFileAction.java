/*
 * Handles the file chooser's events. On the matching action command it takes the chosen file's
 * absolute path, lets the frame resolve it into the shared SPVFrame.filePath, and loads the file.
 * If resolving yields null, an open prompt is scheduled on the shared timer for 100 ms later
 * instead. Any other command clears the frame record helper's pending state.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

class OpenFileAction extends AbstractAction
{    
	final FileChooserDialog owner;
    
    private static final String actionCommand;
    static {
		actionCommand = decode( "" );
	}

    // XORs each character with a repeating five-value key
    private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int i = 0;
		if ( chars.length > 0 ) do {
			int key;
			switch ( i % 5 ) {
			case 0: key = 2; break;
			case 1: key = 78; break;
			case 2: key = 99; break;
			case 3: key = 109; break;
			default: key = 96; break;
			}
			chars[i] = (char) ( chars[i] ^ key );
			i++;
		} while ( i < chars.length );
		return new String( chars ).intern();
	}
    
    OpenFileAction(FileChooserDialog dialog) { this.owner = dialog; }
    
    public void actionPerformed(ActionEvent e)
    {
    	// Any command other than the stored one goes to the else branch.
    	if (e.getActionCommand().equals( actionCommand ))
        {
            // filePath is a static field shared by the application, so the raw path replaces any
            // earlier value before it is resolved.
            SPVFrame.filePath = ((JFileChooser)e.getSource()).getSelectedFile().getAbsolutePath();
            SPVFrame.filePath = owner.frame.resolveFile(SPVFrame.filePath);
            if (SPVFrame.filePath == null) {
            	SPVFrame.timer.schedule(new OpenPromptTask(this.owner.frame), 100);
			    if (!Messages.fastPath) return;
            }
            owner.frame.loadFile();
        }
        else
            owner.frame.recordHelper.clearPending();
    }    
    
}
