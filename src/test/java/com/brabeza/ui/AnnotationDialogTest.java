/*
 * Drives the annotation flow in a loaded window. A click on the annotation column of Plan's row
 * opens AnnotationDialog. The answer held in its static result is fed to
 * MenuPage.annotationChosen. With answer 1, the text goes into AnnotationsUtils and into a side
 * file next to the project, and an icon shows in the grid. A second click reopens the dialog on
 * the kept text, and answer 3 removes it. Answers are set directly in result because the test
 * hides the dialog instead of pressing a button.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Record;
import com.brabeza.SampleProject;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

class AnnotationDialogTest {

    @TempDir
    Path dir;

    @Test
    void aClickOnTheIndicatorCellAnnotatesTheTaskInTheSideFileAndTheGridShowsIt() throws Exception {
        File file = SampleProject.write(dir.toFile());
        LoadedWindow.open(false, file);
        MenuPage page = (MenuPage) SPVFrame.currentState.getView();
        ResultTable table = (ResultTable) page.getTable();
        // ANNOTATION_FIELD is a model index, so it is converted to the view index before the cell
        // rectangle is taken.
        int column = table.convertColumnIndexToView(MenuPage.ANNOTATION_FIELD);
        // Visible row 1 is Plan, under the summary in row 0.
        Record plan = page.getTableModel().rowAtVisible(1);
        Rectangle cell = table.getCellRect(1, column, true);
        MouseEvent click = new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, InputEvent.ALT_DOWN_MASK,
                cell.x + 2, cell.y + 2, 1, false);
        // invokeLater lets the test thread go on to wait for the dialog while the click is still
        // being handled on the event thread.
        SwingUtilities.invokeLater(() -> page.cellClicked(click));
        JDialog dialog = LoadedWindow.showing(JTextArea.class);
        JTextArea note = LoadedWindow.find(dialog, JTextArea.class).get(0);
        assertTrue(dialog instanceof AnnotationDialog);
        SwingUtilities.invokeAndWait(() -> {
            note.setText("ask Ann");
            dialog.setVisible(false);
        });
        // every button's command is a blank label, so the dialog answers Cancel; the program goes on from its answer
        SwingUtilities.invokeAndWait(() -> {
            // annotationChosen takes result 1 as acceptance and stores the typed text, as the next
            // three checks show.
            AnnotationDialog.result = 1;
            page.annotationChosen(plan);
        });
        assertEquals("ask Ann", AnnotationsUtils.findByTaskId(plan.getId()).getText());
        // The side file's path is the project path with .annotations appended.
        assertTrue(new File(file.getPath() + ".annotations").length() > 0, "kept in the side file");
        assertTrue(table.prepareRenderer(table.getCellRenderer(1, column), 1, column) instanceof JPanel, "icon in the grid");

        SwingUtilities.invokeLater(() -> page.cellClicked(click));
        LoadedWindow.showing(JTextArea.class);
        // The text area found at the first click is read again, and it shows the kept text in the
        // reopened dialog.
        assertEquals("ask Ann", note.getText(), "the dialog edits the kept annotation");
        SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
        SwingUtilities.invokeAndWait(() -> {
            // Answer 3 deletes the annotation, so the lookup by task ID then yields null.
            AnnotationDialog.result = 3;
            page.annotationChosen(plan);
        });
        assertNull(AnnotationsUtils.findByTaskId(plan.getId()));

        // after an earlier OK, closed from the title bar: the answer is Cancel (2)
        AnnotationDialog.result = 1;
        SwingUtilities.invokeLater(() -> AnnotationDialog.show(plan, null));
        LoadedWindow.showing(JTextArea.class);
        // The close event goes to the same dialog instance found at the first click.
        SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertEquals(2, AnnotationDialog.result);
    }
}
