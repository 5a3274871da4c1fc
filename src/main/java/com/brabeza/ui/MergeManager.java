package com.brabeza.ui;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.brabeza.Entry;
import com.brabeza.Record;

import net.sf.mpxj.Task;

/**
 * Merges the records of an inserted project's file into the document shown: they are put into its record list
 * right after the task that holds the inserted project, one level under it and with unique IDs the document has
 * not used, and into its index by those IDs.
 */
class MergeManager {

	private static final MergeManager instance = new MergeManager();

	private Entry target = null;

	private MergeManager() {
	}

	static MergeManager getInstance() {
		return instance;
	}

	/** Starts a merge into the document shown. */
	void begin() {
		target = SPVFrame.getEntry();
	}

	/** Ends the merge. */
	void end() {
		target = null;
	}

	private Entry target() {
		return (target != null) ? target : SPVFrame.getEntry();
	}

	void addRecord(Record record, Object content) {
		Entry document = target();
		if ((document == null) || !(content instanceof List))
			return;
		LinkedList<Record> records = document.getRecords();
		int at = (record == null) ? -1 : records.indexOf(record);
		int position = (at < 0) ? records.size() : at + 1;
		Object level = (record == null) ? null : record.getValue(8);
		int key = document.getIndex().keySet().stream().mapToInt(Integer::intValue).max().orElse(0);
		for (Object item : (List<?>) content) {
			if ((item instanceof Record) && !records.contains(item)) {
				Task task = ((Record) item).getTask();
				if ((level instanceof Integer) && (task.getOutlineLevel() != null))
					task.setOutlineLevel(task.getOutlineLevel() + (Integer) level);
				task.setUniqueID(++key);
				records.add(position++, (Record) item);
			}
		}
	}

	void setIndex(Object index) {
		Entry document = target();
		if ((document == null) || !(index instanceof Map))
			return;
		Map<Integer, Record> documentIndex = document.getIndex();
		for (Map.Entry<?, ?> item : ((Map<?, ?>) index).entrySet()) {
			if ((item.getKey() instanceof Integer) && (item.getValue() instanceof Record))
				documentIndex.putIfAbsent(((Record) item.getValue()).getId(), (Record) item.getValue());
		}
	}
}
