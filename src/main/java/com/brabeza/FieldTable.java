/*
 * Builds, once at class load, a fixed table that maps each record field number 0..229 to an MPXJ
 * task field and a column kind, parsed from NAME:KIND strings. It also builds a reverse map from
 * task field to field number. Callers read descriptors by number through get or its two aliases,
 * and Menu uses indexOf to turn a view column's task field into a field number. Both tables are
 * filled in one static pass and then only read, so all callers share the same descriptors.
 */
package com.brabeza;

import java.util.EnumMap;

import net.sf.mpxj.TaskField;

/**
 * The table of the 230 record fields: for each field number its name, its kind and the MPXJ task field
 * it is read from (see Record.getValue). One lookup, called by its callers as get, forColumn and byIndex.
 */
public final class FieldTable {

    /** Number of record fields. */
    public static final int COUNT = 230;

    /**
     * Position in this array is the field number, so inserting or removing an entry renumbers
     * every later field and breaks Record's hard-coded cases. Each entry is a TaskField constant
     * name, a colon and a ColumnType constant name. An empty name before the colon (the entry at
     * 190) gives a descriptor with no task field. Some names repeat, such as NAME at 1 and 10 and
     * DURATION at 4 and 183.
     */
    private static final String[] SPEC = {
        "ID:INTEGER",
        "NAME:NAME",
        "START:DATE",
        "FINISH:DATE",
        "DURATION:DURATION",
        "PERCENT_COMPLETE:INTEGER",
        "RESOURCE_NAMES:RESOURCES",
        "SUMMARY:FLAG",
        "OUTLINE_LEVEL:INTEGER",
        "PREDECESSORS:LIST",
        "NAME:TEXT",
        "MILESTONE:FLAG",
        "COST:NUMBER",
        "ACTUAL_DURATION:DURATION",
        "ACTUAL_FINISH:DATE",
        "ACTUAL_COST:NUMBER",
        "ACTUAL_WORK:DURATION",
        "ACTUAL_START:DATE",
        "BASELINE_COST:NUMBER",
        "BASELINE_WORK:DURATION",
        "BASELINE_DURATION:DURATION",
        "BASELINE_FINISH:DATE",
        "BASELINE_START:DATE",
        "PRIORITY:INTEGER",
        "CONSTRAINT_DATE:DATE",
        "CONSTRAINT_TYPE:OTHER",
        "CREATED:DATE",
        "DEADLINE:DATE",
        "EARLY_START:DATE",
        "EARLY_FINISH:DATE",
        "LATE_START:DATE",
        "LATE_FINISH:DATE",
        "FREE_SLACK:DURATION",
        "TOTAL_SLACK:DURATION",
        "FIXED_COST:NUMBER",
        "PERCENT_WORK_COMPLETE:INTEGER",
        "REMAINING_DURATION:DURATION",
        "REMAINING_WORK:DURATION",
        "WORK:DURATION",
        "DATE1:DATE",
        "DATE2:DATE",
        "DATE3:DATE",
        "DATE4:DATE",
        "DATE5:DATE",
        "DATE6:DATE",
        "DATE7:DATE",
        "DATE8:DATE",
        "DATE9:DATE",
        "DATE10:DATE",
        "DURATION1:DURATION",
        "DURATION2:DURATION",
        "DURATION3:DURATION",
        "DURATION4:DURATION",
        "DURATION5:DURATION",
        "DURATION6:DURATION",
        "DURATION7:DURATION",
        "DURATION8:DURATION",
        "DURATION9:DURATION",
        "DURATION10:DURATION",
        "REMAINING_COST:NUMBER",
        "ACTIVE:FLAG",
        "ESTIMATED:FLAG",
        "START1:DATE",
        "START2:DATE",
        "START3:DATE",
        "START4:DATE",
        "START5:DATE",
        "START6:DATE",
        "START7:DATE",
        "START8:DATE",
        "START9:DATE",
        "START10:DATE",
        "STOP:DATE",
        "RESUME:DATE",
        "FLAG1:FLAG",
        "FLAG2:FLAG",
        "FLAG3:FLAG",
        "FLAG4:FLAG",
        "FLAG5:FLAG",
        "FLAG6:FLAG",
        "FLAG7:FLAG",
        "FLAG8:FLAG",
        "FLAG9:FLAG",
        "FLAG10:FLAG",
        "FLAG11:FLAG",
        "FLAG12:FLAG",
        "FLAG13:FLAG",
        "FLAG14:FLAG",
        "FLAG15:FLAG",
        "FLAG16:FLAG",
        "FLAG17:FLAG",
        "FLAG18:FLAG",
        "FLAG19:FLAG",
        "FLAG20:FLAG",
        "EFFORT_DRIVEN:FLAG",
        "RECURRING:FLAG",
        "HIDE_BAR:FLAG",
        "TYPE:OTHER",
        "NUMBER1:DECIMAL",
        "NUMBER2:DECIMAL",
        "NUMBER3:DECIMAL",
        "NUMBER4:DECIMAL",
        "NUMBER5:DECIMAL",
        "NUMBER6:DECIMAL",
        "NUMBER7:DECIMAL",
        "NUMBER8:DECIMAL",
        "NUMBER9:DECIMAL",
        "NUMBER10:DECIMAL",
        "NUMBER11:DECIMAL",
        "NUMBER12:DECIMAL",
        "NUMBER13:DECIMAL",
        "NUMBER14:DECIMAL",
        "NUMBER15:DECIMAL",
        "NUMBER16:DECIMAL",
        "NUMBER17:DECIMAL",
        "NUMBER18:DECIMAL",
        "NUMBER19:DECIMAL",
        "NUMBER20:DECIMAL",
        "COST1:NUMBER",
        "COST2:NUMBER",
        "COST3:NUMBER",
        "COST4:NUMBER",
        "COST5:NUMBER",
        "COST6:NUMBER",
        "COST7:NUMBER",
        "COST8:NUMBER",
        "COST9:NUMBER",
        "COST10:NUMBER",
        "CALENDAR_UNIQUE_ID:OTHER",
        "SUBPROJECT_FILE:TEXT",
        "PRELEVELED_START:DATE",
        "PRELEVELED_FINISH:DATE",
        "LEVELING_DELAY:DURATION",
        "CONTACT:TEXT",
        "START_VARIANCE:DURATION",
        "FINISH_VARIANCE:DURATION",
        "DURATION_VARIANCE:DURATION",
        "WORK_VARIANCE:DURATION",
        "COST_VARIANCE:NUMBER",
        "ROLLUP:FLAG",
        "FINISH1:DATE",
        "FINISH2:DATE",
        "FINISH3:DATE",
        "FINISH4:DATE",
        "FINISH5:DATE",
        "FINISH6:DATE",
        "FINISH7:DATE",
        "FINISH8:DATE",
        "FINISH9:DATE",
        "FINISH10:DATE",
        "TEXT1:TEXT",
        "TEXT2:TEXT",
        "TEXT3:TEXT",
        "TEXT4:TEXT",
        "TEXT5:TEXT",
        "TEXT6:TEXT",
        "TEXT7:TEXT",
        "TEXT8:TEXT",
        "TEXT9:TEXT",
        "TEXT10:TEXT",
        "TEXT11:TEXT",
        "TEXT12:TEXT",
        "TEXT13:TEXT",
        "TEXT14:TEXT",
        "TEXT15:TEXT",
        "TEXT16:TEXT",
        "TEXT17:TEXT",
        "TEXT18:TEXT",
        "TEXT19:TEXT",
        "TEXT20:TEXT",
        "TEXT21:TEXT",
        "TEXT22:TEXT",
        "TEXT23:TEXT",
        "TEXT24:TEXT",
        "TEXT25:TEXT",
        "TEXT26:TEXT",
        "TEXT27:TEXT",
        "TEXT28:TEXT",
        "TEXT29:TEXT",
        "TEXT30:TEXT",
        "EXTERNAL_TASK:OTHER",
        "UNIQUE_ID:INTEGER",
        "OUTLINE_NUMBER:TEXT",
        "DURATION:DURATION",
        "NOTES:TEXT",
        "HYPERLINK:LINK",
        "HYPERLINK_ADDRESS:LINK",
        "HYPERLINK_SUBADDRESS:LINK",
        "SUCCESSORS:LIST",
        "MARKED:FLAG",
        ":OTHER",
        "CRITICAL:FLAG",
        "OUTLINE_CODE1:TEXT",
        "OUTLINE_CODE2:TEXT",
        "OUTLINE_CODE3:TEXT",
        "OUTLINE_CODE4:TEXT",
        "OUTLINE_CODE5:TEXT",
        "OUTLINE_CODE6:TEXT",
        "OUTLINE_CODE7:TEXT",
        "OUTLINE_CODE8:TEXT",
        "OUTLINE_CODE9:TEXT",
        "OUTLINE_CODE10:TEXT",
        "BCWS:NUMBER",
        "BCWP:NUMBER",
        "ACWP:NUMBER",
        "SV:NUMBER",
        "CV:NUMBER",
        "OVERTIME_COST:NUMBER",
        "OVERTIME_WORK:DURATION",
        "ACTUAL_OVERTIME_COST:NUMBER",
        "ACTUAL_OVERTIME_WORK:DURATION",
        "REMAINING_OVERTIME_COST:NUMBER",
        "REMAINING_OVERTIME_WORK:DURATION",
        "REGULAR_WORK:DURATION",
        "RESOURCE_INITIALS:TEXT",
        "RESOURCE_GROUP:TEXT",
        "WBS:TEXT",
        "GUID:TEXT",
        "START_SLACK:DURATION",
        "FINISH_SLACK:DURATION",
        "MANUAL_DURATION:DURATION",
        "IGNORE_RESOURCE_CALENDAR:FLAG",
        "LEVEL_ASSIGNMENTS:FLAG",
        "LEVELING_CAN_SPLIT:FLAG",
        "CONFIRMED:FLAG",
        "UPDATE_NEEDED:FLAG",
        "TASK_MODE:OTHER",
        "OVERALLOCATED:FLAG",
        "PARENT_TASK_UNIQUE_ID:INTEGER",
        "SUBPROJECT_READ_ONLY:FLAG",    };

    /**
     * Indexed by field number; the static block fills it and nothing here writes to it afterwards.
     */
    private static final FieldInfo[] FIELDS = new FieldInfo[COUNT];
    /** The first field number of each MPXJ task field (see indexOf). */
    private static final EnumMap<TaskField, Integer> INDEX = new EnumMap<TaskField, Integer>(TaskField.class);

    static {
        // Loops to COUNT rather than SPEC.length, so SPEC must hold at least COUNT entries or
        // class initialization fails with an index error.
        for (int i = 0; i < COUNT; i++) {
            // Example: "PERCENT_COMPLETE:INTEGER" splits into the task field PERCENT_COMPLETE and
            // kind INTEGER, while ":OTHER" splits into an empty first part and OTHER.
            String[] parts = SPEC[i].split(":");
            // valueOf throws for a name that is not a TaskField constant, and the whole class then
            // fails to load; the same holds for the kind parsed on the next line.
            TaskField field = parts[0].isEmpty() ? null : TaskField.valueOf(parts[0]);
            FIELDS[i] = new FieldInfo(field, ColumnType.valueOf(parts[1]));
            // putIfAbsent keeps the first number of a repeated task field, so indexOf(NAME) gives
            // 1 and indexOf(DURATION) gives 4, never 10 or 183.
            if (null != field)
                INDEX.putIfAbsent(field, Integer.valueOf(i));
        }
    }

    private FieldTable() {
    }

    /** The descriptor of a field number; fields outside 0..229 get a blank descriptor of kind OTHER. */
    public static FieldInfo get(int index) {
        // Out-of-range numbers get a new descriptor on each call, with getField null and getName
        // ""; in-range numbers return the shared entry of FIELDS.
        if (index < 0 || index >= COUNT)
            return new FieldInfo(null, ColumnType.OTHER);
        return FIELDS[index];
    }

    /**
     * Same result as get, including the blank descriptor for out-of-range numbers.
     */
    public static FieldInfo forColumn(int index) {
        return get(index);
    }

    /**
     * Same result as get, including the blank descriptor for out-of-range numbers.
     */
    public static FieldInfo byIndex(int index) {
        return get(index);
    }

    /** The field number that reads the given MPXJ task field, or -1. */
    public static int indexOf(TaskField field) {
        // A task field absent from SPEC has no entry and yields -1, which Menu uses to skip such
        // view columns.
        Integer index = INDEX.get(field);
        return (null == index) ? -1 : index.intValue();
    }

    /** One field: number, MPXJ source, kind and name. */
    public static class FieldInfo {
        /**
         * Null only for the descriptor whose SPEC name is empty, or for the blank ones get makes
         * for out-of-range numbers.
         */
        private final TaskField field;
        private final ColumnType kind;

        /**
         * Package-private, so only FieldTable creates descriptors.
         */
        FieldInfo(TaskField field, ColumnType kind) {
            this.field = field;
            this.kind = kind;
        }

        /** The MPXJ task field this field is read from (null for the indicator column). */
        public TaskField getField() {
            return field;
        }

        /** The field's name, as MPXJ names the task field ("" for the indicator column). */
        public String getName() {
            return (null == field) ? "" : field.getName();
        }

        /**
         * getType, getKind and kind all return the same ColumnType, the one parsed from the part
         * after the colon.
         */
        public ColumnType getType() {
            return kind;
        }

        public ColumnType getKind() {
            return kind;
        }

        public ColumnType kind() {
            return kind;
        }
    }
}
