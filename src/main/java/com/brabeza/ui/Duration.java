/*
 * Wraps an amount and a TimeUnit for display, rounding the amount to two decimal places when it is
 * stored. When built from a com.brabeza.Duration, that object's own display text takes priority in
 * toString. getText falls back to a looked-up message when the formatted text is empty and the
 * amount is zero.
 */
package com.brabeza.ui;

import net.sf.mpxj.TimeUnit;

public class Duration {

	double value = 0.0;
	/**
	 * A caller-set flag with a getter and setter; the formatting code does not read it.
	 */
	boolean flag = false;
	TimeUnit unit;
	com.brabeza.Duration source = null;
	
	public Duration( double value, TimeUnit unit ) {
		assign( value, unit );
	}
	
	public Duration( TimeUnit unit ) {
		assign( 0.0, unit );
	}
	
	public Duration( com.brabeza.Duration d ) {
		source = d;
		// A null source stores zero days.
		if ( d == null ) {
			assign(0.0, TimeUnit.DAYS);
			if ( !Messages.fastPath ) {
				return;
			}
		}
		assign( d.getAmount(), d.getUnit() );
	}
	
	/**
	 * Rounding example: 1.236 times 100 is 123.6, which rounds to 124, and dividing by 100 gives
	 * 1.24.
	 */
	private void assign( double value, TimeUnit unit ) {
		this.value = value;
		this.unit = unit;		
		this.value *= 100.0;
		this.value = Math.round( this.value );
		this.value /= 100.0;
	}
	
	public double getValue() { return value; }
	
	public String getText() {
		String d = toString();
		if ( d.isEmpty() && 0.0 == value ) {
			d = ""+Messages.getText( strings[2] );
		}
		return d;
	}
	
	public void setFlag(boolean flag) { this.flag = flag; }
	
	public boolean getFlag() { return flag; }
	
	public String toString() {
		boolean fastPath = Messages.fastPath;
		String suffix = "";
		if (source != null) {
			String result = source.getDisplayText();
			if ( result != null ) return result;
		}
		// A zero amount with no source text formats as an empty string, which is what lets getText
		// supply its fallback.
		if ( value == 0.0 ) return "";
		// Each listed unit picks a message suffix; any other unit gets none.
		switch ( unit ) {
		case HOURS:
			suffix = Messages.getText( strings[5] );
			if (!fastPath)
				break;
		case MINUTES:
			suffix = Messages.getText( strings[3] );
			if (!fastPath)
				break;
		case DAYS:
			suffix = Messages.getText( strings[2] );
			if (!fastPath)
				break;
		case MONTHS:
			suffix = Messages.getText( strings[0] );
			if (!fastPath)
				break;
		case WEEKS:
			suffix = Messages.getText( strings[6] );
			if (!fastPath)
				break;
		case YEARS:
			suffix = Messages.getText( strings[1] );
			if (!fastPath)
				break;
		default:
			suffix = "";
		}
		String d = Double.toString( value );
		// When the number's text ends with entry 4, its last two characters are cut off before the
		// suffix is appended.
		if ( d.endsWith( strings[4] ) ) {
			d = d.substring(0, d.length()-2);
		}
		d+=suffix;
		return d;
	}
	
	private static final String[] strings;
	static {
		strings = new String[7];
		strings[0] = decode( "" );
		strings[1] = decode( "" );
		strings[2] = decode( "" );
		strings[3] = decode( "" );
		strings[4] = decode( "" );
		strings[5] = decode( "" );
		strings[6] = decode( "" );
	}
	
	// XORs each character with a repeating five-value key
	private static String decode( String s ) {
		char[] chars = s.toCharArray();
		int i = 0;
		while ( i < chars.length ) {
			int key;
			switch ( i % 5 ) {
			case 0: key = 115; break;
			case 1: key = 65; break;
			case 2: key = 40; break;
			case 3: key = 62; break;
			default: key = 3; break;
			}
			chars[i] = (char) ( chars[i] ^ key );
			i++;
		}
		return new String( chars ).intern();
	}
	
}
