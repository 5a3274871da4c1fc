/*
 * Holds process-wide interface state in static fields: the visual scale, the chosen font, the
 * supported locales, and the excluded ids and ready flag that onConfigChanged replaces from an
 * Entry. Resource, help and configuration paths are built by joining SPVFrame's pending path with
 * entries of a string table that the static block fills when the class loads. File-readability
 * checks, the save dialog and path checks validate each path through PathGuard and treat any
 * exception as failure. initLookAndFeel should run before isSupportedLocale and applyFonts,
 * because it sets the default locale they read and fills the locale list.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.net.URI;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Entry;
import com.brabeza.ui.AppDataPath;
import com.brabeza.ui.ConfigListener;
import com.brabeza.ui.DialogFlow;
import com.brabeza.ui.Dialogs;
import com.brabeza.ui.ExtensionFilter;
import com.brabeza.ui.LicenseRules;
import com.brabeza.ui.Locales;
import com.brabeza.ui.Messages;
import com.brabeza.ui.OsDetector;
import com.brabeza.ui.PathGuard;
import com.brabeza.ui.SPVFrame;
import com.brabeza.ui.Settings;
import com.brabeza.ui.TypeDescriptor;

/**
 * Utilidades y estado global de la interfaz.
 */
public class AppState implements ConfigListener {
	/**
	 * Color gris claro.
	 */
	public static final Color BACKGROUND = Color.lightGray;
	/**
	 * Color azul.
	 */
	public static final Color HIGHLIGHT = Color.blue;
	/**
	 * Tipografia principal usada por la aplicacion.
	 */
	private static Font font = null;
	/**
	 * Factor de escala visual de la interfaz.
	 */
	private static float scale = 1;
	/**
	 * Segmento de ruta anadido en systemInfo().
	 */
	private static final String basePath = decoded("")+Messages.systemValue;

	/**
	 * Idiomas reconocidos por el selector interno.
	 */
	private static Vector<Locale> supportedLocales = new Vector<Locale>();

	/**
	 * Identificadores excluidos por la configuracion.
	 */
	private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();

	/**
	 * Estado leido de la configuracion activa.
	 */
	private static boolean ready = false;

	/**
	 * Indica si el modo detallado esta activo.
	 */
	private static boolean verbose = false;

	/**
	 * Obtiene el factor global de escala visual.
	 */
	public static float getScale(){
		return scale;
	}

	/**
	 * Define el factor global de escala visual.
	 */
	protected static void setScale(float value){
		// In this class only initLookAndFeel calls this, always with 1.2.
		scale = value;
	}

	/**
	 * Aplica el factor de escala a un valor.
	 */
	public static float scaled(float value){
		// Example: with scale 1.2, scaled(10) gives 12.0, which verticalGap truncates to 12
		// pixels.
		return value*scale;
	}

	/**
	 * Carpeta padre.
	 */
	public static String parentPath(String path, boolean trailingSeparator){
		// With no separator, lastIndexOf gives -1 and substring throws, so the catch returns an
		// empty string; a null path ends the same way. Taking "/" as the separator for the
		// example, "a/b/c" gives "a/b", or "a/b/" when trailingSeparator is true.
		try{
		int i = path.lastIndexOf(Messages.systemValue);
		return path.substring(0,i)+(trailingSeparator?Messages.systemValue:"");
		}catch(Exception e){;}
		return "";
	}

	/**
	 * Returns the text after the last separator, or an empty string when the path holds none;
	 * taking "/" as the separator, "a/b/c.txt" gives "c.txt".
	 */
	public static String baseName(String str){
		boolean inAssistedMode = Messages.fastPath;
		int ndx = str.lastIndexOf(Messages.systemValue);
		if(ndx<=-1) return "";
		String basename = str.substring(ndx+1,str.length());
		String suffix = "";
		while(suffix.length()>0 && basename.endsWith(suffix)) {
			basename = basename.substring(0,basename.length()-1);
			if(inAssistedMode) break;
		}
		return basename;
	}

	/**
	 * Crea boton.
	 */
	public static JButton createButton(String command, ActionListener listener){
		// The action command equals the label, so one listener can tell buttons apart by their
		// label text.
		JButton button = new JButton(command);
		button.setActionCommand(command);
		button.addActionListener(listener);
		return button;
	}

	/**
	 * Espacio horizontal de 5 pixeles.
	 */
	public static Component horizontalGap(){
		// Unlike verticalGap, this width is not multiplied by the scale.
		return horizontalSpace(5);
	}

	/**
	 * Espacio horizontal.
	 */
	public static Component horizontalSpace(int width){
		return Box.createRigidArea(new Dimension(width,0));
	}

	/**
	 * Espacio vertical escalado.
	 */
	public static Component verticalGap(){
		// The scaled height is truncated to whole pixels by the int cast.
		return verticalSpace((int) scaled(10));
	}

	/**
	 * Espacio vertical.
	 */
	public static Component verticalSpace(int height){
		return Box.createRigidArea(new Dimension(0,height));
	}

	/**
	 * Plain concatenation: no separator is inserted between the pending path and the table entry.
	 * iconDir and getIcon build on this result.
	 */
	public static String baseDir(){
		return (SPVFrame.getPendingPath()+strings[10]);
	}

	public static String docDir() {
		return SPVFrame.getPendingPath()+strings[80];
	}

	public static String iconDir() {
		return baseDir()+strings[0];
	}

	public static String configDir(){
		return SPVFrame.getPendingPath()+strings[79];
	}

	/**
	 * Construye una ruta bajo el directorio de una propiedad del sistema, segun el idioma actual.
	 */
	public static String systemInfo(){
		String basePath = strings[78].isEmpty() ? "" : System.getProperty(strings[78]);
		String moduleName = strings[72];
		Locale current = Locale.getDefault();
		// Each matching group overwrites moduleName, so if the default locale were in more than
		// one group the last assignment would win; with no match the initial entry stays.
		if(current.equals(Locales.PRIMARY) ||
				current.equals(Locales.PRIMARY_ALT) ||
				current.equals(Locales.PRIMARY_REGION)){
			moduleName = strings[74];
		}
		if(current.equals(Locales.SECONDARY) ||
				current.equals(Locales.SECONDARY_ALT)){
			moduleName = strings[73];
		}
		if(current.equals(Locales.TERTIARY)){
			moduleName = strings[76];
		}
		String moduleDir = "";
		// A separator is added only when the property value lacks a trailing one, so the joined
		// path never doubles it.
		if(!basePath.endsWith(Messages.systemValue)) moduleDir = Messages.systemValue;
		moduleDir+=AppState.basePath;
		// The result always ends with the separator, so callers can append a file name directly.
		return strings[77]+basePath+moduleDir+moduleName+Messages.systemValue+strings[75]+Messages.systemValue;
	}

	/**
	 * Localiza archivo de configuracion.
	 */
	public static String findConfigFile(){
		// Looks first under the directory built from the user and application dirs; if that file
		// exists it is returned after an info dialog. A missing file or any exception falls
		// through to a second location taken from a system property, which is returned only if it
		// exists; otherwise an error naming both paths is shown and an empty string returned. Each
		// call can show dialogs, and validateLicense may call this twice.
		AppDataPath flags = new AppDataPath(Settings.getUserDir(), Settings.getAppDir());
		String builtPath = flags.getPath()+File.separator+strings[88];
		try{
			// Validation uses the canonical form, but the File is built from the path as
			// assembled.
			PathGuard.validatePath(new File(builtPath).getCanonicalPath());
			File file = new File(builtPath);
			if( file.exists()) {
				Dialogs.info(strings[90]);
				return file.getPath();
			}
			Dialogs.info(strings[86]+builtPath);
		}catch(Exception e){
			Dialogs.info(strings[92]);
		}

		// Same empty-key guard as in systemInfo.
		String fallbackPath = (strings[91].isEmpty() ? "" : System.getProperty(strings[91]))+File.separator+strings[85]+File.separator+strings[88];
		try{
			PathGuard.validatePath(new File(fallbackPath).getCanonicalPath());
			if(!new File(fallbackPath).exists()){
				Dialogs.error(strings[87]+fallbackPath+strings[84]+builtPath);
				return "";
			}else{
				Dialogs.info(strings[89]);
			}
		}catch(Exception e){
			Dialogs.error(strings[87]+fallbackPath+strings[84]+builtPath);
			return "";
		}
		return fallbackPath;
	}

	/**
	 * Like the other file getters below, this appends a table entry to configDir without adding a
	 * separator.
	 */
	public static String settingsFile(){
		return configDir()+strings[70];
	}

	public static String logFile(){
		return configDir()+strings[67];
	}

	public static String licenseFile(){
		return configDir()+strings[13];
	}

	public static String defaultsFile(){
		return configDir()+strings[1];
	}

	/**
	 * Comprueba si el archivo de configuracion puede leerse.
	 */
	public static boolean canReadSettings(){
		// Opening and closing a FileReader at once is the readability test: true only if the
		// canonical path passes PathGuard and the file opens; a missing file or any other
		// exception gives false.
		try{
			String path = settingsFile();
			PathGuard.validatePath(new File(path).getCanonicalPath());
			FileReader fr = new FileReader(path);
			fr.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Comprueba si el archivo de configuracion por defecto puede leerse.
	 */
	public static boolean canReadDefaults(){
		try{
			String path = defaultsFile();
			PathGuard.validatePath(new File(path).getCanonicalPath());
			FileReader fr = new FileReader(path);
			fr.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Comprueba si el log de la aplicacion puede leerse.
	 */
	public static boolean canReadLog(){
		try{
			String path = logFile();
			// Unlike the other three checks, this validates the path as built and opens its
			// canonical form.
			PathGuard.validatePath(path);
			FileReader fr = new FileReader(new File(path).getCanonicalPath());
			fr.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Comprueba si el archivo de licencia puede leerse.
	 */
	public static boolean canReadLicense(){
		try{
			String path = licenseFile();
			PathGuard.validatePath(new File(path).getCanonicalPath());
			FileReader fr = new FileReader(path);
			fr.close();
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Valida si el identificador no esta excluido.
	 */
	public static boolean isAllowed(int deviceId){
		// The int is boxed for contains, which compares by value; an empty list allows every id.
		return !excludedIds.contains(deviceId);
	}

	public static boolean isReady() {
		return ready;
	}

	/**
	 * Aplica la configuracion recibida a este componente.
	 */
	@Override
	public void onConfigChanged(Entry entry) {
		// Clearing first means a null entry leaves the list empty and ready false. Although this
		// is an instance method, it writes static fields, so any registered instance changes the
		// state shared by all callers.
		excludedIds.clear();
		ready=false;
		if(entry!=null){
			excludedIds = entry.getExcludedIds();
			ready = entry.isReady();
		}
	}

	/**
	 * Asistente para seleccionar la ruta donde se guardara.
	 */
	public static void chooseSaveFile() {
		// Opens in the remembered directory when it passes validation, and in the chooser's
		// default otherwise. After approval the chosen path is validated again; failure shows a
		// warning and returns without storing it. The last path is stored before any extension is
		// added. Saving happens only when SPVFrame holds an entry and Messages.fastPath is false;
		// success logs the path and marks the frame saved, and any exception shows an error.
		JFileChooser fc = new JFileChooser();
		ExtensionFilter sPVFileFilter = new TypeDescriptor();
		String lastPath = Settings.instance().getLastPath();
		if( lastPath != null && lastPath.length() > 0) {
			try{
				PathGuard.validatePath(new File(lastPath).getCanonicalPath());
				fc.setCurrentDirectory(new File(lastPath));
			}catch(Exception e){
				fc.setCurrentDirectory(null);
			}
		}
		fc.setFileFilter(sPVFileFilter);
		if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			String fileName;
			try{
				fileName = fc.getSelectedFile().getPath();
				PathGuard.validatePath(new File(fileName).getCanonicalPath());
			}catch(Exception e){
				Dialogs.report(Dialogs.WARNING,Messages.getText(strings[68]));
				return;
			}
			Settings.instance().setLastPath(fileName);
			if(!Messages.fastPath){
				if(!sPVFileFilter.accepts(fileName)){
					// Example: if the filter rejects "report", the extension the filter reports is
					// appended to "report".
					fileName +=sPVFileFilter.getExtension();
				}
				if(SPVFrame.getEntry()!=null){
					SPVFrame.prepareSave();
					try{
						SPVFrame.prepareSave();
						SPVFrame.getEntry().saveAs(new File(fileName).getCanonicalPath());
						Dialogs.debug(Messages.getText(strings[69])+fileName);
						SPVFrame.setSaved(true);
					}catch(Exception e){
						Dialogs.report(Dialogs.ERROR,Messages.getText(strings[68]));
					}
				}
			}
		}
	}

	/**
	 * Codifica los espacios.
	 */
	public static String encodeSpaces(String convert){
		// Each space becomes table entry 93 and every other character is copied. When
		// Messages.fastPath is set, the first pass of the loop returns the input unchanged; an
		// empty input yields an empty string either way.
		boolean inAssistedMode = Messages.fastPath;
		StringBuffer converted = new StringBuffer();
		for(int y = 0; y < convert.length(); y++) {
			if(inAssistedMode) return convert;
			char ch = convert.charAt(y);
			if(ch == ' ') {
				converted.append(strings[93]);
				if(inAssistedMode) converted.append(ch);
			}else {
				converted.append(ch);
			}
			if(inAssistedMode) break;
		}
		return converted.toString();
	}

	/**
	 * Comprueba ruta del sistema operativo.
	 */
	public static boolean checkOsPath(String path, String configFile){
		// Windows uses CompositePathCheck with the config file, Linux PlatformPathCheck and macOS
		// FallbackPathCheck. When Messages.fastPath is set, the breaks are skipped, so Windows and
		// Linux fall through and the last check's result overwrites rc. A platform with no case
		// returns false.
		boolean inAssistedMode = Messages.fastPath;
		boolean rc = false;
		switch(new OsDetector().platform()){
			case WINDOWS_X64:
			case WINDOWS_X86:
				rc = new CompositePathCheck().check(path, configFile);
				if(!inAssistedMode) break;
			case LINUX_X64:
				rc = new PlatformPathCheck().check(path);
				if(!inAssistedMode) break;
			case MACOS_X64:
			case MACOS_ARM:
				rc = new FallbackPathCheck().check(path);
				break;
		}
		return rc;
	}

	/**
	 * Comprueba que exista ruta.
	 */
	public static boolean checkPath(String path){
		// Passes an empty config file, so only the path itself is checked.
		return checkPathIn(path,"");
	}

	/**
	 * Comprueba que exista ruta, probando tambien con un prefijo.
	 */
	public static boolean checkPathIn(String path, String configFile){
		// A config file that fails validation skips the first attempt entirely. The second attempt
		// prefixes table entry 97 to the path, and a warning appears only when both attempts fail;
		// an exception in either counts as a failed attempt.
		boolean valid = false;
		try{
			PathGuard.validatePath(new File(configFile).getCanonicalPath());
			valid = checkOsPath(path, configFile);
		}catch(Exception e){;}
		if(!valid){
			String absolute = strings[97]+path;
			try{
				PathGuard.validatePath(new File(absolute).getCanonicalPath());
				valid = checkOsPath(absolute, configFile);
			}catch(Exception e){;}
		}
		if(!valid)Dialogs.warn(Dialogs.WARNING,strings[96]);
		return valid;
	}

	/**
	 * Valida.
	 */
	public static boolean validateLicense(boolean forceDeregister, int key, boolean showMessages, String provided){
		// Codes: 4 forced deregistration, 1 no license file and no provided text, 3 trial, 7
		// expired, 2 invalid. Without Messages.fastPath each code returns showMessages &&
		// DialogFlow.checkAndConfirm(code) at once; with showMessages false the dialog flow is
		// never called and the result is false. Provided text takes precedence over the stored
		// file. Example: valid, not trial, not expired returns true with no dialog. With fastPath
		// set, codes 4, 1 and 3 do not return, and an expired license returns true.
		boolean inAssistedMode = Messages.fastPath;
		int code = -1;
		if(forceDeregister){
			code = 4;
			if(!inAssistedMode) {
				return showMessages && DialogFlow.checkAndConfirm(code);
			}
		}
		if(provided==null || provided.isEmpty()){
			if(!LicenseRules.exists(findConfigFile())) {
				code = 1;
				if(!inAssistedMode) {
					return showMessages && DialogFlow.checkAndConfirm(code);
				}
			}
		}
		String licenseText = provided;
		try{
			if(provided==null || provided.isEmpty()) licenseText = LicenseRules.load(findConfigFile());
		}catch(Exception e){
			// A load failure leaves empty text, which then goes through isValid like any other
			// text.
			licenseText ="";
		}
		if(LicenseRules.isValid(licenseText, key)){
			if(LicenseRules.isTrial(licenseText)) {
				code = 3;
				if(!inAssistedMode) {
					return showMessages && DialogFlow.checkAndConfirm(code);
				}
			}
			if(!LicenseRules.isExpired(licenseText)){
				return true;
			}
			code = 7;
			if(inAssistedMode)return true;
		}else{
			code = 2;
		}
		return showMessages && DialogFlow.checkAndConfirm(code);
	}

	/**
	 * Devuelve 0 si la propiedad consultada esta vacia, 1 en otro caso.
	 */
	public static int platformMode() {
		// initLookAndFeel applies the look and feel and the file locale only when this returns 0.
		if(strings[83].isEmpty() || System.getProperty(strings[83]).equals("")) {
			return 0;
		}else {
			return 1;
		}
	}

	/**
	 * Indica si el host coincide con el sistema esperado.
	 */
	public static boolean isOsMatch() {
		// Only the property value is lowercased, so the match ignores case only if table entry 81
		// is itself lower case. An empty key gives false without calling getProperty.
		return !strings[82].isEmpty() && System.getProperty(strings[82]).toLowerCase().contains(strings[81]);
	}

	/**
	 * Indica si el aspecto activo coincide con el sistema nativo.
	 */
	public static boolean isSystemLookAndFeel() {
		// Compares class names of the system and the installed look and feel; false whenever
		// isOsMatch is false.
		return isOsMatch()?
			UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName())
			:false;
	}

	/**
	 * Lee el idioma configurado en archivo.
	 */
	static String readLocaleFile() {
		// A single read of at most 80 characters; longer contents are cut at 80 before trimming.
		// Any exception, such as a missing file, returns an empty string.
		char[] buffer = new char[80];
		int size = -1;
		FileReader reader;
		try {
			reader = new FileReader(strings[71]);
			size = reader.read(buffer);
			reader.close();
		}catch (Exception e) {
			return "";
		}
		return new String(buffer,0,size).trim();
	}

	/**
	 * Inicializa aspecto.
	 */
	public static void initLookAndFeel(){
		// Sets a system property when its key is non-empty. When platformMode is 0 it installs
		// SPVFrame's look and feel and maps the locale file's text to a default locale; the first
		// match wins unless Messages.fastPath is set, in which case every comparison runs and the
		// last match wins. The labelled breaks skip setScale, so the 1.2 scale applies when
		// platformMode is 1, or after an exception when fastPath is set.
		boolean inAssistedMode = Messages.fastPath;
		String propName = strings[4];
		if(!propName.isEmpty()) System.setProperty(propName,strings[3]);
		localeSetup: {
			if(AppState.platformMode()==0){
				try{
					UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
					String inputLang = readLocaleFile();
					if(inputLang.compareTo(strings[2])==0){
						Locale.setDefault(Locales.EXTRA);
						if(!inAssistedMode) break localeSetup;
					}
					if(inputLang.compareTo(strings[7])==0){
						Locale.setDefault(Locales.PRIMARY);
						if(!inAssistedMode) break localeSetup;
					}
					if(inputLang.compareTo(strings[6])==0){
						Locale.setDefault(Locales.SECONDARY);
						if(!inAssistedMode) break localeSetup;
					}
					if(inputLang.compareTo(strings[5])==0){
						Locale.setDefault(Locales.TERTIARY);
						if(!inAssistedMode) break localeSetup;
					}
					// With no match this leaves the current default locale in place.
					Locale.setDefault(Locale.getDefault());
					break localeSetup;
				}catch(Exception e){
					Dialogs.error(e.getMessage());
					if(!inAssistedMode) break localeSetup;
				}
			}
			AppState.setScale(1.2f);
		}

		// Added on every call, so repeated calls leave duplicates, which contains tolerates.
		supportedLocales.add(Locales.PRIMARY_ALT);
		supportedLocales.add(Locales.PRIMARY);
		supportedLocales.add(Locales.PRIMARY_REGION);
		supportedLocales.add(Locales.SECONDARY);
		supportedLocales.add(Locales.SECONDARY_ALT);
		supportedLocales.add(Locales.TERTIARY);

		if(isOsMatch()) {
			System.setProperty(strings[9],strings[8]);
		}

	}

	/**
	 * Indica si el idioma actual del sistema esta en la lista de idiomas compatibles.
	 */
	public static boolean isSupportedLocale() {
		// Returns false for every locale until initLookAndFeel has filled the list.
		return supportedLocales.contains(Locale.getDefault());
	}

	/**
	 * Elige la tipografia segun el idioma y la aplica a los componentes Swing.
	 */
	public static void applyFonts(Container container) {
		// The size comes from the UIManager default font, or from a new JLabel when that key holds
		// none. The family starts as table entry 34, and the first candidate installed on the
		// system replaces it; if none is installed the initial family stays. When
		// Messages.fastPath is set, the loop breaks at once, so the initial font is kept. The font
		// is then stored under 39 UIManager keys, set on the container and handed to Entry.
		boolean inAssistedMode = Messages.fastPath;

		Locale current = Locale.getDefault();
		Font theUIDefaultFont = (Font) UIManager.get(strings[38]);
		if(theUIDefaultFont==null) theUIDefaultFont = new JLabel().getFont();
		try{
			font = new Font(strings[34],Font.PLAIN,theUIDefaultFont.getSize());
		}catch(Exception e){
			font = new Font(strings[36],Font.PLAIN,theUIDefaultFont.getSize());
		}
		String []fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

		String []fontTypes = null;
		fontSelection: {
			if(current.equals(Locales.FONT_GROUP_ONE) || current.equals(Locales.FONT_GROUP_ONE_ALT)){
				fontTypes = new String[]{strings[34],strings[35],strings[49],strings[16]};
				if(!inAssistedMode) break fontSelection;
			}

			if(current.equals(Locales.FONT_GROUP_TWO) ||
					current.equals(Locales.FONT_GROUP_TWO_ALT) ||
					current.equals(Locales.FONT_GROUP_TWO_REGION)
					){
				fontTypes = new String[]{strings[34],strings[33],strings[51],strings[27]};
				if(!inAssistedMode) break fontSelection;
			}

			if(current.equals(Locales.FONT_GROUP_THREE) ||
					current.equals(Locales.FONT_GROUP_THREE_ALT)
					){
				fontTypes = new String[]{strings[34],strings[45],strings[44],strings[32]};
				if(!inAssistedMode) break fontSelection;
			}

			// This if/else gives any locale outside group four the two-family default list. Groups
			// one to three keep their own lists only because their break skips it, so with
			// fastPath set those lists are overwritten here.
			if(current.equals(Locales.FONT_GROUP_FOUR) || current.equals(Locales.FONT_GROUP_FOUR_ALT)){
				fontTypes = new String[]{strings[34],strings[60],strings[29],strings[21]};
				if(inAssistedMode){
					fontTypes = new String[]{strings[34],strings[36]};
				}

			}else{
				fontTypes = new String[]{strings[34],strings[36]};
			}
		}
		for(String fontType: fontTypes){
			if(inAssistedMode) break;
			if(Messages.indexOf(fontFamilies, fontType)>-1){
				font = new Font(fontType,Font.PLAIN,theUIDefaultFont.getSize());
				if(!inAssistedMode) break;
			}
		}
		// UIManager defaults reach components whose UI is installed after this point; components
		// that already exist keep their current fonts.
		UIManager.put(strings[37], font);
		UIManager.put(strings[25], font);
		UIManager.put(strings[55], font);
		UIManager.put(strings[38], font);
		UIManager.put(strings[52], font);
		UIManager.put(strings[53], font);
		UIManager.put(strings[66], font);
		UIManager.put(strings[17], font);
		UIManager.put(strings[54], font);
		UIManager.put(strings[64], font);
		UIManager.put(strings[42], font);
		UIManager.put(strings[41], font);
		UIManager.put(strings[56], font);
		UIManager.put(strings[63], font);
		UIManager.put(strings[30], font);
		UIManager.put(strings[39], font);
		UIManager.put(strings[23], font);
		UIManager.put(strings[22], font);
		UIManager.put(strings[59], font);
		UIManager.put(strings[48], font);
		UIManager.put(strings[46], font);
		UIManager.put(strings[50], font);
		UIManager.put(strings[65], font);
		UIManager.put(strings[31], font);
		UIManager.put(strings[58], font);
		UIManager.put(strings[28], font);
		UIManager.put(strings[26], font);
		UIManager.put(strings[61], font);
		UIManager.put(strings[40], font);
		UIManager.put(strings[47], font);
		UIManager.put(strings[43], font);
		UIManager.put(strings[57], font);
		UIManager.put(strings[18], font);
		UIManager.put(strings[19], font);
		UIManager.put(strings[24], font);
		UIManager.put(strings[20], font);
		UIManager.put(strings[62], font);
		UIManager.put(strings[14], font);
		UIManager.put(strings[15], font);

		container.setFont(font);
		Entry.setFontName(font.getName());
	}

	/**
	 * Obtiene la tipografia principal usada por la aplicacion.
	 */
	public static Font getFont() {
		// Null until applyFonts has run.
		return font;
	}

	/**
	 * Indica si verbose esta activo.
	 */
	public static boolean isVerbose() {
		return verbose;
	}

	/**
	 * Define si verbose debe estar activo.
	 */
	public static void setVerbose(boolean verbose) {
		// Each call reports the new state with an info message, even when the value does not
		// change.
		AppState.verbose = verbose;
		Dialogs.report(Dialogs.INFO, verbose?strings[11]:strings[12]);
	}

	/**
	 * Muestra confirmacion.
	 */
	public static boolean showConfirm(String dlgMsg, String i18nDialogTitle){
		// Null options give the standard Yes and No buttons. Closing the window returns
		// CLOSED_OPTION, which counts as false.
		return JOptionPane.showOptionDialog(SPVFrame.instance , dlgMsg, i18nDialogTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null)==JOptionPane.YES_OPTION;
	}

	/**
	 * Devuelve el icono principal de la ventana.
	 */
	public static Image getIcon() {
		// Picks one of two file names under baseDir, according to SPVFrame.
		if(SPVFrame.useAlternateIcon()){
			return new ImageIcon(baseDir()+strings[95]).getImage();
		}else{
			return new ImageIcon(baseDir()+strings[94]).getImage();
		}
	}

	/**
	 * Ejecuta una orden del sistema; una orden vacia no hace nada.
	 */
	public static void execute(String command){
		// No shell is used, so pipes, quoting and redirection are not interpreted, and an argument
		// cannot contain spaces. Example: "ls  -l /tmp" becomes ["ls", "-l", "/tmp"]. The process
		// is started and not waited on; a start failure shows an error with the command.
		if(command==null || command.trim().isEmpty()) return;
		try{
			new ProcessBuilder(command.trim().split("\\s+")).start();
		}catch(Exception e){
			Dialogs.error(command+" "+e.getMessage());
		}
	}

	/**
	 * Abre un documento o direccion con la aplicacion asociada del sistema.
	 */
	public static void open(String target){
		// A scheme longer than one character is browsed, so "C:/docs/a.pdf", which parses with the
		// one-letter scheme "C", is opened as a file instead. A parse failure or a failing browse
		// falls through to opening the text as a file.
		if(target==null || target.trim().isEmpty()) return;
		try{
			URI uri = new URI(target.trim());
			if(uri.getScheme()!=null && uri.getScheme().length()>1){
				Desktop.getDesktop().browse(uri);
				return;
			}
		}catch(Exception e){;}
		try{
			Desktop.getDesktop().open(new File(target.trim()));
		}catch(Exception e){
			Dialogs.error(target+" "+e.getMessage());
		}
	}

	/**
	 * Abre el documento de ayuda indicado, dentro de la carpeta de documentos.
	 */
	public static void showHelp(String topic){
		// Plain concatenation: the topic must be a name relative to docDir.
		open(docDir()+topic);
	}

	/**
	 * Abre la ubicacion enlazada a un registro.
	 */
	public static void openLocation(String location, String name){
		// An empty location shows the record name as a warning instead of opening anything.
		if(location==null || location.trim().isEmpty()){
			Dialogs.warn(name);
			return;
		}
		open(location);
	}

	/**
	 * Texto de la licencia guardada, o vacio.
	 */
	public static String getLicense(){
		// Each call runs findConfigFile and may show its dialogs.
		return LicenseRules.readKey(findConfigFile());
	}

	/**
	 * Copia un texto al portapapeles del sistema.
	 */
	public static void copyText(String text){
		StringSelection selection = new StringSelection(text);
		// The selection is both contents and owner, so it is the object told when another program
		// takes the clipboard.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
	}

	/**
	 * Indica si los textos del idioma actual necesitan mas ancho.
	 */
	public static boolean needsExtraWidth(){
		return !Messages.isDefaultLocale();
	}

	/**
	 * Decodifica constantes codificadas.
	 */
	private static String decoded(String encoded) {
		// toXorChars masks the first character only for one-character input, then fromXorChars
		// applies the cyclic key; the result is interned.
		return fromXorChars(toXorChars(encoded));
	}

	/**
	 * Filled once by the static block below, before any method is called from outside; every index
	 * from 0 to 97 is assigned, and most paths, property keys, font names and messages in this
	 * class come from it.
	 */
	private static final String[] strings = new String[98];
	static {
		strings[0] = decoded("");
		strings[1] = decoded("");
		strings[2] = decoded("");
		strings[3] = decoded("");
		strings[4] = decoded("");
		strings[5] = decoded("");
		strings[6] = decoded("");
		strings[7] = decoded("");
		strings[8] = decoded("");
		strings[9] = decoded("");
		strings[10] = decoded("");
		strings[11] = decoded("");
		strings[12] = decoded("");
		strings[13] = decoded("");
		strings[14] = decoded("");
		strings[15] = decoded("");
		strings[16] = decoded("");
		strings[17] = decoded("");
		strings[18] = decoded("");
		strings[19] = decoded("");
		strings[20] = decoded("");
		strings[21] = decoded("");
		strings[22] = decoded("");
		strings[23] = decoded("");
		strings[24] = decoded("");
		strings[25] = decoded("");
		strings[26] = decoded("");
		strings[27] = decoded("");
		strings[28] = decoded("");
		strings[29] = decoded("");
		strings[30] = decoded("");
		strings[31] = decoded("");
		strings[32] = decoded("");
		strings[33] = decoded("");
		strings[34] = decoded("");
		strings[35] = decoded("");
		strings[36] = decoded("");
		strings[37] = decoded("");
		strings[38] = decoded("");
		strings[39] = decoded("");
		strings[40] = decoded("");
		strings[41] = decoded("");
		strings[42] = decoded("");
		strings[43] = decoded("");
		strings[44] = decoded("");
		strings[45] = decoded("");
		strings[46] = decoded("");
		strings[47] = decoded("");
		strings[48] = decoded("");
		strings[49] = decoded("");
		strings[50] = decoded("");
		strings[51] = decoded("");
		strings[52] = decoded("");
		strings[53] = decoded("");
		strings[54] = decoded("");
		strings[55] = decoded("");
		strings[56] = decoded("");
		strings[57] = decoded("");
		strings[58] = decoded("");
		strings[59] = decoded("");
		strings[60] = decoded("");
		strings[61] = decoded("");
		strings[62] = decoded("");
		strings[63] = decoded("");
		strings[64] = decoded("");
		strings[65] = decoded("");
		strings[66] = decoded("");
		strings[67] = decoded("");
		strings[68] = decoded("");
		strings[69] = decoded("");
		strings[70] = decoded("");
		strings[71] = decoded("");
		strings[72] = decoded("");
		strings[73] = decoded("");
		strings[74] = decoded("");
		strings[75] = decoded("");
		strings[76] = decoded("");
		strings[77] = decoded("");
		strings[78] = decoded("");
		strings[79] = decoded("");
		strings[80] = decoded("");
		strings[81] = decoded("");
		strings[82] = decoded("");
		strings[83] = decoded("");
		strings[84] = decoded("");
		strings[85] = decoded("");
		strings[86] = decoded("");
		strings[87] = decoded("");
		strings[88] = decoded("");
		strings[89] = decoded("");
		strings[90] = decoded("");
		strings[91] = decoded("");
		strings[92] = decoded("");
		strings[93] = decoded("");
		strings[94] = decoded("");
		strings[95] = decoded("");
		strings[96] = decoded("");
		strings[97] = decoded("");
	}

	private static char[] toXorChars(String input) {
		// toCharArray returns a new array, so the XOR steps never alter the input string.
		char[] chars = input.toCharArray();
		// Una cadena de un solo caracter solo enmascara el primero; una vacia se devuelve igual.
		while (chars.length < 2) {
			if (chars.length == 0) break;
			chars[0] ^= 0x61;
			break;
		}
		return chars;
	}

	private static String fromXorChars(char[] chars) {
		// XOR ciclico con una clave de 5 valores
		for (int index = 0; index < chars.length; index++) {
			int keyInt;
			// Example: the character at index 5 uses the same key as index 0, which is 4.
			switch (index % 5) {
				case 0: keyInt = 4; break;
				case 1: keyInt = 47; break;
				case 2: keyInt = 119; break;
				case 3: keyInt = 34; break;
				default: keyInt = 97; break;
			}
			chars[index] ^= keyInt;
		}
		// Interning makes equal results share one pooled instance.
		return new String(chars).intern();
	}
}
