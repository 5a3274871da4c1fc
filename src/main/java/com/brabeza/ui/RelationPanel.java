/*
 * Shows one shared panel that lists the rows related to a record's task, under a bold title with
 * the task's ID and name. showRecord rebuilds everything each time the record arrives through
 * showDetails or a view change, and each time setRelationType changes what is listed. Each row
 * holds a kind label followed by the related item's ID, name, start and finish.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.sf.mpxj.Relation;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;

import com.brabeza.Menu;
import com.brabeza.Record;

/**
 * The detail view (view 5), shown under the current view: a record and the records related to it
 * (predecessors with resources, critical predecessors, or predecessors with successors, as the ribbon picks).
 */
public class RelationPanel extends JPanel implements PageView, ViewChangeListener {
    /**
     * Created lazily by getInstance and shared by showDetails, RelationService and the view that
     * shows it.
     */
    private static RelationPanel instance = null;

    private final JLabel titleLabel = new JLabel("");
    private final DefaultTableModel tableModel;
    private final JTable table;
    private RelationType relationType = RelationType.RESOURCE_PREDECESSOR;
    private Record record = null;

    private RelationPanel() {
        super(new BorderLayout());
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        titleLabel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
        // The unnamed first column holds each row's kind: the resource-names, predecessors or
        // successors field name.
        tableModel = new DefaultTableModel(new Object[] { "", TaskField.ID.getName(), TaskField.NAME.getName(),
                TaskField.START.getName(), TaskField.FINISH.getName() }, 0) {
            // Every cell is read-only; the rows are rebuilt from the task on each showRecord.
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        table = new JTable(tableModel);
        add(titleLabel, BorderLayout.NORTH);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public static RelationPanel getInstance() {
        if (null == instance)
            instance = new RelationPanel();
        return instance;
    }

    public static void showDetails(DetailPanel detail) {
        // A null detail empties the panel instead of keeping the last record.
        getInstance().showRecord((null == detail) ? null : detail.getRecord());
    }

    public void setRelationType(RelationType type) {
        relationType = type;
        // Redraws the record already shown, so a new type takes effect without a new selection.
        showRecord(record);
    }

    public JTable getTable() {
        return table;
    }

    void showRecord(Record shown) {
        record = shown;
        // Rows and title are cleared first, so a null record, or one without a task, leaves an
        // empty panel that is still revalidated and repainted.
        tableModel.setRowCount(0);
        titleLabel.setText("");
        Task task = (null == shown) ? null : shown.getTask();
        if (null == task) {
            revalidate();
            repaint();
            return;
        }
        titleLabel.setText(task.getID() + " " + task.getName());
        // Resource rows come first, then predecessors, then successors for SUCCESSOR_PREDECESSOR
        // alone. Take a task with two resources, three predecessors of which one is critical, and
        // one successor. It shows five rows for RESOURCE_PREDECESSOR, one for CRITICAL_PREDECESSOR
        // and four for SUCCESSOR_PREDECESSOR.
        if (relationType == RelationType.RESOURCE_PREDECESSOR) {
            for (ResourceAssignment assignment : task.getResourceAssignments()) {
                // Assignments without a resource are skipped; the dates shown are the
                // assignment's.
                if (assignment.getResource() != null)
                    tableModel.addRow(new Object[] { TaskField.RESOURCE_NAMES.getName(), assignment.getResource().getID(),
                            assignment.getResource().getName(), assignment.getStart(), assignment.getFinish() });
            }
        }
        addRelations(task.getPredecessors(), true, relationType == RelationType.CRITICAL_PREDECESSOR);
        if (relationType == RelationType.SUCCESSOR_PREDECESSOR)
            addRelations(task.getSuccessors(), false, false);
        revalidate();
        repaint();
    }

    private void addRelations(List<Relation> relations, boolean predecessors, boolean criticalOnly) {
        if (null == relations)
            return;
        String kind = predecessors ? TaskField.PREDECESSORS.getName() : TaskField.SUCCESSORS.getName();
        for (Relation relation : relations) {
            Task other = predecessors ? relation.getPredecessorTask() : relation.getSuccessorTask();
            // Relations whose other end is missing are skipped, and with criticalOnly so are
            // non-critical tasks.
            if ((null == other) || (criticalOnly && !other.getCritical()))
                continue;
            tableModel.addRow(new Object[] { kind, other.getID(), other.getName(), other.getStart(), other.getFinish() });
        }
    }

    @Override
    public void onViewChange(ViewChange change) {
        // A change without a record leaves the current one displayed.
        if ((null != change) && (null != change.getRecord()))
            showRecord(change.getRecord());
    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return this;
    }
}
