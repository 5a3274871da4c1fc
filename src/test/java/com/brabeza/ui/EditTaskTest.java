/*
 * Follows the edit form for the selected task. With name and user settings filled, editItem opens
 * an EntryPanel dialog for Build. The radio buttons and submit are driven, a date and an amount
 * are typed, and the submit leaves the start unchanged. The note editor shows a message set before
 * it is first displayed. An EntryBuilder given the record, a new start, a four-day Duration and
 * the note then writes them to the MPXJ task.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Duration;
import net.sf.mpxj.TimeUnit;
import com.brabeza.Record;
import com.brabeza.SampleProject;

class EditTaskTest {

    @TempDir
    Path dir;

    @Test
    void editItemOpensTheFormOfTheSelectedTask() throws Exception {
        Settings.nameValue().setValue("Tester");
        Settings.userValue().setValue("tst");
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        // Grid row 2 is Build: row 0 is the summary and row 1 is Plan.
        SwingUtilities.invokeAndWait(() -> page.getTable().setRowSelectionInterval(2, 2));
        Record build = page.selectedRecord();
        // Build's start is kept to show that the failed submit wrote nothing.
        LocalDateTime start = build.getTask().getStart();
        SwingUtilities.invokeLater(() -> SPVFrame.getActions().editItem.doClick());
        JDialog form = LoadedWindow.showing(EntryPanel.class);
        EntryPanel panel = LoadedWindow.find(form, EntryPanel.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            LoadedWindow.find(form, JRadioButton.class).get(0).doClick();
            panel.actionPerformed(new ActionEvent(form, 0, ""));
            LoadedWindow.find(form, JRadioButton.class).get(0).doClick();
            LoadedWindow.find(form, DateField.class).get(0).setText("1.4.24");
            LoadedWindow.find(form, AmountField.class).get(0).setText("4");
        });
        // the date pattern is a blank hidden string: no date parses, nothing is written
        SwingUtilities.invokeLater(() -> panel.actionPerformed(new ActionEvent(form, 0, "")));
        LoadedWindow.showing(JOptionPane.class).dispose();
        assertEquals(start, build.getTask().getStart());

        // a note set before the note editor is first shown is the text it shows
        NoteDialog.setMessage("moved to April");
        SwingUtilities.invokeLater(() -> NoteDialog.display(panel));
        LoadedWindow.waitFor(() -> NoteDialog.getInstance() != null && NoteDialog.getInstance().isShowing());
        assertEquals("moved to April", NoteDialog.getTextArea().getText());
        SwingUtilities.invokeAndWait(() -> NoteDialog.getInstance().setVisible(false));

        // past the date: what submit hands the builder
        NoteDialog.storeMessage("moved to April");
        EntryBuilder builder = new EntryBuilder();
        builder.setRecord(build);
        // The deprecated Date constructor counts years from 1900 and months from 0, so 124 and 3
        // give the April start in the toString check below.
        builder.setStartDate(new Date(124, 3, 1));
        builder.setDuration(new Duration(4, TimeUnit.DAYS, SPVFrame.getEntry()));
        builder.setMessage(NoteDialog.getMessage());
        // apply returns an empty result here, and the task then carries the new start and the
        // note.
        assertTrue(builder.apply(build).isEmpty());
        SwingUtilities.invokeAndWait(() -> form.setVisible(false));
        assertEquals("2024-04-01T00:00", build.getTask().getStart().toString());
        assertEquals("moved to April", build.getTask().getNotes());
    }
}
