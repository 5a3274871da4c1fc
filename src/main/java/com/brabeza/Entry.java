/*
 * Wraps one MPXJ project and keeps lookup tables built from it. setProject turns every task into a
 * Record and every real resource into an Item, indexes them by task, by resource and by unique ID,
 * and collects the views. load reads a file and hands the result to setProject, and saveAs writes
 * the project back in the format chosen by the file extension. Filtering runs through criteriaOf,
 * which caches the last parsed criteria text, while evaluate prefers a named MPXJ task filter over
 * criteria text. Only setProject rebuilds the tables, so anything derived from them stays as
 * computed until the next load.
 */
package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeSet;

import net.sf.mpxj.Filter;
import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;
import net.sf.mpxj.View;
import net.sf.mpxj.reader.ProjectReaderUtility;
import net.sf.mpxj.reader.UniversalProjectReader;
import net.sf.mpxj.writer.FileFormat;
import net.sf.mpxj.writer.UniversalProjectWriter;

/**
 * A loaded project document (wrapper of MPXJ's ProjectFile): its records (tasks), items (resources), views,
 * format settings, and the filter and search work over its records.
 */
public class Entry {

    /**
     * This field is static, so one default font name is shared by every document; CellStyle.of
     * reads it.
     */
    private static String fontName = "Dialog";

    private String path;
    private ProjectFile project;
    private boolean legacy;
    private boolean readOnly;
    private final LinkedList<Record> records = new LinkedList<Record>();
    /**
     * Holds only tasks with a unique ID, while records holds every task.
     */
    private final HashMap<Integer, Record> index = new HashMap<Integer, Record>();
    /**
     * Lets lookups that start from MPXJ objects, such as the relations read in ChildList, resolve
     * to this document's wrappers.
     */
    private final HashMap<Task, Record> byTask = new HashMap<Task, Record>();
    private final LinkedList<Item> items = new LinkedList<Item>();
    private final HashMap<Resource, Item> byResource = new HashMap<Resource, Item>();
    private final LinkedList<Menu> menus = new LinkedList<Menu>();
    /**
     * Computed lazily by getExcludedIds and reset to null by setProject.
     */
    private ArrayList<Integer> excludedIds;
    final LinkedList<String> bookmarks = new LinkedList<String>();
    /** The last criteria text parsed and its criteria (the filter loop asks for the same text row after row). */
    private volatile AbstractMap.SimpleImmutableEntry<String, List<Criterion>> lastParsed;

    public Entry() {
    }

    /** The font name that styles without a font of their own use. */
    public static void setFontName(String name) {
        // A null name is ignored and the previous font is kept.
        if (null != name)
            fontName = name;
    }

    public static String getFontName() {
        return fontName;
    }

    /**
     * Reads a project file of any format MPXJ reads. With legacy set the reader is chosen by the file's extension,
     * otherwise by its content.
     */
    public void open(String path, boolean legacy) throws ReadException {
        // The flag is stored before loading because load picks the reader from it.
        this.legacy = legacy;
        load(path);
    }

    /**
     * Reads a file for a record: with a record (a task holding an inserted project) it returns a new document of
     * that file, to be merged; with null it reads the file into this document and returns it.
     */
    public Entry open(Record pending, String path) throws ReadException {
        if (null == pending) {
            load(path);
            return this;
        }
        Entry inserted = new Entry();
        // The inserted document is read with the same reader choice as this one.
        inserted.legacy = legacy;
        inserted.load(path);
        return inserted;
    }

    private void load(String path) throws ReadException {
        if (null == path || path.trim().isEmpty())
            throw new ReadException("No file name");
        // The path is trimmed, so surrounding spaces do not make the file appear missing.
        File file = new File(path.trim());
        if (!file.isFile())
            throw new ReadException("File not found: " + file.getPath());
        ProjectFile read;
        try {
            if (legacy)
                read = ProjectReaderUtility.getProjectReader(file.getName()).read(file);
            else
                read = new UniversalProjectReader().read(file);
        } catch (MPXJException e) {
            // MPXJ and runtime failures both surface as ReadException, so callers handle one
            // checked type; the message reads "null" when MPXJ gives none.
            throw new ReadException(String.valueOf(e.getMessage()), e);
        } catch (RuntimeException e) {
            throw new ReadException(e.toString(), e);
        }
        if (null == read)
            throw new ReadException("Unsupported file format: " + file.getPath());
        setProject(read, file.getPath());
        // This must follow setProject, which resets readOnly to false.
        readOnly = !file.canWrite();
    }

    /** Takes a project already in memory as this document's content. */
    public void setProject(ProjectFile project, String path) {
        this.project = project;
        this.path = path;
        this.readOnly = false;
        // Every table is cleared first, so calling this again replaces the old content rather than
        // adding to it.
        records.clear();
        index.clear();
        byTask.clear();
        items.clear();
        byResource.clear();
        menus.clear();
        // Dropping the cache makes getExcludedIds recompute for the new records.
        excludedIds = null;
        for (Task task : project.getTasks()) {
            Record record = new Record(this, task);
            records.add(record);
            byTask.put(task, record);
            // Tasks without a unique ID still become records but cannot be found through
            // getRecord.
            if (null != task.getUniqueID())
                index.put(task.getUniqueID(), record);
        }
        for (Resource resource : project.getResources()) {
            // Resources without a unique ID, or flagged null by MPXJ, get no Item, so assignments
            // to them resolve to no item.
            if (null == resource.getUniqueID() || resource.getNull())
                continue;
            Item item = new Item(resource);
            items.add(item);
            byResource.put(resource, item);
        }
        for (View view : project.getViews()) {
            menus.add(new Menu(view));
        }
    }

    public ProjectFile getProject() {
        return project;
    }

    public String getPath() {
        return path;
    }

    /** The project's title, or the file name. */
    public String getName() {
        if (null != project) {
            String title = project.getProjectProperties().getProjectTitle();
            // An empty title falls back just like a missing one; with no path the name is "".
            if (null != title && !title.isEmpty())
                return title;
        }
        return (null == path) ? "" : new File(path).getName();
    }

    Record recordOf(Task task) {
        return (null == task) ? null : byTask.get(task);
    }

    Item itemOf(Resource resource) {
        return (null == resource) ? null : byResource.get(resource);
    }

    /**
     * A file that holds only an inserted project: the document's one real task points to another file.
     */
    public boolean hasLinkedFile() {
        return null != getLinkedFile();
    }

    public String getLinkedFile() {
        Record linked = null;
        for (Record record : records) {
            // Records whose field 0 is 0 are skipped; the cast requires field 0 to hold a non-null
            // Integer.
            if (((Integer) record.getValue(0)).intValue() == 0)
                continue;
            // A second counted record, or one that is not linked, rules the file out. For example,
            // one skipped record plus one linked record gives that linked record's path.
            if (null != linked || !record.isLinked())
                return null;
            linked = record;
        }
        return (null == linked) ? null : linked.getPath();
    }

    /** The views of the file (an empty list when the file has none). */
    public LinkedList<Menu> getMenus() {
        return menus;
    }

    /** The settings the pages apply: the document's format settings. */
    public FormatSettings getSettings() {
        return getFormatSettings();
    }

    public FormatSettings getFormatSettings() {
        return (null == project) ? null : FormatSettings.of(project.getProjectProperties());
    }

    /** The first day of the week as a Calendar day (SUNDAY = 1). */
    public int getFirstDayOfWeek() {
        // With no project, or no week start day, the default locale's first day is used.
        if (null == project || null == project.getProjectProperties().getWeekStartDay())
            return Calendar.getInstance().getFirstDayOfWeek();
        // Maps the MPXJ day value v to v % 7 + 1, so 7 becomes 1 and any v from 1 to 6 becomes v +
        // 1.
        return project.getProjectProperties().getWeekStartDay().getValue() % 7 + 1;
    }

    /** The file cannot be written. */
    public boolean isReadOnly() {
        return readOnly;
    }

    /** A project is loaded and its file can be written. */
    public boolean isEditable() {
        return null != project && !readOnly;
    }

    /** A project has been read. */
    public boolean isReady() {
        return null != project;
    }

    /** Writes the project with MPXJ's writer for the extension (.mpx, .xml, .json, .xer, .pmxml, .sdef, .planner). */
    public void saveAs(String target) throws ReadException {
        if (null == project)
            throw new ReadException("No project loaded");
        FileFormat format = formatOf(target);
        if (null == format)
            throw new ReadException("No writer for " + target);
        try {
            new UniversalProjectWriter(format).write(project, target);
        } catch (IOException | RuntimeException e) {
            throw new ReadException(e.toString(), e);
        }
    }

    private static FileFormat formatOf(String target) {
        if (null == target)
            return null;
        // Lower-casing in the root locale makes the extension check case-insensitive whatever the
        // default locale is, so "Plan.XML" selects MSPDI.
        String name = target.toLowerCase(Locale.ROOT);
        if (name.endsWith(".mpx"))
            return FileFormat.MPX;
        if (name.endsWith(".xml"))
            return FileFormat.MSPDI;
        if (name.endsWith(".json"))
            return FileFormat.JSON;
        if (name.endsWith(".xer"))
            return FileFormat.XER;
        if (name.endsWith(".pmxml"))
            return FileFormat.PMXML;
        if (name.endsWith(".sdef"))
            return FileFormat.SDEF;
        if (name.endsWith(".planner"))
            return FileFormat.PLANNER;
        return null;
    }

    /** The records to merge into another document (see open(Record, String)). */
    public LinkedList<Record> getContent() {
        // Returns the same live list as getRecords, not a copy.
        return records;
    }

    /** The records by unique ID. */
    public HashMap<Integer, Record> getIndex() {
        return index;
    }

    public LinkedList<Record> getRecords() {
        return records;
    }

    /** The record of a unique ID, or null. */
    public Record getRecord(Integer id) {
        return (null == id) ? null : index.get(id);
    }

    public LinkedList<Item> getItems() {
        return items;
    }

    /** The groups of the items (custom resources), sorted. */
    public TreeSet<String> getCustomResources() {
        TreeSet<String> groups = new TreeSet<String>();
        for (Item item : items) {
            if (null != item.getGroup() && !item.getGroup().isEmpty())
                groups.add(item.getGroup());
        }
        return groups;
    }

    /**
     * The fields no record has a value for (hidden as columns). Name, ID and the indicator column always show.
     */
    public ArrayList<Integer> getExcludedIds() {
        // Computed once and cached; later changes to record values are not reflected until
        // setProject runs again.
        if (null == excludedIds) {
            excludedIds = new ArrayList<Integer>();
            // Fields 0, 1 and 190 are never tested, so they never appear in the list.
            for (int field = 2; field < FieldTable.COUNT; field++) {
                if (field == 190)
                    continue;
                boolean empty = true;
                for (Record record : records) {
                    Object value = record.getValue(field);
                    // Null, FALSE and the empty string count as no value; with no records at all,
                    // every tested field is excluded.
                    if (null != value && !Boolean.FALSE.equals(value) && !"".equals(value)) {
                        empty = false;
                        break;
                    }
                }
                if (empty)
                    excludedIds.add(Integer.valueOf(field));
            }
        }
        return excludedIds;
    }

    /** A new search over this document. */
    public Searcher newSearcher() {
        return new Searcher(this);
    }

    /** The text of a list of criteria (read back by isValid, matches, isAnyValue). */
    public String describe(LinkedList<Criterion> criteria) {
        return CriteriaParser.describe(criteria);
    }

    /** Criteria text that parses, or the name of a filter of the file. */
    public boolean isValid(String text) {
        return isCriteriaText(text) || null != filterOf(text);
    }

    /** True when the text is criteria text that parses. */
    private boolean isCriteriaText(String text) {
        // Text that does not start with a bracket is not criteria text here, even though parse
        // would accept it as a preset.
        return null != text && text.trim().startsWith("[") && null != criteriaOf(text);
    }

    /** CriteriaParser.parse of the text, parsed once while the text stays the same; the list is not to be changed. */
    private List<Criterion> criteriaOf(String text) {
        AbstractMap.SimpleImmutableEntry<String, List<Criterion>> last = lastParsed;
        // Only one text is remembered, so alternating between two texts reparses each time;
        // Objects.equals lets a null text be cached as well.
        if (null == last || !Objects.equals(last.getKey(), text)) {
            last = new AbstractMap.SimpleImmutableEntry<String, List<Criterion>>(text, CriteriaParser.parse(text));
            // The key and the list travel together in one immutable pair behind a volatile
            // reference, so a reader on another thread never sees one text paired with another
            // text's criteria.
            lastParsed = last;
        }
        // May be null for broken criteria text, and the cached list is shared by all callers.
        return last.getValue();
    }

    /** True when the text selects every record (blank, or only any-value criteria). */
    public boolean isAnyValue(String text) {
        if (null == text || text.trim().isEmpty())
            return true;
        List<Criterion> criteria = criteriaOf(text);
        // Non-bracket text is a filter choice that selects only some records, so it is never
        // any-value; broken text also returns false.
        if (null == criteria || !text.trim().startsWith("["))
            return false;
        for (Criterion criterion : criteria) {
            if (criterion.getCondition() != Condition.IS_ANY_VALUE)
                return false;
        }
        return true;
    }

    /** Whether the record passes the criteria of the text (left to right, each joined by AND or OR). */
    public boolean matches(Record record, String text) {
        List<Criterion> criteria = criteriaOf(text);
        // Broken criteria text, which parses to null, passes every record, as does blank text.
        if (null == criteria || criteria.isEmpty())
            return true;
        boolean result = true;
        boolean first = true;
        for (Criterion criterion : criteria) {
            boolean passed = criterion.test(record);
            // The first criterion's flag is ignored and there is no precedence, so "A OR B AND C"
            // evaluates as (A or B) and C. For example, A true, B false and C false gives false.
            if (first)
                result = passed;
            else
                result = criterion.isAnd() ? (result && passed) : (result || passed);
            first = false;
        }
        return result;
    }

    /** Applies an expression: a filter of the file by name, or criteria text. */
    public boolean evaluate(Record record, String expression) {
        // A filter of the file with the same name wins over reading the text as criteria.
        Filter filter = filterOf(expression);
        if (null != filter)
            return filter.evaluate(record.getTask(), null);
        // Text that names no filter goes through CriteriaParser, so a whole number or an item name
        // still becomes a preset criterion.
        return matches(record, expression);
    }

    private Filter filterOf(String name) {
        if (null == project || null == name || name.trim().isEmpty())
            return null;
        Filter filter = project.getFilters().getFilterByName(name);
        // Resource filters of that name are ignored, since records are tasks.
        return (null != filter && filter.isTaskFilter()) ? filter : null;
    }

    @Override
    public String toString() {
        return getName();
    }
}
