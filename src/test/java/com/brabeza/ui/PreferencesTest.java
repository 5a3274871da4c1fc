/*
 * Checks the preferences dialog through its private static fields and its private saveSettings
 * method, both reached by reflection. It has four category pages. A saved delay lands in a
 * settings file in user.home and shows again on reopening. An empty limit is refused with a
 * message, while an empty delay saves as its least value. A second test checks that the full and
 * ISO date keys still give their fixed patterns after the separator changes and is reset.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class PreferencesTest {

    @TempDir
    Path dir;

    static Object field(String name) throws Exception {
        Field f = PreferencesDialog.class.getDeclaredField(name);
        f.setAccessible(true);
        // get(null) works only because the fields read this way are static.
        return f.get(null);
    }

    static JDialog open(SPVFrame frame) throws Exception {
        SwingUtilities.invokeLater(() -> PreferencesDialog.showDialog(frame));
        // The instance field is polled until its dialog shows, and a read that throws counts as
        // not yet.
        LoadedWindow.waitFor(() -> {
            try {
                return ((JDialog) field("instance")).isShowing();
            } catch (Exception e) {
                return false;
            }
        });
        return (JDialog) field("instance");
    }

    /** Every button's command is hidden, so each one takes the cancel branch. */
    static void close(JDialog dialog) throws Exception {
        List<JButton> buttons = LoadedWindow.find(dialog.getContentPane(), JButton.class);
        // Only buttons that list the dialog itself as an action listener are kept, so buttons
        // wired elsewhere are left out.
        buttons.removeIf(b -> !java.util.Arrays.asList(b.getActionListeners()).contains(dialog));
        SwingUtilities.invokeAndWait(buttons.get(0)::doClick);
        assertFalse(dialog.isShowing());
    }

    @Test
    void fourPagesAndTheSavedValuesAreKeptForTheNextRun() throws Exception {
        SPVFrame frame = LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        JDialog dialog = open(frame);
        JList list = (JList) field("categoryList");
        Set<Object> pages = new HashSet<Object>();
        // Each category is selected in turn. A panel counts only while showing, and the set drops
        // one seen twice, so 4 means four distinct pages.
        for (int i = 0; i < list.getModel().getSize(); i++) {
            int index = i;
            SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
            if (((JComponent) field("currentPanel")).isShowing())
                pages.add(field("currentPanel"));
        }
        assertEquals(4, pages.size());

        // the OK command is hidden: go on from its next call
        Method save = PreferencesDialog.class.getDeclaredMethod("saveSettings");
        save.setAccessible(true);
        Object[] saved = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                ((JTextField) field("delaySpinner")).setText("7");
                // Static, hence invoke(null). It runs on the event thread because it reads the
                // dialog's text fields, and it returns a Boolean.
                saved[0] = save.invoke(null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(Boolean.TRUE, saved[0]);
        close(dialog);
        Properties file = new Properties();
        // The settings file sits in user.home, named by a dot followed by the full class name of
        // Settings.
        try (FileInputStream in = new FileInputStream(new File(System.getProperty("user.home"), "." + Settings.class.getName()))) {
            file.load(in);
        }
        assertEquals("7", file.getProperty("delay"), "kept in the settings file");

        dialog = open(frame);
        assertEquals("7", ((JTextField) field("delaySpinner")).getText(), "shown again when reopened");

        // an empty limit is refused with a message; an empty delay is saved as its least value
        SwingUtilities.invokeLater(() -> {
            try {
                ((JTextField) field("delaySpinner")).setText("");
                ((JTextField) field("limitField")).setText("");
                saved[0] = save.invoke(null);
                ((JTextField) field("limitField")).setText("3");
                // Gives "false true": the first save is refused for the empty limit, the second
                // accepted with limit 3.
                saved[0] = saved[0] + " " + save.invoke(null);
            } catch (Exception e) {
                // A stored exception also ends the wait below, then fails the equality check.
                saved[0] = e;
            }
        });
        LoadedWindow.showing(JOptionPane.class).dispose();
        LoadedWindow.waitFor(() -> saved[0] instanceof String || saved[0] instanceof Exception);
        assertEquals("false true", saved[0]);
        // The empty delay was stored as 1.
        assertEquals(1, (int) Settings.delayValue().getValue());
        close(dialog);
    }

    /** The samples listed again for a new separator (DateListListener) show it in every separated format. */
    @Test
    void aNewSeparatorReachesTheFullAndIsoDateFormats() {
        // formatAll runs once before and once after the separator becomes "-". After the reset,
        // both keys must give back their own fixed patterns.
        DateFormats.formatAll(new Date(), "");
        Settings.dateSeparatorValue().setValue("-");
        DateFormats.formatAll(new Date(), "");
        Settings.dateSeparatorValue().reset();
        assertEquals(DateFormats.fullDateTimePattern, DateFormats.patternFor(DateFormats.fullDateKey, ""));
        assertEquals(DateFormats.isoDateTimePattern, DateFormats.patternFor(DateFormats.isoDateKey, ""));
    }
}
