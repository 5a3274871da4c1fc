/*
 * DataModel builds the load chart for one resource at a time. When a document loads, entryLoaded
 * groups the document's resource assignments by resource, works out the chart's time range and
 * scale, and refills the resource combo. The chart panels then read the figures back through
 * getContext, getDateCounts, getScale, getMarkerLabel and the other getters. Daily loads are not
 * stored; dailyLoad recomputes them from the assignments on each call. initialize must run before
 * entryLoaded or reset, because both use the panels and the combo it creates.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.sf.mpxj.Resource;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;

import com.brabeza.Entry;
import com.brabeza.Menu;
import com.brabeza.Record;

/**
 * The data-model view (view 9): the load of one resource (the marker picked in the input field) in percent,
 * per day or per month over the time of the document, drawn by a GraphPanel with the scale and the
 * marker's label beside it in a GraphScalePanel.
 */
public class DataModel implements PageView, EntryListener {
    public static int mode;
    public static int altMode;

    /**
     * Width in pixels of the left header that holds the scale panel; getAreaWidth returns the same
     * number to the panels.
     */
    private static final int AREA_WIDTH = 250;
    /**
     * Upper bound on the days one assignment adds to dailyLoad, so a very long or malformed
     * assignment cannot make the loop run without end.
     */
    private static final int MAX_DAYS = 3660;

    /**
     * markers and markerAssignments are parallel lists: entry i of markerAssignments holds every
     * assignment of markers.get(i), and the combo's item i is that resource's name.
     */
    private final List<Resource> markers = new ArrayList<Resource>();
    private final List<List<ResourceAssignment>> markerAssignments = new ArrayList<List<ResourceAssignment>>();
    /**
     * Index of the resource shown; it is 0 after each load, even when there are no markers, so the
     * getters check it against the list sizes.
     */
    private int markerIndex = 0;
    /**
     * An empty range (no dates, scale 0) stands for a document without dated tasks.
     */
    private ChartRange context = new ChartRange(null, null, 0);
    private GraphPanel graphPanel;
    private GraphScalePanel previewPanel;
    private JPanel rowHeader;
    /**
     * Created once and never filled; getRowHeader always returns this same empty panel.
     */
    private final JPanel printHeader = new JPanel();
    private JComboBox<String> inputField;
    private JPanel viewPanel;

    public void initialize() {
        graphPanel = new GraphPanel(this);
        graphPanel.initialize();
        previewPanel = new GraphScalePanel(this);
        previewPanel.initStyles();
        rowHeader = new JPanel(new BorderLayout());
        rowHeader.setPreferredSize(new Dimension(AREA_WIDTH, 0));
        rowHeader.add(previewPanel, BorderLayout.CENTER);
        inputField = new JComboBox<String>();
        inputField.addActionListener(new MarkerBoxListener(this));
        JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        inputPanel.add(inputField);
        ChartHolder holder = new ChartHolder();
        holder.add(graphPanel, BorderLayout.CENTER);
        // The chart scrolls only sideways; its height follows the view, and each arrow click moves
        // it 40 pixels.
        JScrollPane scrollPane = new JScrollPane(holder, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getHorizontalScrollBar().setUnitIncrement(40);
        viewPanel = new JPanel(new BorderLayout());
        viewPanel.add(inputPanel, BorderLayout.NORTH);
        viewPanel.add(rowHeader, BorderLayout.WEST);
        viewPanel.add(scrollPane, BorderLayout.CENTER);
    }

    @Override
    public void entryLoaded(Entry entry) throws Exception {
        // Rebuilds all per-document state from scratch, so nothing from the previous document's
        // resources remains.
        markers.clear();
        markerAssignments.clear();
        markerIndex = 0;
        // Maps a resource's unique ID to its position in markers, so a resource assigned to
        // several tasks gets one marker in first-seen order.
        Map<Integer, Integer> indexById = new HashMap<Integer, Integer>();
        List<Task> tasks = new ArrayList<Task>();
        if ((null != entry) && (null != entry.getRecords())) {
            for (Record record : entry.getRecords()) {
                Task task = record.getTask();
                if (null == task)
                    continue;
                tasks.add(task);
                for (ResourceAssignment assignment : task.getResourceAssignments()) {
                    Resource resource = assignment.getResource();
                    // Assignments without a resource or without a unique ID cannot be grouped and
                    // are left out of the chart.
                    if ((null == resource) || (null == resource.getUniqueID()))
                        continue;
                    Integer index = indexById.get(resource.getUniqueID());
                    if (null == index) {
                        index = markers.size();
                        indexById.put(resource.getUniqueID(), index);
                        markers.add(resource);
                        markerAssignments.add(new ArrayList<ResourceAssignment>());
                    }
                    markerAssignments.get(index).add(assignment);
                }
            }
        }
        // The range covers all tasks that have a task object, including tasks with no resource
        // assignments.
        LocalDateTime[] span = ReportGrid.span(tasks);
        LocalDateTime first = span[0];
        LocalDateTime last = span[1];
        if ((null == first) || (null == last) || last.isBefore(first)) {
            context = new ChartRange(null, null, 0);
        }
        else {
            LocalDate start = first.toLocalDate();
            // The day count includes both ends: a first and last moment on the same day give 1,
            // and a span from the 10th to the 20th of a month gives 11.
            long days = java.time.temporal.ChronoUnit.DAYS.between(start, last.toLocalDate()) + 1;
            // Up to 366 days gives the daily scale 0; up to 1830 days gives 3, and longer spans
            // give 4. For example, 11 days selects 0 and 800 days selects 3.
            int scaleMode = (days <= 366) ? 0 : ((days <= 1830) ? 3 : 4);
            // On the daily scale the range ends two days after the last day. On the month scales
            // it ends on the 1st of the month two months after the last one: a last day on the
            // 10th of a month ends the range on the 1st of the month two months later.
            LocalDate end = (scaleMode == 0) ? last.toLocalDate().plusDays(2) : last.toLocalDate().plusMonths(2).withDayOfMonth(1);
            if (scaleMode != 0)
                start = start.withDayOfMonth(1);
            context = new ChartRange(toDate(start), toDate(end), scaleMode);
        }
        // Replaces the scale panel with a new one that is set up the same way as in initialize;
        // revalidate makes the header lay out the new child.
        rowHeader.remove(previewPanel);
        previewPanel = new GraphScalePanel(this);
        previewPanel.initStyles();
        rowHeader.add(previewPanel, BorderLayout.CENTER);
        rowHeader.revalidate();
        // Filled in marker order, so a combo index is the same as a marker index when it is passed
        // to selectMarker.
        inputField.removeAllItems();
        for (Resource resource : markers)
            inputField.addItem(ReportGrid.text(resource.getName()));
        reset();
    }

    /**
     * Re-initialises the graph, flags both panels for drawing, then refreshes them; the flags are
     * set before the refresh calls.
     */
    public void reset() {
        graphPanel.initialize();
        graphPanel.setRenderRequested(true);
        previewPanel.setNeedsRepaint(true);
        graphPanel.refresh();
        previewPanel.refresh();
    }

    void selectMarker(int index) {
        // An index out of range, or the one already shown, is ignored, so selecting the same
        // resource again does not redraw.
        if ((index < 0) || (index >= markers.size()) || (index == markerIndex))
            return;
        markerIndex = index;
        reset();
    }

    /** The load in percent of a marker's resource on each day it works. */
    private Map<LocalDate, Double> dailyLoad(int index) {
        // The LinkedHashMap keeps days in the order they are first reached. Each assignment adds
        // its units to every calendar day from its start day to its finish day, whatever the
        // working calendar.
        Map<LocalDate, Double> load = new LinkedHashMap<LocalDate, Double>();
        for (ResourceAssignment assignment : markerAssignments.get(index)) {
            // Assignment dates take precedence; when either is missing the task's own start or
            // finish is used. Assignments with no dates, or with a finish before the start, add
            // nothing.
            LocalDateTime start = (null != assignment.getStart()) ? assignment.getStart() : assignment.getTask().getStart();
            LocalDateTime finish = (null != assignment.getFinish()) ? assignment.getFinish() : assignment.getTask().getFinish();
            if ((null == start) || (null == finish) || finish.isBefore(start))
                continue;
            // Missing units count as 100 percent. Two assignments at 50 and 75 on the same day
            // give that day 125.
            double units = (null == assignment.getUnits()) ? 100.0 : assignment.getUnits().doubleValue();
            LocalDate day = start.toLocalDate();
            // Both ends are included, so an assignment starting and finishing on one day adds to
            // that day once; at most MAX_DAYS days are counted per assignment.
            for (int count = 0; !day.isAfter(finish.toLocalDate()) && (count < MAX_DAYS); count++) {
                Double sum = load.get(day);
                load.put(day, ((null == sum) ? 0.0 : sum) + units);
                day = day.plusDays(1);
            }
        }
        return load;
    }

    private static Date toDate(LocalDate day) {
        // Midnight of the day in the system's default time zone, the form the chart's Date keys
        // use.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public ChartRange getContext() {
        return context;
    }

    public int getRecordCount() {
        // The number of assignments of the resource shown, or 0 when the document has no markers.
        return (markerIndex < markerAssignments.size()) ? markerAssignments.get(markerIndex).size() : 0;
    }

    public int getPeriod() {
        // The daily scale 0 counts per day; both month scales count per month.
        return (context.scaleMode == 0) ? Calendar.DAY_OF_MONTH : Calendar.MONTH;
    }

    /**
     * Builds one chart column per day, or per month when period is Calendar.MONTH, valued at the
     * highest rounded daily load in that column.
     */
    public HashMap<Date, Integer> getDateCounts(int period) {
        HashMap<Date, Integer> counts = new HashMap<Date, Integer>();
        if (markerIndex >= markers.size())
            return counts;
        // In month mode every day maps to the 1st of its month and only the largest day is kept:
        // days of 50, 150 and 100 give the month 150. The loads are not added together.
        Map<LocalDate, Integer> columns = new HashMap<LocalDate, Integer>();
        for (Map.Entry<LocalDate, Double> day : dailyLoad(markerIndex).entrySet()) {
            LocalDate key = (period == Calendar.MONTH) ? day.getKey().withDayOfMonth(1) : day.getKey();
            int value = (int) Math.round(day.getValue());
            Integer known = columns.get(key);
            // Loads that round to 0 or less get no column, so days without load are absent from
            // the result.
            if ((value > 0) && ((null == known) || (known < value)))
                columns.put(key, value);
        }
        for (Map.Entry<LocalDate, Integer> column : columns.entrySet())
            counts.put(toDate(column.getKey()), column.getValue());
        return counts;
    }

    public int getMaxCount(HashMap counts) {
        int max = 0;
        // Returns 0 for an empty map; every value must be an Integer, as getDateCounts produces,
        // or the cast fails.
        for (Object value : counts.values())
            max = Math.max(max, ((Integer) value).intValue());
        return max;
    }

    /** The value of one grid step, so that about five steps cover the value (20 up to 100 percent). */
    public int getScale(int value) {
        // The step starts at 20 and is multiplied alternately by 2.5 and 2 (20, 50, 100, 250, 500,
        // 1250, …) until five steps reach the value. A value of 100 keeps 20, 150 gives 50, and
        // 300 gives 100; zero or a negative value gives 20.
        int step = 20;
        for (int i = 0; step * 5 < value; i++)
            step = (i % 2 == 0) ? step * 5 / 2 : step * 2;
        return step;
    }

    public int getAreaWidth() {
        return AREA_WIDTH;
    }

    public int getMarkerCount() {
        return markers.size();
    }

    public int getMarkerIndex() {
        return markerIndex;
    }

    public String getMarkerLabel(int index) {
        // Returns an empty text for an index outside the markers.
        return ((index >= 0) && (index < markers.size())) ? ReportGrid.text(markers.get(index).getName()) : "";
    }

    /** The highest daily load in percent of a marker's resource. */
    public int getMarkerValue(int index) {
        // Peak of the rounded daily loads; 0 for an index out of range or a resource with no dated
        // assignments.
        int peak = 0;
        if ((index >= 0) && (index < markers.size())) {
            for (Double load : dailyLoad(index).values())
                peak = Math.max(peak, (int) Math.round(load));
        }
        return peak;
    }

    public TitleInfo getTitleInfo() {
        // The flag is true only when the shown resource's peak day passes 100 percent.
        return new TitleInfo(getMarkerLabel(markerIndex), getMarkerValue(markerIndex) > 100);
    }

    public JComponent getInputField() {
        return inputField;
    }

    /** The band the printer puts above the chart: empty, as the printer draws the marker's title and legend itself. */
    public JPanel getRowHeader() {
        return printHeader;
    }

    public JComponent getContent() {
        // Returns the bare graph panel, without the scroll pane, combo and scale header of
        // viewPanel.
        return graphPanel;
    }

    @Override
    public int getType() {
        // 9 is the view number that DataModelAction passes to ShowViewAction.
        return 9;
    }

    @Override
    public Menu getMenu() {
        return null;
    }

    @Override
    public JComponent getViewComponent() {
        return viewPanel;
    }
}
