/*
 * Exercises three pick dialogs of the menu page. The column chooser offers only columns not shown
 * and appends the chosen one. The record checklist flags the checked rows and makes them the
 * view's target. The value picker opens from an Alt-click on a header and lists that column's
 * values. Where a dialog's buttons cannot be told apart, the test hides the dialog and sets its
 * static result fields before calling the page method that acts on them.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class PickDialogsTest {

    @TempDir
    Path dir;

    /**
     * The ids of the records the current view targets, compared as a list.
     */
    static Object target() {
        return ((ViewTarget) SPVFrame.currentState.getObject()).selectedIds();
    }

    @Test
    void chooserAddsAColumnChecklistAndPickerPickThePagesRecords() throws Exception {
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        // Where an appended column lands once column 5 is removed. For example, with 8 columns
        // this is 7, removal leaves 7, and the added column sits at view index 7.
        int columns = page.getTable().getColumnCount() - 1;
        SwingUtilities.invokeAndWait(() -> page.getTable().removeColumn(page.getTable().getColumnModel().getColumn(5)));
        SwingUtilities.invokeLater(() -> SPVFrame.getActions().columnsItem.doClick());
        JDialog chooser = LoadedWindow.showing(JComboBox.class);
        JComboBox<?> fields = LoadedWindow.find(chooser, JComboBox.class).get(0);
        assertEquals(1, fields.getItemCount(), "only the field not shown");
        assertEquals("% Complete", fields.getItemAt(0));
        SwingUtilities.invokeAndWait(() -> chooser.setVisible(false));
        // blank button labels: Cancel always matches first; go on from a chosen field
        SwingUtilities.invokeAndWait(() -> {
            // The asserts below show these fields make addChosenColumn append model column 5.
            ColumnChooserDialog.result = 1;
            ColumnChooserDialog.selectedIndex = 5;
            page.addChosenColumn();
        });
        assertEquals(columns + 1, page.getTable().getColumnCount());
        assertEquals(5, page.getTable().getColumnModel().getColumn(columns).getModelIndex());
        SwingUtilities.invokeAndWait(() -> SPVFrame.getActions().columnsResetButton.doClick());
        assertEquals(5, page.getTable().getColumnModel().getColumn(5).getModelIndex(), "reset: the page's columns");

        SwingUtilities.invokeLater(() -> SPVFrame.getActions().panelOptionsButton.doClick());
        JDialog checklist = LoadedWindow.showing(RecordChecklistTable.class);
        SwingUtilities.invokeAndWait(() -> {
            RecordChecklistTable table = LoadedWindow.find(checklist, RecordChecklistTable.class).get(0);
            // editCellAt installs the check box editor, so doClick toggles row 2's box.
            table.editCellAt(2, 0); // a click on the row's box
            ((JCheckBox) table.getEditorComponent()).doClick();
            // OK is found by the type of its action, not by its label.
            LoadedWindow.find(checklist, JButton.class).stream()
                    .filter(b -> b.getAction() instanceof OkAction).findFirst().get().doClick();
        });
        // The dialog closes after the click returns, so the test waits for that and then flushes
        // the event queue.
        LoadedWindow.waitFor(() -> !checklist.isShowing());
        SwingUtilities.invokeAndWait(() -> { });
        Integer build = page.getTableModel().rowAt(2).getId();
        // Only row 2 was checked, so the target is a list of its one id.
        assertEquals(Arrays.asList(build), target());
        assertTrue(page.getTableModel().isFlagged(2) && !page.getTableModel().isFlagged(1));

        Rectangle header = page.getTable().getTableHeader().getHeaderRect(1);
        // The event carries ALT_DOWN_MASK at a point two pixels inside header cell 1. It is posted
        // with invokeLater so the test thread can wait for the picker.
        SwingUtilities.invokeLater(() -> page.headerClicked(new MouseEvent(page.getTable().getTableHeader(),
                MouseEvent.MOUSE_CLICKED, 0, InputEvent.ALT_DOWN_MASK, header.x + 2, header.y + 2, 1, false)));
        JDialog picker = LoadedWindow.showing(JComboBox.class);
        assertEquals(5, LoadedWindow.find(picker, JComboBox.class).get(0).getItemCount());
        SwingUtilities.invokeAndWait(() -> picker.setVisible(false));
        // showValue for column 1 and "plan" makes row 1 the sole target.
        SwingUtilities.invokeAndWait(() -> page.showValue(1, "plan"));
        assertEquals(Arrays.asList(page.getTableModel().rowAt(1).getId()), target());

        // after an earlier OK, closed from the title bar: the answer is Cancel (2)
        ValuePickerDialog.result = 1;
        // result was set to 1 just before, so reading 2 afterwards can only come from the close.
        SwingUtilities.invokeLater(() -> ValuePickerDialog.show(page.getTableModel(), 1));
        LoadedWindow.showing(JComboBox.class);
        SwingUtilities.invokeAndWait(() -> picker.dispatchEvent(new WindowEvent(picker, WindowEvent.WINDOW_CLOSING)));
        assertEquals(2, ValuePickerDialog.result);
    }
}
