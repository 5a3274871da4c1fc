/*
 * Opens one window for all tests and triggers menu items by the class of their action or listener.
 * The run item starts an executable, and copy-info puts the licence description on the system
 * clipboard. A view item ends on the pages view, type 0. The click helper scans every menu on the
 * frame's bar and clicks the first item whose Action or any ActionListener is an instance of the
 * given class; it fails if none is found.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;
import com.brabeza.spv.AppState;

class HelpMenuTest {

    @TempDir
    static Path dir;

    @BeforeAll
    static void openWindow() throws Exception {
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
    }

    @Test
    void runStartsTheCommandUnderTheProgramsFolder() throws Exception {
        File marker = new File(dir.toFile(), "ran");
        File script = new File(dir.toFile(), "run.sh");
        // The script only touches a marker file; the test waits until the marker exists to know
        // the command ran.
        Files.writeString(script.toPath(), "#!/bin/sh\ntouch " + marker + "\n");
        script.setExecutable(true);
        // the command is the program's folder followed by a blank name: let the folder part name the script
        SPVFrame.pendingPath = script.getPath();
        click(RunAction.class);
        LoadedWindow.waitFor(marker::isFile);
    }

    @Test
    void copyInfoPutsTheLicenceDescriptionOnTheClipboard() throws Exception {
        // A known value goes on the clipboard first, so the check can't pass on text left from
        // before.
        StringSelection before = new StringSelection("before");
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(before, before);
        click(CopyInfoAction.class);
        assertEquals(LicenseRules.describe(AppState.getLicense()),
                Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    @Test
    void aViewMenuItemRunsEachBlankLabelledBranchAndEndsOnThePages() throws Exception {
        click(MenuActionListener.class);
        assertEquals(0, SPVFrame.currentState.getView().getType());
    }

    private static void click(Class<?> action) throws Exception {
        JMenuBar bar = SPVFrame.instance.getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; (menu != null) && (i < menu.getItemCount()); i++) {
                JMenuItem item = menu.getItem(i);
                if ((item != null) && (action.isInstance(item.getAction())
                        || Arrays.stream(item.getActionListeners()).anyMatch(action::isInstance))) {
                    SwingUtilities.invokeAndWait(item::doClick);
                    return;
                }
            }
        }
        throw new AssertionError(action + " not in the menus");
    }
}
