/*
 * Lays out and paints the network of the chart view. reset() reads the records of the owner's
 * Entry and drops those without a task, unique ID or ID, with ID 0, or that are summaries. It
 * gives each kept record a column from levelOf and a row by arrival order within that column, then
 * places one InfoPanel per record at fixed bounds. paintComponent draws the connectors from the
 * same lists, so nodes, boxes and indexByTask must stay index-aligned. The owner reads nodes and
 * box bounds by index for selection, and reads the updated flag to decide whether a rebuild is
 * needed.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import com.brabeza.Entry;
import com.brabeza.Record;

/**
 * The network of the chart view: a box for each record, in columns by the length of its chain of
 * predecessors, with a line from each predecessor to its successor.
 */
class ChartContent extends JPanel {
    /**
     * Horizontal gap between columns; the vertical run of each connector sits halfway across it.
     */
    private static final int GAP_X = 60;
    private static final int GAP_Y = 30;
    private static final int MARGIN = 20;

    private final ChartReport owner;
    private final List<TaskNode> nodes = new ArrayList<TaskNode>();
    private final List<InfoPanel> boxes = new ArrayList<InfoPanel>();
    /**
     * Task unique ID to position in nodes; a predecessor missing from this map was filtered out
     * and is ignored for both levels and lines.
     */
    private final Map<Integer, Integer> indexByTask = new HashMap<Integer, Integer>();
    private boolean updated = false;

    ChartContent(ChartReport owner) {
        // No layout manager, so the boxes keep exactly the bounds reset() gives them.
        super(null);
        this.owner = owner;
        setBackground(Color.WHITE);
        setOpaque(true);
    }

    /** Builds the boxes again from the records of the document. */
    public void reset() {
        removeAll();
        nodes.clear();
        boxes.clear();
        indexByTask.clear();
        Entry entry = owner.getEntry();
        if ((null != entry) && (null != entry.getRecords())) {
            for (Record record : entry.getRecords()) {
                Task task = record.getTask();
                if ((null == task) || (null == task.getUniqueID()) || (null == task.getID()) || (0 == task.getID().intValue())
                        || task.getSummary())
                    continue;
                indexByTask.put(task.getUniqueID(), nodes.size());
                nodes.add(new TaskNode(record));
            }
        }
        // -1 marks a level not yet worked out; levelOf fills the array on demand and reuses filled
        // entries.
        int[] levels = new int[nodes.size()];
        for (int i = 0; i < nodes.size(); i++)
            levels[i] = -1;
        for (int i = 0; i < nodes.size(); i++)
            levelOf(i, levels, new HashSet<Integer>());
        Map<Integer, Integer> rowsInLevel = new HashMap<Integer, Integer>();
        int width = 0;
        int height = 0;
        for (int i = 0; i < nodes.size(); i++) {
            Integer row = rowsInLevel.get(levels[i]);
            // Rows are counted per level in node order: the first node at level 1 gets row 0, the
            // third gets row 2.
            row = (null == row) ? 0 : row + 1;
            rowsInLevel.put(levels[i], row);
            // The highlight comes back from the owner's selected index, which entryLoaded sets to
            // -1, so a new document starts with nothing selected.
            nodes.get(i).highlighted = (i == owner.getSelectedIndex());
            InfoPanel box = new InfoPanel(new ChartGraphics(), owner);
            box.setItem(nodes.get(i));
            // Column from level, row from arrival order: level 2 and row 1 give x = 20 + 2 *
            // (panelWidth + 60) and y = 20 + (panelHeight + 30).
            int x = MARGIN + levels[i] * (InfoPanel.panelWidth + GAP_X);
            int y = MARGIN + row * (InfoPanel.panelHeight + GAP_Y);
            box.setBounds(x, y, InfoPanel.panelWidth, InfoPanel.panelHeight);
            box.addMouseListener(new ChartBoxListener(owner, i));
            add(box);
            boxes.add(box);
            // The preferred size covers the farthest box plus the margin, so the scroll pane can
            // reach every box.
            width = Math.max(width, x + InfoPanel.panelWidth + MARGIN);
            height = Math.max(height, y + InfoPanel.panelHeight + MARGIN);
        }
        Dimension size = new Dimension(width, height);
        setPreferredSize(size);
        setSize(size);
        updated = true;
    }

    /**
     * Longest chain of known predecessors, stored in levels: no known predecessors gives 0,
     * predecessors at levels 0 and 2 give 3. A node met again while still on the current path,
     * which is a cycle, counts as 0 on that path, so the recursion always ends.
     */
    private int levelOf(int index, int[] levels, Set<Integer> visiting) {
        if (levels[index] >= 0)
            return levels[index];
        if (!visiting.add(index))
            return 0;
        int level = 0;
        for (Relation relation : nodes.get(index).task.getPredecessors()) {
            Integer predecessor = indexOf(relation.getPredecessorTask());
            if (null != predecessor)
                level = Math.max(level, levelOf(predecessor, levels, visiting) + 1);
        }
        // Removed before storing, so the set only ever holds the current recursion path.
        visiting.remove(index);
        levels[index] = level;
        return level;
    }

    private Integer indexOf(Task task) {
        return ((null == task) || (null == task.getUniqueID())) ? null : indexByTask.get(task.getUniqueID());
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    boolean isUpdated() {
        return updated;
    }

    int getNodeCount() {
        return nodes.size();
    }

    TaskNode getNode(int index) {
        return nodes.get(index);
    }

    Rectangle getBoxBounds(int index) {
        return boxes.get(index).getBounds();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.GRAY);
        for (int i = 0; i < nodes.size(); i++) {
            Rectangle to = boxes.get(i).getBounds();
            for (Relation relation : nodes.get(i).task.getPredecessors()) {
                Integer predecessor = indexOf(relation.getPredecessorTask());
                if (null == predecessor)
                    continue;
                Rectangle from = boxes.get(predecessor).getBounds();
                // The connector runs from the middle of the predecessor's right edge to the middle
                // of the successor's left edge, turning at the halfway x.
                int x1 = from.x + from.width;
                int y1 = from.y + from.height / 2;
                int x2 = to.x;
                int y2 = to.y + to.height / 2;
                int middle = (x1 + x2) / 2;
                g.drawLine(x1, y1, middle, y1);
                g.drawLine(middle, y1, middle, y2);
                g.drawLine(middle, y2, x2, y2);
                // The arrowhead is a triangle 6 px long and 8 px high, with its tip on the
                // successor's left edge.
                g.fillPolygon(new int[] { x2, x2 - 6, x2 - 6 }, new int[] { y2, y2 - 4, y2 + 4 }, 3);
            }
        }
    }
}
