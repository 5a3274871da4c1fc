/*
 * Merges an inserted project's records into the document that begin fixed, or into the frame's
 * current entry when no merge is open. addRecord inserts each record after its holder with the
 * holder's level added, and setIndex then indexes the records by their IDs.
 */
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

	/** The unique IDs of one inserted project: a block of their own, each task keeping its ID in its file there. */
	private static final int BLOCK = 0x400000;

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
		// A null holder, or one not in the list, appends at the end; otherwise records go right
		// after it, and position++ keeps them in their given order.
		int at = (record == null) ? -1 : records.indexOf(record);
		int position = (at < 0) ? records.size() : at + 1;
		// The holder's value 8 is added to each task's outline level only when it is an Integer,
		// so a holder at 2 turns a level-1 task into level 3.
		Object level = (record == null) ? null : record.getValue(8);
		// The block is chosen once, before any record is added; block 2 times 0x400000 (4194304)
		// turns unique ID 7 into 8388615.
		int key = blockOf(document, record) * BLOCK;
		for (Object item : (List<?>) content) {
			if ((item instanceof Record) && !records.contains(item)) {
				Task task = ((Record) item).getTask();
				if ((level instanceof Integer) && (task.getOutlineLevel() != null))
					task.setOutlineLevel(task.getOutlineLevel() + (Integer) level);
				task.setUniqueID(key + task.getUniqueID());
				records.add(position++, (Record) item);
			}
		}
	}

	/**
	 * The block of the inserted project that the record holds, the same whatever order the inserted projects are
	 * opened in: the holders of the document's own file take the blocks after the first (the document's own IDs) in
	 * their order, any other holder (an inserted project within an inserted one) the next block above all of them.
	 */
	private static int blockOf(Entry document, Record holder) {
		int holders = 0;
		for (Record each : document.getRecords()) {
			if (each.isLinked() && (each.getTask().getParentFile() == document.getProject())) {
				holders++;
				if (each == holder)
					return holders;
			}
		}
		// For a holder not from the document's own file: with 2 own holders and a highest index
		// key of 8388615, used = 8388615 / 4194304 = 2, so the block is max(2, 2) + 1 = 3.
		int used = document.getIndex().keySet().stream().mapToInt(Integer::intValue).max().orElse(0) / BLOCK;
		return Math.max(holders, used) + 1;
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
