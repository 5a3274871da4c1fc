/*
 * Builds a short text block from a looked-up message, two fixed strings and a description of the
 * current license, then hands it to AppState to copy when the action fires. The static table is
 * filled once, at class load, before any instance can run.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CopyInfoAction extends AbstractAction
{
	final MenuActions owner;
    
    private static final String[] strings;
    static {
		strings = new String[3];
		strings[0] = decode( "" );
		strings[1] = decode( "" );
		strings[2] = decode( "" );
	}

    // XORs each character with a repeating five-value key
    private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int i = 0;
		if ( chars.length > 0 ) do {
			int key;
			switch ( i % 5 ) {
			case 0: key = 126; break;
			case 1: key = 97; break;
			case 2: key = 124; break;
			case 3: key = 106; break;
			default: key = 37; break;
			}
			chars[i] = (char) ( chars[i] ^ key );
			i++;
		} while ( i < chars.length );
		// Interning makes equal decoded results share one String instance.
		return new String( chars ).intern();
	}
    
    CopyInfoAction(MenuActions context) { this.owner = context; }
    
    public void actionPerformed(ActionEvent e)
    {
        // The append order is fixed: the message for entry 2, then entries 0 and 1, then the
        // license description.
        StringBuffer sb = new StringBuffer();
        
        sb.append(Messages.getText( strings[2] )).append(strings[0]);
        sb.append(strings[1]).append(LicenseRules.describe(AppState.getLicense()));
        
        AppState.copyText(sb.toString());
    }
}
