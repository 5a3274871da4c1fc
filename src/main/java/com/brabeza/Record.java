/*
 * Reads field values lazily from the wrapped MPXJ task and caches each one on first access in a
 * per-record array until refresh clears it. getValue dispatches to readValue, which handles fields
 * that need special treatment by number and sends all others through convert, choosing the Java
 * type from the field's kind in FieldTable. Tree navigation through the owning Entry, successor
 * IDs, flag summaries and assignments are computed afresh from the task on every call.
 */
package com.brabeza;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Relation;
import net.sf.mpxj.ResourceAssignment;
import net.sf.mpxj.Task;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.TaskMode;

/**
 * A schedule task (one row of the task sheet), wrapper of MPXJ's Task. Its 230 fields are numbered
 * as FieldTable lists them: 0 ID, 1 name, 2/3 start/finish, 4 duration, 5 percent complete, 6 resource names,
 * 8 outline level, 9 predecessors (ChildList), 10 name as link key (never null), 181 unique ID, 183 TaskDuration (never null), 184 notes,
 * 185-187 hyperlink, 188 successor unique IDs, 190 indicator column (no value); flags are never null.
 */
public class Record implements RowItem {

    /**
     * Marks an unread slot. A separate sentinel is needed because null is a real cached value, so
     * a field the file leaves empty is still read only once.
     */
    private static final Object UNSET = new Object();

    private final Entry entry;
    private final Task task;
    /**
     * One slot per field number, aligned with FieldTable; every slot starts as UNSET.
     */
    private final Object[] values = new Object[FieldTable.COUNT];

    Record(Entry entry, Task task) {
        this.entry = entry;
        this.task = task;
        java.util.Arrays.fill(values, UNSET);
    }

    /** Forgets the values read so far (after the task was changed). */
    public void refresh() {
        // Must be called after the task changes; otherwise getValue keeps returning the values
        // cached before the change.
        java.util.Arrays.fill(values, UNSET);
    }

    public Task getTask() {
        return task;
    }

    /** The value of a field number (see the class comment); null where the file gives none. */
    public Object getValue(int index) {
        // Out-of-range numbers return null without touching the cache.
        if (index < 0 || index >= FieldTable.COUNT)
            return null;
        Object value = values[index];
        // Read on first access and stored, so each field is converted at most once between
        // refreshes.
        if (value == UNSET) {
            value = readValue(index);
            values[index] = value;
        }
        return value;
    }

    public Object get(int index) {
        return getValue(index);
    }

    private Object readValue(int index) {
        FieldTable.FieldInfo info = FieldTable.get(index);
        // The special cases are matched by field number, so they depend on SPEC's order, and each
        // one skips convert.
        switch (index) {
            case 0: {
                Integer id = task.getID();
                // A task without an ID reads as 0 rather than null.
                return (null == id) ? Integer.valueOf(0) : id;
            }
            case 6:
                return resourceNames();
            case 9:
                // A new ChildList is built on the first read and then cached like any other value.
                return new ChildList(entry, task.getPredecessors());
            case 10:
                return (null == task.getName()) ? "" : task.getName();
            // Mapped to RecordType from the constraint type instead of going through convert.
            case 25:
                return RecordType.of(task.getConstraintType());
            case 97:
                // The type's enum constant name, or null when the task has no type.
                return (null == task.getType()) ? null : task.getType().name();
            case 128:
                return (null == task.getCalendar()) ? null : task.getCalendar().getName();
            case 180:
                // External is tested first, so an external task that also has a subproject file
                // still gives YES.
                if (task.getExternalTask())
                    return SystemFlag.YES;
                if (isLinked())
                    return SystemFlag.YES_CATALOG;
                return SystemFlag.NO;
            case 183:
                return taskDuration();
            case 188:
                return getFilterIds();
            case 190:
                return null;
            case 226:
                // Any mode other than manual scheduling, including no mode at all, counts as YES.
                return (task.getTaskMode() == TaskMode.MANUALLY_SCHEDULED) ? GeneratedFlag.NO : GeneratedFlag.YES;
            default:
                // All other fields, including the dates, durations and flags, go through convert
                // with the kind listed in SPEC.
                return convert(task.get(info.getField()), info.getKind());
        }
    }

    private Object convert(Object raw, ColumnType kind) {
        // Tested before the null check, so a missing flag reads as FALSE and flag fields are never
        // null.
        if (kind == ColumnType.FLAG)
            return Boolean.valueOf(Boolean.TRUE.equals(raw));
        if (null == raw)
            return null;
        if (raw instanceof LocalDateTime)
            return toDate((LocalDateTime) raw);
        if (raw instanceof net.sf.mpxj.Duration)
            return Duration.of((net.sf.mpxj.Duration) raw, entry);
        if (raw instanceof net.sf.mpxj.Priority)
            return Integer.valueOf(((net.sf.mpxj.Priority) raw).getValue());
        if (raw instanceof Number) {
            Number number = (Number) raw;
            // INTEGER kinds truncate, so a raw 12.7 becomes 12; other kinds keep the fraction as a
            // Double, so a cost of 12.7 stays 12.7.
            if (kind == ColumnType.INTEGER)
                return Integer.valueOf(number.intValue());
            return Double.valueOf(number.doubleValue());
        }
        // Reached only by values that are not numbers, dates, durations or priorities; text-like
        // kinds become strings, and other kinds return the value as MPXJ gave it.
        if (kind == ColumnType.TEXT || kind == ColumnType.LINK || kind == ColumnType.NAME || kind == ColumnType.RESOURCES)
            return raw.toString();
        return raw;
    }

    /**
     * Interprets the local time in the JVM's default zone, so the resulting instant depends on
     * that zone; toLocal does the reverse conversion.
     */
    public static Date toDate(LocalDateTime time) {
        return (null == time) ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime toLocal(Date date) {
        return (null == date) ? null : LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    private String resourceNames() {
        StringBuilder names = new StringBuilder();
        for (ResourceAssignment assignment : task.getResourceAssignments()) {
            if (null == assignment.getResource() || null == assignment.getResource().getName())
                continue;
            // Example: resources X and Y give "X, Y"; assignments without a resource or a resource
            // name are skipped.
            if (names.length() > 0)
                names.append(", ");
            names.append(assignment.getResource().getName());
        }
        // The task's own resource-names text applies only when no assignment supplied a name;
        // otherwise the result can be "".
        if (names.length() == 0 && null != task.getResourceNames())
            return task.getResourceNames();
        return names.toString();
    }

    private TaskDuration taskDuration() {
        net.sf.mpxj.Duration duration = task.getDuration();
        // A task with no duration is treated as zero days.
        if (null == duration)
            duration = net.sf.mpxj.Duration.getInstance(0, net.sf.mpxj.TimeUnit.DAYS);
        net.sf.mpxj.ProjectProperties props = task.getParentFile().getProjectProperties();
        double minutes;
        // Sets the minutes in one unit of the duration; days, and any unit not listed, use minutes
        // per day. Example: with 480 minutes per day and 20 days per month, MONTHS gives 9600 and
        // YEARS gives 115200.
        switch (Duration.plainUnit(duration.getUnits())) {
            case MINUTES:
                minutes = 1;
                break;
            case HOURS:
                minutes = 60;
                break;
            case WEEKS:
                minutes = props.getMinutesPerWeek().doubleValue();
                break;
            case MONTHS:
                minutes = props.getMinutesPerDay().doubleValue() * props.getDaysPerMonth().doubleValue();
                break;
            case YEARS:
                minutes = props.getMinutesPerDay().doubleValue() * props.getDaysPerMonth().doubleValue() * 12;
                break;
            default:
                minutes = props.getMinutesPerDay().doubleValue();
        }
        return new TaskDuration(duration, entry, minutes);
    }

    /** The task's unique ID: the key of the record in its document. */
    public Integer getId() {
        return task.getUniqueID();
    }

    /**
     * Same value as getId; Menu.findStyle matches the row IDs of styles against it.
     */
    public Integer getKey() {
        return task.getUniqueID();
    }

    /** The record's name as links and lists use it (field 10). */
    public String getName() {
        // Field 10 always holds a String, so the cast holds; the value is "" when the task has no
        // name.
        return (String) getValue(10);
    }

    /** An external task (a task of another project shown here): only its IDs are shown. */
    public boolean isGroup() {
        return task.getExternalTask();
    }

    public boolean isSummary() {
        return task.getSummary();
    }

    /** The task holds an inserted project (a file of its own). */
    public boolean isLinked() {
        String path = getPath();
        // A path made only of whitespace counts as no inserted project.
        return null != path && !path.trim().isEmpty();
    }

    public boolean hasDetails() {
        return isLinked();
    }

    /** The file of the inserted project, or null. */
    public String getPath() {
        return task.getSubprojectFile();
    }

    /** The child records, or null when the task has none. */
    public List<Record> getChildren() {
        List<Task> tasks = task.getChildTasks();
        // Returns null rather than an empty list for a task without children.
        if (null == tasks || tasks.isEmpty())
            return null;
        LinkedList<Record> children = new LinkedList<Record>();
        for (Task child : tasks) {
            Record record = entry.recordOf(child);
            // Child tasks that the entry has no record for are left out, so the list can be
            // shorter than the task's own child list.
            if (null != record)
                children.add(record);
        }
        return children;
    }

    public String getDurationText() {
        return task.getDurationText();
    }

    public String getStartText() {
        return task.getStartText();
    }

    public String getFinishText() {
        return task.getFinishText();
    }

    /** The unique IDs of the successors (field 188). */
    public LinkedList<Integer> getFilterIds() {
        LinkedList<Integer> ids = new LinkedList<Integer>();
        // Built fresh on each call; successors without a task or without a unique ID are skipped.
        for (Relation relation : task.getSuccessors()) {
            Task successor = relation.getSuccessorTask();
            if (null != successor && null != successor.getUniqueID())
                ids.add(successor.getUniqueID());
        }
        return ids;
    }

    public boolean isActive() {
        return task.getActive();
    }

    /** Not editable here: an external task or a read-only inserted project. */
    public boolean isLocked() {
        return task.getExternalTask() || task.getSubprojectReadOnly();
    }

    /** A blank row of the task sheet (MPXJ null task): shown without values. */
    public boolean isHidden() {
        return task.getNull();
    }

    /** TRUE when any of the flags 1-20 is set, else null. */
    public Boolean getFlag() {
        // Stops at the first set flag and never returns FALSE.
        for (int i = 1; i <= 20; i++) {
            if (task.getFlag(i))
                return Boolean.TRUE;
        }
        return null;
    }

    /** The names of the flags that are set. */
    public String getFlagText() {
        StringBuilder text = new StringBuilder();
        for (int i = 1; i <= 20; i++) {
            if (!task.getFlag(i))
                continue;
            TaskField field = TaskField.valueOf("FLAG" + i);
            // Uses the custom-field alias when one is set, else MPXJ's name for the flag field;
            // the names are joined with ", ".
            String alias = task.getParentFile().getCustomFields().get(field).getAlias();
            if (text.length() > 0)
                text.append(", ");
            text.append((null == alias || alias.isEmpty()) ? field.getName() : alias);
        }
        return text.toString();
    }

    public boolean isSelected() {
        // Always false for a record.
        return false;
    }

    public LinkedList<Assignment> getAssignments() {
        LinkedList<Assignment> assignments = new LinkedList<Assignment>();
        for (ResourceAssignment assignment : task.getResourceAssignments()) {
            // Assignments without a resource are left out.
            if (null != assignment.getResource())
                assignments.add(new Assignment(entry, assignment));
        }
        return assignments;
    }

    @Override
    public String toString() {
        return task.getName();
    }
}
