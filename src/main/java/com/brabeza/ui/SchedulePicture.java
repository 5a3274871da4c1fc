/*
 * Draws a bar chart of the tasks handed to setTasks. The list is copied, and ReportGrid.span gives
 * the date range. From that range come the day count and a per-day width, which set both
 * getPreferredSize and every x position in paintComponent. Painting draws month lines and labels
 * along the axis, then one row per task with an indented name and a bar.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import net.sf.mpxj.Task;

/**
 * A picture of the schedule: one row a record with its name at the left and a bar from its start to its
 * finish on a time scale (summaries as thin black bars, milestones as diamonds, progress darker).
 */
class SchedulePicture extends JPanel {
    private static final int ROW_HEIGHT = 19;
    private static final int NAME_WIDTH = 220;
    private static final int AXIS_HEIGHT = 24;
    /**
     * dayWidth is chosen to fit this many pixels, but its 2-pixel minimum can exceed it.
     */
    private static final int MAX_WIDTH = 3000;

    private final List<Task> tasks = new ArrayList<Task>();
    private LocalDate origin = null;
    private long days = 0;
    private int dayWidth = 10;

    SchedulePicture() {
        setBackground(Color.WHITE);
        setOpaque(true);
    }

    void setTasks(List<Task> shown) {
        tasks.clear();
        tasks.addAll(shown);
        LocalDateTime[] span = ReportGrid.span(tasks);
        LocalDateTime first = span[0];
        LocalDateTime last = span[1];
        // Without a usable range only the background is painted, and days of 0 drops the time
        // scale from the preferred width.
        if ((null == first) || (null == last) || last.isBefore(first)) {
            origin = null;
            days = 0;
        }
        else {
            origin = first.toLocalDate();
            // Two extra days leave room past the last finish and keep days at least 2, so the
            // division below is never by zero. Ten days apart gives 12 days and a dayWidth of
            // min(20, 3000/12) = 20. 600 days apart gives 3000/602 = 4.
            days = ChronoUnit.DAYS.between(origin, last.toLocalDate()) + 2;
            dayWidth = (int) Math.max(2, Math.min(20, MAX_WIDTH / days));
        }
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        // 12 days at 20 pixels with 30 tasks gives 220 + 240 + 20 = 480 wide and 24 + 570 + 10 =
        // 604 high.
        return new Dimension(NAME_WIDTH + (int) (days * dayWidth) + 20, AXIS_HEIGHT + tasks.size() * ROW_HEIGHT + 10);
    }

    private int xOf(LocalDateTime time) {
        // Minutes since origin's midnight as fractional days: noon two days after origin is 2.5
        // days, which at 20 pixels gives x = 270. Only called while origin is set.
        double day = ChronoUnit.MINUTES.between(origin.atStartOfDay(), time) / (24.0 * 60.0);
        return NAME_WIDTH + (int) Math.round(day * dayWidth);
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (null == origin)
            return;
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int bottom = AXIS_HEIGHT + tasks.size() * ROW_HEIGHT;
        LocalDate month = origin.withDayOfMonth(1);
        while (!month.isAfter(origin.plusDays(days))) {
            // Starts from the first of origin's month but skips that line when it falls before
            // origin.
            if (!month.isBefore(origin)) {
                int x = xOf(month.atStartOfDay());
                g.setColor(Color.LIGHT_GRAY);
                g.drawLine(x, AXIS_HEIGHT - 4, x, bottom);
                g.setColor(Color.BLACK);
                g.drawString(ReportGrid.formatDate(month.atStartOfDay()), x + 2, AXIS_HEIGHT - 8);
            }
            month = month.plusMonths(1);
        }
        g.setColor(Color.GRAY);
        g.drawLine(0, AXIS_HEIGHT - 1, getWidth(), AXIS_HEIGHT - 1);
        int y = AXIS_HEIGHT;
        for (Task task : tasks) {
            // Outline level 1 and a missing level indent 0 pixels; level 3 indents 20.
            int level = (null == task.getOutlineLevel()) ? 0 : Math.max(0, task.getOutlineLevel().intValue() - 1);
            g.setColor(Color.BLACK);
            String name = ReportGrid.text(task.getName());
            g.drawString(name, 4 + level * 10, y + ROW_HEIGHT - 5);
            if ((null != task.getStart()) && (null != task.getFinish())) {
                int x0 = xOf(task.getStart());
                // A zero-length task still gets a 1-pixel bar; summaries and milestones use the
                // black set for the name.
                int x1 = Math.max(x0 + 1, xOf(task.getFinish()));
                if (task.getSummary()) {
                    g.fillRect(x0, y + 6, x1 - x0, 5);
                }
                else if (task.getMilestone()) {
                    int cy = y + ROW_HEIGHT / 2;
                    g.fillPolygon(new int[] { x0, x0 + 6, x0, x0 - 6 }, new int[] { cy - 6, cy, cy + 6, cy }, 4);
                }
                else {
                    g.setColor(new Color(200, 200, 255));
                    g.fillRect(x0, y + 4, x1 - x0, ROW_HEIGHT - 8);
                    double done = (null == task.getPercentageComplete()) ? 0 : task.getPercentageComplete().doubleValue();
                    g.setColor(new Color(0, 0, 255));
                    // Progress is capped at 100 percent: a 100-pixel bar at 40 percent gets a
                    // 40-pixel strip.
                    g.fillRect(x0, y + 7, (int) ((x1 - x0) * Math.min(100.0, done) / 100.0), ROW_HEIGHT - 14);
                    g.drawRect(x0, y + 4, x1 - x0, ROW_HEIGHT - 8);
                }
            }
            y += ROW_HEIGHT;
        }
    }
}
