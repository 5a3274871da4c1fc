/*
 * Draws the loaded schedule as a SchedulePicture in a scroll pane, as view type 11. initialize
 * builds the picture and, only in the classic window, an OrientationToolBar that getToolBars hands
 * out; in the ribbon window getToolBars returns null.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import net.sf.mpxj.Task;

import com.brabeza.Entry;
import com.brabeza.Menu;
import com.brabeza.Record;

/**
 * The report view (view 11): a picture of the whole schedule, a bar for each record on a time scale. In the classic
 * window it brings the print bar that the ribbon shows for it.
 */
public class ImageReport implements PageView, EntryListener, ToolBarView {
    private SchedulePicture picture;
    private JScrollPane scrollPane;
    private OrientationToolBar toolBar;

    public void initialize() {
        picture = new SchedulePicture();
        scrollPane = new JScrollPane(picture);
        scrollPane.getVerticalScrollBar().setUnitIncrement(19);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
        // The check runs once, so the tool bar exists only if the classic window was in use when
        // initialize ran.
        if (!SPVFrame.isRibbon())
            toolBar = new OrientationToolBar();
    }

    @Override
    public JToolBar[] getToolBars() {
        return (null == toolBar) ? null : new JToolBar[] {toolBar};
    }

    @Override
    public void entryLoaded(Entry entry) throws Exception {
        // A null entry or record list gives an empty list, so the picture is cleared rather than
        // keeping the previous document.
        List<Task> tasks = new ArrayList<Task>();
        if ((null != entry) && (null != entry.getRecords())) {
            for (Record record : entry.getRecords()) {
                Task task = record.getTask();
                // Records without a task, without an ID or with ID 0 are left out; the rest keep
                // the entry's record order.
                if ((null != task) && (null != task.getID()) && (0 != task.getID().intValue()))
                    tasks.add(task);
            }
        }
        picture.setTasks(tasks);
    }

    public JComponent getContent() {
        return picture;
    }

    @Override
    public int getType() {
        return 11;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return scrollPane;
    }
}
