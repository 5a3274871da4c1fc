/*
 * A file filter for the single extension held in entry 1 of its string table, with a description
 * looked up through Messages from entry 0.
 */
package com.brabeza.ui;

public class TypeDescriptor extends ExtensionFilter {
    private static final String[] strings;
    static {
		strings = new String[2];
		strings[0] = decode( "" );
		strings[1] = decode( "" );
	}

    // XORs each character with a repeating five-value key
    private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int i = 0;
		while ( i < chars.length ) {
			int key;
			switch ( i % 5 ) {
			case 0: key = 28; break;
			case 1: key = 118; break;
			case 2: key = 119; break;
			case 3: key = 114; break;
			default: key = 69; break;
			}
			chars[i] = (char) ( chars[i] ^ key );
			i++;
		}
		return new String( chars ).intern();
	}

    public TypeDescriptor() {
        // extensions is inherited from ExtensionFilter; here it holds a one-element array.
        extensions = new String[] { strings[1] };
    }

    public String getDescription() { return Messages.getText( strings[0] ); }

}
