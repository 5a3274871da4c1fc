/*
 * Serves named application settings from a properties file and fills any setting missing from the
 * file with a built-in default. getSetting is the entry point. It calls lookupSetting, which
 * rejects names outside the known set, loads the file on first use and stores a default the first
 * time a known key is absent. getConfigPath picks the file, preferring a per-user file over a
 * shared one, and loadProperties reads it into the shared static props cache. Key names, default
 * values, paths and message keys are held in lookupTable, each entry built by passing a literal
 * through xorChars and then decodeToString.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore
{

	// initialized first: the key list and the static block below read from it
	private final static String[] lookupTable = {
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars("")),
		decodeToString(xorChars("")), decodeToString(xorChars(""))
	};

	/**
	 * Holds both loaded and defaulted values. It stays null until the first lookupSetting call
	 * creates it, and loadDefault relies on it already existing.
	 */
	private static Properties props = null;
	private static boolean loaded = false;
	private static String baseName, fileExtension;
	/**
	 * Set in the static block from a system property. It brackets the directory built by
	 * getBaseDir and ends the default base directory in getConfigPath.
	 */
	public final static String fileSeparator;

	/**
	 * Four of the keys accepted by isKnownKey, taken from table positions 20, 31, 22 and 53.
	 */
	public final static String keyNames[];
	public final static String vendorName;
	public final static String productName;
	public final static String versionName;
	/**
	 * Always "0". defaultFor returns it for the key at table position 50.
	 */
	public final static String zeroText;
	
	private static final Vector<ConfigEntry> entries = new Vector<ConfigEntry>();
	private static final Map<String, Vector<ConfigEntry>> entriesByKey = new HashMap<String, Vector<ConfigEntry>>();
	public static int count = 0;

	/**
	 * Turns any exception from lookupSetting into an error dialog and returns "" to the caller.
	 * This covers an unknown key and a null key, since key.equals fails with NullPointerException.
	 * The dialog shows the text for entry 62, then entry 63, then the key.
	 */
	public static String getSetting(String keyName)
	{
		try {
			return lookupSetting(keyName);
		} catch (Exception e){ Dialogs.error(Messages.getText(lookupTable[62]) + lookupTable[63] + keyName); return ""; }
	}
		
	/**
	 * A value comes from the file when present, otherwise from defaultFor. A defaulted value is
	 * written into props, so the next call for that key finds it there.
	 */
	private static String lookupSetting(String keyName) throws Exception
	{
		// A name outside isKnownKey's list fails with an exception whose message is entry 2's text
		// followed by the key.
		if (!isKnownKey(keyName))
		{
			StringBuffer message = new StringBuffer(Messages.getText(lookupTable[2]));
			message.append(keyName);
			throw new Exception(message.toString());	
		}

		if (props == null) {
			props = new Properties();
			// props is assigned before loading, so a failed load is swallowed here and never
			// retried. Keys the file did not supply then fall through to their defaults below.
			try { loadProperties(); }
			catch (IOException e) { }
		}

		if (!props.containsKey(keyName))
		{
			loadDefault(keyName);
		}
		return props.getProperty(keyName);
	}
 
	/**
	 * Accepts exactly the table entries at positions 4 through 58. The other positions are used
	 * for paths, property names, messages and default values.
	 */
	private static boolean isKnownKey(String key)
	{
		return key.equals(lookupTable[32]) ||
			key.equals(lookupTable[42]) ||
			key.equals(lookupTable[14]) ||
			key.equals(lookupTable[50]) ||
			key.equals(lookupTable[16]) ||
			key.equals(lookupTable[56]) ||
			key.equals(lookupTable[11]) ||
			key.equals(lookupTable[35]) ||
			key.equals(lookupTable[49]) ||
			key.equals(lookupTable[12]) ||
			key.equals(lookupTable[29]) ||
			key.equals(lookupTable[34]) ||
			key.equals(lookupTable[19]) ||
			key.equals(lookupTable[8]) ||
			key.equals(lookupTable[17]) ||
			key.equals(lookupTable[55]) ||
			key.equals(lookupTable[27]) ||
			key.equals(lookupTable[9]) ||
			key.equals(lookupTable[18]) ||
			key.equals(lookupTable[39]) ||
			key.equals(lookupTable[45]) ||
			key.equals(lookupTable[58]) ||
			key.equals(lookupTable[20]) ||
			key.equals(lookupTable[31]) ||
			key.equals(lookupTable[22]) ||
			key.equals(lookupTable[53]) ||
			key.equals(lookupTable[30]) ||
			key.equals(lookupTable[41]) ||
			key.equals(lookupTable[7]) ||
			key.equals(lookupTable[44]) ||
			key.equals(lookupTable[43]) ||
			key.equals(lookupTable[15]) ||
			key.equals(lookupTable[47]) ||
			key.equals(lookupTable[46]) ||
			key.equals(lookupTable[26]) ||
			key.equals(lookupTable[57]) ||
			key.equals(lookupTable[48]) ||
			key.equals(lookupTable[37]) ||
			key.equals(lookupTable[6]) ||
			key.equals(lookupTable[24]) ||
			key.equals(lookupTable[28]) ||
			key.equals(lookupTable[38]) ||
			key.equals(lookupTable[33]) ||
			key.equals(lookupTable[52]) ||
			key.equals(lookupTable[40]) ||
			key.equals(lookupTable[21]) ||
			key.equals(lookupTable[10]) ||
			key.equals(lookupTable[23]) ||
			key.equals(lookupTable[13]) ||
			key.equals(lookupTable[36]) ||
			key.equals(lookupTable[54]) ||
			key.equals(lookupTable[5]) ||
			key.equals(lookupTable[25]) ||
			key.equals(lookupTable[51]) ||
			key.equals(lookupTable[4]);
	}
    
	/**
	 * An if-else chain where the first matching test wins, so if two table positions ever held the
	 * same text, the earlier branch decides. Keys with no branch get "", and so do names
	 * isKnownKey would reject, because this public method does not check them. Values come from
	 * table positions 64 to 81, the static names, zeroText or Transformer.format. For example,
	 * position 56 gets the formatted form of entry 75, which position 11 gets raw.
	 */
	public static String defaultFor(String keyName)
	{
		String retVal;
		if (
			keyName.equals(lookupTable[16]) ||
			keyName.equals(lookupTable[19])
			)
			retVal = "";
		else if (keyName.equals(lookupTable[10])) 
			retVal = lookupTable[69];
		else if (keyName.equals(lookupTable[5])) 
			retVal = "";
		else if (keyName.equals(lookupTable[50])) 
			retVal = zeroText;
		else if (keyName.equals(lookupTable[11])) 
			retVal = lookupTable[75];
		else if (keyName.equals(lookupTable[56])) 
			retVal = Transformer.format(lookupTable[75]);
		else if (
			keyName.equals(lookupTable[8]) ||
			keyName.equals(lookupTable[18]) ||
			keyName.equals(lookupTable[25]) ||
			keyName.equals(lookupTable[51])
			)
			retVal = "";
		else if (keyName.equals(lookupTable[17])) 
			retVal = lookupTable[70];
		else if (keyName.equals(lookupTable[9])) 
			retVal = SettingsStore.productName;
		else if (keyName.equals(lookupTable[45])) 
			retVal = SettingsStore.versionName;
		else if (
			keyName.equals(lookupTable[55]) ||
			keyName.equals(lookupTable[27])
			)
			retVal = "";
		else if (keyName.equals(lookupTable[58])) 
			retVal = SettingsStore.vendorName;
		else if (keyName.equals(lookupTable[46])) 
			retVal = lookupTable[67];
		else if (keyName.equals(lookupTable[26])) 
			retVal = lookupTable[71];
		else if (keyName.equals(lookupTable[57]))
			retVal = lookupTable[67];
		else if (keyName.equals(lookupTable[48]))
			retVal = lookupTable[71];
		else if (keyName.equals(lookupTable[37])) 
			retVal = lookupTable[67];
		else if (keyName.equals(lookupTable[6])) 
			retVal = lookupTable[71];
		else if (keyName.equals(lookupTable[30])) 
			retVal = lookupTable[64];
		else if (keyName.equals(lookupTable[41])) 
			retVal = lookupTable[77];
		else if (keyName.equals(lookupTable[7])) 
			retVal = lookupTable[74];
		else if (keyName.equals(lookupTable[44])) 
			retVal = lookupTable[74];
		else if (keyName.equals(lookupTable[43])) 
			retVal = lookupTable[81];
		else if (keyName.equals(lookupTable[15])) 
			retVal = lookupTable[66];
		else if (keyName.equals(lookupTable[47])) 
			retVal = "";
		else if (keyName.equals(lookupTable[24])) 
			retVal = lookupTable[80];
		else if (keyName.equals(lookupTable[28])) 
			retVal = lookupTable[76];
		else if (keyName.equals(lookupTable[38])) 
			retVal = lookupTable[73];
		else if (keyName.equals(lookupTable[33])) 
			retVal = lookupTable[72];
		else if (keyName.equals(lookupTable[52])) 
			retVal = lookupTable[79];
		else if (keyName.equals(lookupTable[40])) 
			retVal = lookupTable[78];
		else if (keyName.equals(lookupTable[39])) 
			retVal = "";
		else if (keyName.equals(lookupTable[21])) 
			retVal = "";
		else if (keyName.equals(lookupTable[13])) 
			retVal = lookupTable[68];
		else if (keyName.equals(lookupTable[4])) 
			retVal = lookupTable[65];
		else
			retVal = "";
		
		return retVal;
	}
	/**
	 * props must be non-null here. lookupSetting guarantees this by creating it before any call.
	 */
	static void loadDefault(String keyName)
	{
		props.setProperty(keyName, defaultFor(keyName));
	}
	
	
	private static void loadProperties() throws IOException
	{
		String fileName;
		File theFile;
		
		// Gives the user file if it exists, otherwise the shared file if that exists, otherwise
		// "".
		fileName = getConfigPath(true);
		
		try {
			// If validation throws, theFile becomes new File(""), which reports exists() as false,
			// so the check below treats it as missing.
			PathGuard.validatePath(new java.io.File(fileName).getCanonicalPath());
			theFile = new File(fileName);
		} catch (Exception e) { theFile = new File(""); }
		
		if (!theFile.exists())
		{
			// move a file found at the fallback location to the config path
			File oldFile = new File(lookupTable[3]);
			// renameTo signals failure only through its boolean result. Loading below goes ahead
			// either way.
			if (oldFile.exists()) 
				oldFile.renameTo(theFile);
		}

		try	{
			// Validation runs again because any failure in the first attempt was absorbed. Any
			// failure here, including a missing file, leaves as an IOException carrying only the
			// original message.
			PathGuard.validatePath(new java.io.File(fileName).getCanonicalPath());
			// try-with-resources closes the stream even when props.load throws.
			try (FileInputStream in = new FileInputStream(new File(fileName))) { props.load(in); }
		} catch (Exception e) { throw new IOException(e.getMessage()); }
	}
	
	
	/**
	 * Removes only the ASCII space character and keeps tabs and other whitespace. For example, "a
	 * b\tc" becomes "ab\tc".
	 */
	private static String stripSpaces(String s) {
		StringBuffer retVal = new StringBuffer();
		int len = s.length();
		char c;
		for (int i=0; i < len; i++) {
			c = s.charAt(i);
			if (c != ' ')
				retVal.append(c);
		}
		return retVal.toString();
	}
	
	/**
	 * With the flag false it returns the per-user path whether or not that file exists. With the
	 * flag true, a missing or rejected per-user file is replaced by the shared file's path. If the
	 * shared file is also absent or fails validation, the result is "". For example, a user name
	 * "a b" yields baseAppDir + "ab" + fileExtension.
	 */
	public static String getConfigPath(boolean returnSharedIfUserMissing) {
		
		String userName;
		// System.getProperty can throw, for example a SecurityException under a security manager.
		// Entry 60 is then used as the user name.
		try { userName = System.getProperty(lookupTable[59]); }
		catch (Exception e) { userName = lookupTable[60]; }
		
		String baseAppDir = getBaseDir();
		String defaultBaseDir = lookupTable[61] + fileSeparator;
		
		// An empty base directory falls back to entry 61 plus the separator, the same directory
		// that holds the shared file.
		if (baseAppDir.equals(""))
			baseAppDir = defaultBaseDir;

		String fullPathToUserPrefs = baseAppDir + stripSpaces(userName) + fileExtension;

		File result = null;
		try {
			PathGuard.validatePath(new java.io.File(fullPathToUserPrefs).getCanonicalPath());
			result = new File(fullPathToUserPrefs);
		} catch (Exception e) { }

		if (returnSharedIfUserMissing && ((result == null) || !result.exists()))
		{
			File sharedFile = null;
			try {
				// The shared file is always looked up under defaultBaseDir, even when baseAppDir
				// is non-empty, so the two files can sit in different directories.
				sharedFile = new File(defaultBaseDir + baseName + fileExtension);
				PathGuard.validatePath(sharedFile.getCanonicalPath());
				if (sharedFile.exists())
					return sharedFile.getPath();
				else 
					return "";
			} catch (Exception e) { return ""; }
		}
		else
			return fullPathToUserPrefs;
	}
	
	public static String getBaseDir() {
		// If entry 1 is empty, no property is read and the result starts directly with the
		// separator. Otherwise that system property supplies the leading directory.
		return (lookupTable[1].isEmpty() ? "" : System.getProperty(lookupTable[1])) + fileSeparator + lookupTable[0] + fileSeparator;
	}

	static {
		// Runs after every static field initializer above, since Java executes them in textual
		// order. That is why lookupTable is ready when keyNames is built here.
		baseName = decodeToString(xorChars(""));
		fileExtension = decodeToString(xorChars(""));
		String separatorKey = decodeToString(xorChars(""));
		// System.getProperty throws IllegalArgumentException for an empty name. This guard, the
		// same as in getBaseDir, yields an empty separator instead.
		fileSeparator = separatorKey.isEmpty() ? "" : System.getProperty(separatorKey);
		keyNames = new String[] { lookupTable[20], lookupTable[31], lookupTable[22], lookupTable[53] };
		// These names are resolved through Messages.getText. defaultFor hands them out as defaults
		// for table positions 58, 9 and 45.
		vendorName = Messages.getText(decodeToString(xorChars("")));
		productName = Messages.getText(decodeToString(xorChars("")));
		versionName = Messages.getText(decodeToString(xorChars("")));
		zeroText = Integer.toString(0);
	}
	private static char[] xorChars(String value){
		char[] chars = value.toCharArray();
		// Only a one-character input is changed: its single char is XORed with 30. Longer or empty
		// inputs come back as plain char arrays. decodeToString then XORs index 0 with 122, so a
		// single char ends up XORed with 122 ^ 30 = 100.
		if (chars.length == 1) {
			int i = 0;
			chars[(int)i++] ^= 30;
		}
		return chars;
	}
	
	// undoes the per-character XOR applied to the encoded string literals
	private static String decodeToString(char[] chars){
		
        int i = 0, len = chars.length; 
        while (i < len) {
        	int key;
        	// The key cycles with period five by character index. Index 0 uses 122, index 7 uses
        	// 85 (7 % 5 = 2) and index 9 uses 30.
        	switch (i % 5) {
        		case 0: key = 122; break;
        		case 1: key = 42; break;
        		case 2: key = 85; break;
        		case 3: key = 93; break;
        		default: key = 30; break;
        	}
        	// Changes the caller's array in place. xorChars always supplies a fresh array from
        	// toCharArray, so the String literals are never touched.
        	chars[i] ^= key;
        	i++;
        }
		// intern returns the pooled instance, so equal decoded texts share one String object.
		// Comparisons elsewhere still use equals.
		return new String(chars).intern();
	}
}
