/*
 * Adapts one Record, and the MPXJ Task it carries, to ChartItem, so the chart draws a box from
 * plain strings: name, ID and duration, start and finish dates, and resource names at the bottom.
 * Text goes through ReportGrid's text and formatDate helpers.
 */
package com.brabeza.ui;

import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import com.brabeza.Record;

/**
 * A record as a box of the chart view: its name; ID and duration; start and finish; its resources;
 * how far it is done; and whether it is the box picked out.
 */
class TaskNode implements ChartItem {
    final Record record;
    final Task task;
    /**
     * Starts false and is never changed inside this class; isHighlighted only reports it.
     */
    boolean highlighted = false;

    TaskNode(Record record) {
        this.record = record;
        this.task = record.getTask();
    }

    @Override
    public String getName() {
        return ReportGrid.text(task.getName());
    }

    @Override
    public String getTopLeftValue() {
        return ReportGrid.text(task.getID());
    }

    @Override
    public String getTopRightValue() {
        return ReportGrid.text(task.getDuration());
    }

    @Override
    public String getMiddleLeftValue() {
        return ReportGrid.formatDate(task.getStart());
    }

    @Override
    public String getMiddleRightValue() {
        return ReportGrid.formatDate(task.getFinish());
    }

    @Override
    public String getBottomValue() {
        StringBuilder names = new StringBuilder();
        for (ResourceAssignment assignment : task.getResourceAssignments()) {
            // Assignments without a resource are skipped, and the separator goes in only before
            // the second and later names, so resources A and B give "A, B".
            if (null == assignment.getResource())
                continue;
            if (names.length() > 0)
                names.append(", ");
            names.append(ReportGrid.text(assignment.getResource().getName()));
        }
        return names.toString();
    }

    @Override
    public boolean isHighlighted() {
        return highlighted;
    }

    @Override
    public int getPercentComplete() {
        // A task with no percentage set counts as 0 percent done; otherwise the fraction is
        // dropped.
        return (null == task.getPercentageComplete()) ? 0 : task.getPercentageComplete().intValue();
    }
}
