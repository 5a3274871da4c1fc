/*
 * EntryBuilder collects the form's values through setters and then writes them to a task with
 * apply. A null field means the form left that value out. apply checks the values first, then
 * writes the start/duration part, then one base-date change, then the note. apply does not reset
 * any field, so values stay set for a later apply unless they are replaced. getSummary reports on
 * the task of the last successful apply.
 */
package com.brabeza.ui;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;

import net.sf.mpxj.ProjectCalendar;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import com.brabeza.Duration;
import com.brabeza.Record;

/**
 * Collects the values of the EntryPanel's form and writes them to a record's task:
 * start with a duration or an end date (step 1), progress from a base date as a percentage or a
 * remaining duration (step 2), or a finish from a base date as a date or a lag (step 3), and the note.
 */
class EntryBuilder {

    /**
     * When set, this record is used instead of the record passed to apply.
     */
    private Record record;
    private String message;
    private Date startDate;
    private Duration duration;
    private Date endDate;
    private Date baseDate;
    /**
     * Boxed so that null can mean no percentage given; setPercent always sets a value.
     */
    private Integer percent;
    private Duration remainingDuration;
    private Date finishDate;
    private Duration lagDuration;
    /**
     * Set only when apply succeeds, so a failed apply leaves the summary of the last successful
     * one.
     */
    private Task applied;

    void setRecord(Record record) {
        this.record = record;
    }

    void setMessage(String message) {
        this.message = message;
    }

    void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    void setDuration(Duration duration) {
        this.duration = duration;
    }

    void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    void setBaseDate(Date baseDate) {
        this.baseDate = baseDate;
    }

    void setPercent(int percent) {
        this.percent = percent;
    }

    void setRemainingDuration(Duration remainingDuration) {
        this.remainingDuration = remainingDuration;
    }

    void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    void setLagDuration(Duration lagDuration) {
        this.lagDuration = lagDuration;
    }

    /**
     * Writes the collected values to the task of the record (the one set, or else the given one).
     * @return the problems found; empty when the values were written
     */
    ArrayList<String> apply(Record target) {
        ArrayList<String> messages = new ArrayList<String>();
        // A record given through setRecord takes precedence over the argument.
        Record r = (record != null) ? record : target;
        Task task = (r == null) ? null : r.getTask();
        // Values are checked before anything is written, so a rejected call leaves the task
        // untouched. Rejected are: no task, a percentage outside 0 to 100, an end before the
        // start, or a finish before the base date.
        if (task == null || (percent != null && (percent < 0 || percent > 100))
                || (startDate != null && endDate != null && endDate.before(startDate))
                || (baseDate != null && finishDate != null && finishDate.before(baseDate))) {
            // The failure is signalled by a list with one entry; callers only need to test whether
            // the list is empty.
            messages.add("");
            return messages;
        }
        // Resolved before the steps because both the duration and the lag branches compute dates
        // on it.
        ProjectCalendar calendar = calendarOf(task);
        // Step 1 runs only with a start date. A duration takes precedence over an end date; with
        // neither, only the start moves.
        if (startDate != null) {
            LocalDateTime start = Record.toLocal(startDate);
            task.setStart(start);
            if (duration != null) {
                net.sf.mpxj.Duration d = duration.toMpxj();
                task.setDuration(d);
                // The finish is the start plus the duration in the calendar's working time, so
                // non-working days push it later.
                task.setFinish(calendar.getDate(start, d));
            } else if (endDate != null) {
                LocalDateTime end = Record.toLocal(endDate);
                task.setFinish(end);
                // With an end date the duration is derived instead, as working time in days
                // between start and end.
                task.setDuration(calendar.getWork(start, end, TimeUnit.DAYS));
            }
        }
        if (baseDate != null) {
            LocalDateTime base = Record.toLocal(baseDate);
            // Only the first value present is used, in this order: percent, remaining duration,
            // finish date, lag.
            if (percent != null) {
                // Percentage and remaining duration record progress: the base date becomes the
                // actual start, and the planned start is left alone.
                task.setActualStart(base);
                task.setPercentageComplete(percent);
            } else if (remainingDuration != null) {
                task.setActualStart(base);
                task.setRemainingDuration(remainingDuration.toMpxj());
            } else if (finishDate != null) {
                // The finish and lag branches move the planned start to the base date, overwriting
                // any start written in step 1.
                task.setStart(base);
                task.setFinish(Record.toLocal(finishDate));
            } else if (lagDuration != null) {
                task.setStart(base);
                net.sf.mpxj.Duration lag = lagDuration.toMpxj();
                // As in step 1, the lag is added in working time, so the finish falls after it on
                // the calendar.
                task.setFinish(calendar.getDate(base, lag));
            }
        }
        // An empty or missing note does not clear the task's existing notes.
        if (message != null && message.length() > 0)
            task.setNotes(message);
        // Called once, after every write to the task.
        r.refresh();
        applied = task;
        return messages;
    }

    /** The task's name with its start and finish after apply. */
    String getSummary() {
        // The name, start and finish, separated by spaces; missing parts are left out, and the
        // text is empty until an apply succeeds.
        if (applied == null)
            return "";
        StringBuilder sb = new StringBuilder();
        if (applied.getName() != null)
            sb.append(applied.getName());
        if (applied.getStart() != null)
            sb.append(' ').append(DateFormats.formatDate(Record.toDate(applied.getStart())));
        if (applied.getFinish() != null)
            sb.append(' ').append(DateFormats.formatDate(Record.toDate(applied.getFinish())));
        return sb.toString();
    }

    /** The task's calendar, or a standard working-week calendar when the file has none. */
    private static ProjectCalendar calendarOf(Task task) {
        ProjectCalendar calendar = task.getEffectiveCalendar();
        // The fallback is built in a new, separate ProjectFile on each call and is not attached to
        // the task's file.
        return (calendar != null) ? calendar : new ProjectFile().addDefaultBaseCalendar();
    }
}
