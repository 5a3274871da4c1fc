/*
 * Renders a search result set as HTML in a read-only Swing editor pane and turns clicks and arrow
 * or Enter keys on its links into navigation. The constructor and applyState copy the rows, view
 * mode, group column and page number, take the search term from the first row's tokens, and then
 * build either an expanded or a condensed page. Each page has a column menu that counts rows per
 * first column and settles the effective view mode and totalCount, then up to ten rows of the
 * current page filtered by that mode, then a pager and the bookmark list. After setText, the
 * document's links are gathered into a Navigator that keeps the keyboard selection. handleLink
 * reads a link's prefix and opens an entry, a record detail, another view mode, a bookmarked
 * search, another page or a record activation, mostly through SPVFrame.showView.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.Item;
import com.brabeza.Record;
import com.brabeza.ResultRow;
import com.brabeza.RowItem;

/**
 * An editor pane capable of rendering the search results.
 */
public class ResultsPane
	extends JEditorPane
	implements HyperlinkListener, KeyListener {

	/** The results to display. */
	private Vector<ResultRow> results = null;

	/**
	 * Built from the display date setting in initialize; it formats Date search tokens and every
	 * date column, so it must exist before findSearchTerm or any renderer runs.
	 */
	private SimpleDateFormat dateFormat = null;	// date format

	/** Most recent group category value.
	 This variable is used when rendering group rows to determine whether the
	 category header should be rendered, or just the data below. */
	private Integer lastGroupKey = null;

	/**
	 * Receives the record picked through a record link, and is handed with its current selection
	 * to the detail view.
	 */
	private Selection selection = null;	// selection

	/**
	 * Maps each row's first column id to the number of rows carrying it. Both menu builders
	 * rebuild it from scratch on every render.
	 */
	HashMap<Integer, Integer> columnCounts = null;	// column value counts

	/**
	 * 0 shows Item rows, 1 and 2 show Record rows whose first column is 1 or 184, 3 shows rows of
	 * groupColumn merged by column 181, and 4 shows rows of groupColumn with their date fields.
	 * The menu builders may move it from 0 towards 3 when the chosen kind has no rows.
	 */
	private int viewMode = -1;	// which kind of rows is shown, 0 to 4

	/** For group type, which column is the group by. */
	private int groupColumn = -1;

	/** Term that was searched for. */
	private String searchTerm = null;

	/** Number of results rendered so far. */
	private int rowCounter = 0;

	/**
	 * One-based page index; page p covers filtered rows (p-1)*10+1 through p*10.
	 */
	private int pageNumber = 1;
	/**
	 * Reset to 0 by findSearchTerm and set by the menu builders to the row count of the chosen
	 * view, so the pager must be built after the menu.
	 */
	private int totalCount = 0;

	/** The navigator provides next and previous functionality. */
	private Navigator navigator;

	/**
	 * Static, so it is shared by every pane; handleLink sets it only for the duration of the
	 * record activation call.
	 */
	private static boolean activating = false;

	/** Masked string table, unmasked once when the class loads. */
	private static final String[] strings = {
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode("")
	};

	/**
	 * Reverses the XOR mask applied to the entries of the string table.
	 */
	private static String decode(String masked) {

		// Each character is XORed with a key that depends only on its position, so applying the
		// same routine twice returns the input.
		char[] chars = masked.toCharArray();

		for (int index = 0; index < chars.length; index++) {

			int key;

			// The key cycles through five values by index modulo 5, so characters 0, 5, 10 and so
			// on share the first key.
			switch (index % 5) {
			case 0:
				key = 108;
				break;
			case 1:
				key = 54;
				break;
			case 2:
				key = 3;
				break;
			case 3:
				key = 123;
				break;
			default:
				key = 9;
				break;
			}

			chars[index] = (char)(chars[index] ^ key);
		}

		// Interning lets equal table entries share one String instance.
		return new String(chars).intern();
	}

	/**
	 * A null argument fails at once with IllegalArgumentException. Otherwise the state is copied
	 * and the page is rendered during construction.
	 */
	protected ResultsPane(SearchResults results)
			throws IllegalArgumentException {

		if (null == results) {
			throw new IllegalArgumentException(strings[95]);
		}

		// All four values must be in place before initialize, because it derives the search term
		// and renders from them.
		this.results = results.getResults();
		this.viewMode = results.getViewMode();
		this.groupColumn = results.getGroupColumn();
		this.pageNumber = results.getPageNumber();

		initialize();
	}

	private void initialize() {

		// The HTML kit makes setText parse markup, and the pane is read-only but focusable so
		// keyListener events reach handleKey.
		setEditorKit(new HTMLEditorKit());
		setEditable(false);
		setFocusable(true);

		addKeyListener(this);

		// Replaces the default text highlighter with one drawing in blue.
		Highlighter hilit = new ColorHighlighter(Color.blue);

		setHighlighter(hilit);

		// Must precede findSearchTerm, which formats any Date token with this format.
		this.dateFormat = new SimpleDateFormat(Settings.getDisplayDateFormat().getValue());

		selection = new Selection(null);

		// Runs before rendering because it resets totalCount and may force view mode 4.
		findSearchTerm();

		// Listen for any hyperlink events on this component

		addHyperlinkListener(this);

		// The frame-wide expanded flag picks the renderer; buildLink reads the same flag, so both
		// must agree during one render.
		if (SPVFrame.isExpandedView())
			renderExpanded(viewMode);
		else
			renderCondensed(viewMode);
	}

	/**
	 * Swaps in a new result set on an existing pane and re-renders. It returns the renderer's
	 * result, which is true on every path of both renderers.
	 */
	public boolean applyState(SearchResults results) {

		pageNumber = results.getPageNumber();
		groupColumn = results.getGroupColumn();
		this.results = results.getResults();
		viewMode = results.getViewMode();
		// Called after viewMode is assigned so that a Date token can override it to mode 4.
		findSearchTerm();

		if (SPVFrame.isExpandedView())

			return renderExpanded(viewMode);
		else

			return renderCondensed(viewMode);
	}

	/**
	 * Builds the term from the first row's tokens only, so the result vector needs at least one
	 * row. String tokens are joined with spaces and Date tokens are formatted with dateFormat.
	 */
	private void findSearchTerm() {

		// Figure out the search term used

		totalCount = 0;

		Vector columns = results.get(0).getTokens();
		StringBuffer terms = new StringBuffer();
		Iterator columnIterator = columns.iterator();

		while (columnIterator.hasNext()) {

			Object o = columnIterator.next();

			if (o instanceof String) {

				terms.append((String)o);
				terms.append(" ");
			} else {
				terms.append(this.dateFormat.format((Date)o));

				// A Date among the tokens switches the pane to the grouped date-summary mode 4,
				// whatever mode was requested.
				viewMode = 4;
			}
		}

		// Trimming removes the space left after the last String token.
		searchTerm = terms.toString().trim();
	}

	/**
	 * Builds the full HTML for the expanded layout in one buffer, sets it as the pane text and
	 * refreshes the navigator. The parameter is copied into the field first because
	 * buildColumnMenu reads and may change the field.
	 */
	private boolean renderExpanded(int viewMode) {

		rowCounter = 0;
		this.viewMode = viewMode;

		StringBuffer sb = new StringBuffer();
		int recNo = 0;
		// Index of the last row before this page; for pageNumber 3 it is 20, so rows 21 to 30 of
		// the filtered kind are shown.
		int firstRec = (pageNumber - 1) * 10;

		sb.append(pageHeader());

		sb.append(strings[68]);

		sb.append(strings[61]);

		sb.append(Messages.getText(strings[62]));

		sb.append(strings[72]);

		// This is the size of the whole result vector, not of the filtered view.
		sb.append(results.size() + "\n");

		sb.append(strings[66]);

		sb.append(strings[74]);

		sb.append(Messages.getText(strings[13])).append(" ");

		sb.append(strings[64]).append(searchTerm)
				.append(strings[67]);

		sb.append(strings[69]);

		// Must run before the row loop and before buildPageLinks: it may move this.viewMode to a
		// fallback mode and it sets totalCount and groupColumn.
		sb.append(buildColumnMenu());

		StringBuffer bookmark = new StringBuffer(strings[16]);

		bookmark.append(strings[58]);

		bookmark.append(strings[29]);

		bookmark.append(strings[59]);

		bookmark.append(strings[76]);

		// Bookmarks come from the shared search engine; a null list just leaves the bookmark block
		// empty.
		LinkedList book = SPVFrame.getSearchEngine().getBookmarks();

		if (null != book) {

			Iterator bookIter = book.iterator();

			while (bookIter.hasNext()) {

				String term = (String)bookIter.next();

				// Null or empty bookmark terms are skipped, so they produce no link.
				if (null == term || term.length() <= 0)
					continue;

				bookmark.append(strings[71]);

				bookmark.append(strings[26]);

				bookmark.append("");

				bookmark.append(term);

				bookmark.append(strings[65]);

				// The label keeps at most 15 characters, so "quarterly budget review" shows as
				// "quarterly budge" while the link keeps the full term.
				bookmark.append(term.substring(0, Math.min(15, term.length())));

				bookmark.append(strings[75]);
			}
		}

		bookmark.append(strings[60]);

		sb.append(bookmark);

		sb.append(strings[63]);

		sb.append(strings[56]);

		Iterator iter = results.iterator();
		boolean firstEntry = true;

		while (iter.hasNext()) {

			ResultRow row = (ResultRow)iter.next();
			RowItem item = row.getItem();

			// Switches on the field rather than the parameter, so a fallback chosen by
			// buildColumnMenu decides which rows are shown.
			switch (this.viewMode) {

				case 0:
					if ((item instanceof Item)) {
						recNo++;

						// recNo counts only rows matching the current mode, so paging applies to
						// the filtered list and not to the raw vector.
						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							// The separator goes between entries, never before the first one shown
							// on the page.
							if (!firstEntry) {
								sb.append(strings[70]);
							}

							firstEntry = false;

							sb.append(renderEntryRow(row));
						}
					}
					break;

				case 1:
					// Record rows whose first column id is 1.
					if (((item instanceof Record)) && row.getColumns()[0] == Integer.valueOf(1).intValue()) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							if (!firstEntry) {
								sb.append(strings[70]);
							}

							firstEntry = false;
							sb.append(renderRecordRow(row));
						}
					}
					break;

				case 2:

					// Record rows whose first column id is 184; they render with that column's
					// value below.
					if (((item instanceof Record)) && row.getColumns()[0] == Integer.valueOf(184).intValue()) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							if (!firstEntry) {
								sb.append(strings[70]);
							}

							firstEntry = false;
							sb.append(renderRecordWithLink(row));
						}
					}
					break;

				case 3:

					// Rows of the chosen group column; column 181 of the record is the group key
					// used to merge consecutive rows.
					if (((item instanceof Record)) && row.getColumns()[0] == groupColumn) {
						Record record = (Record)item;
						Integer value = (Integer)record.getValue(181);

						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							if (!firstEntry) {
								sb.append(strings[70]);
							}

							firstEntry = false;
							// When this row's key equals the previous shown row's key the title is
							// left out. Keys 7, 7, 9 give a title, no title, then a title.
							sb.append(renderGroupRow(row, value != null && value.equals(lastGroupKey)));

							// Updated only for rows on this page, so the comparison uses the
							// previous row actually rendered.
							lastGroupKey = value;
						}
					}
					break;

				case 4:
					// Same filter as mode 3, but each row shows its date fields through
					// renderRecordSummary.
					if (((item instanceof Record)) && row.getColumns()[0] == groupColumn) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							if (!firstEntry)
								sb.append(strings[70]);

							sb.append(renderRecordSummary(row));
						}
					}
					break;
			}
		}

		sb.append(strings[73]);

		// Built after the menu so that totalCount already holds the count of the chosen view.
		sb.append(buildPageLinks());

		sb.append(strings[57]);

		// Replaces the whole document; the caret goes back to the top so the pane opens scrolled
		// to the start.
		setText(sb.toString());
		setCaretPosition(0);

		setVisible(true);

		// Resets the group key so the next render starts a fresh group comparison.
		lastGroupKey = Integer.valueOf(-1);

		// getText returns the document as the HTML kit writes it back, which can differ from the
		// text passed in. When it differs, the links are collected again.
		boolean changed = !getText().equals(sb.toString());

		if (changed) {
			rebuildNavigator();

			return true;
		}

		// When the text is unchanged, the existing navigator only redraws its current selection.
		navigator.showSelection(this);

		return true;
	}

	/**
	 * Condensed counterpart of renderExpanded, using the same paging window and the same mode
	 * filters. The bookmarks and pager go after the rows, and rows are built by the condensed
	 * renderers, which use rowCounter for separators.
	 */
	private boolean renderCondensed(int viewMode) {

		rowCounter = 0;
		this.viewMode = viewMode;

		StringBuffer sb = new StringBuffer();
		int recNo = 0;
		int firstRec = (pageNumber - 1) * 10;

		sb.append(pageHeaderCondensed());
		// The menu is built first for the same reason as in the expanded view: it may change
		// viewMode, totalCount and groupColumn before the rows are filtered.
		sb.append(buildCondensedMenu());
		sb.append(strings[21]);

		sb.append(strings[15]);

		sb.append(Messages.getText(strings[13])).append(" ")
				.append(strings[23])
				.append(searchTerm)
				.append(strings[19])
				.append(strings[16]);

		Iterator iter = results.iterator();

		while (iter.hasNext()) {

			ResultRow row = (ResultRow)iter.next();
			RowItem item = row.getItem();

			// Each case mirrors the expanded loop, but separators come from the renderers through
			// rowCounter instead of a firstEntry flag.
			switch (this.viewMode) {

				case 0:
					if ((item instanceof Item)) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							sb.append(renderEntryCondensed(row));
						}
					}
					break;

				case 1:
					if (((item instanceof Record)) && row.getColumns()[0] == Integer.valueOf(1).intValue()) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							sb.append(renderRecordCondensed(row));
						}
					}
					break;

				case 2:

					if (((item instanceof Record)) && row.getColumns()[0] == Integer.valueOf(184).intValue()) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {
							sb.append(renderRecordFull(row));
						}
					}
					break;

				case 3:

					if (((item instanceof Record)) && row.getColumns()[0] == groupColumn) {
						Record record = (Record)item;
						Integer value = (Integer)record.getValue(181);

						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {

							// Group merging works as in the expanded view: a repeated column 181
							// key omits the title.
							sb.append(renderGroupRowCondensed(row, value != null && value.equals(lastGroupKey)));

							lastGroupKey = value;
						}
					}
					break;

				case 4:
					if (((item instanceof Record)) && row.getColumns()[0] == groupColumn) {
						recNo++;

						if (recNo > firstRec && recNo <= (firstRec + 10)) {

							sb.append(renderGroupRecord(row));
						}
					}
					break;
			}
		}

		// Text pager built after the menu, so totalCount is already known.
		sb.append(buildPageLinksText());

		sb.append(strings[17]);

		sb.append(strings[21]);

		// Bookmarks are built with buildLink here, so they carry the same bookmark prefix that
		// handleLink checks.
		StringBuffer bookmark = new StringBuffer(strings[24]);

		LinkedList book = SPVFrame.getSearchEngine().getBookmarks();

		if (null != book) {

			Iterator bookIter = book.iterator();

			while (bookIter.hasNext()) {

				String term = (String)bookIter.next();

				if (null == term || term.length() <= 0)
					continue;

				bookmark.append(strings[27]);

				// The label is cut to 15 characters while the full term goes into the link.
				bookmark.append(buildLink(term.substring(0, Math.min(15, term.length())),
						strings[26],
						term));

				bookmark.append("\n");
			}
		}

		bookmark.append(strings[22]);
		bookmark.append(strings[17]);

		sb.append(bookmark);

		sb.append(strings[18]);
		sb.append(strings[14]);
		sb.append(strings[25]);
		sb.append(strings[20]);

		// As in renderExpanded, a difference between the returned text and the built text triggers
		// a navigator rebuild.
		setText(sb.toString());
		setCaretPosition(0);

		setVisible(true);

		lastGroupKey = Integer.valueOf(-1);

		boolean changed = !getText().equals(sb.toString());

		if (changed) {
			rebuildNavigator();

			return true;
		}

		navigator.showSelection(this);

		return true;
	}

	/**
	 * Collects the links of the current HTML document in document order and starts a new Navigator
	 * over them. The first link is selected when any exist, so arrow and Enter keys work at once.
	 */
	private void rebuildNavigator() {

		// Collect the navigation items

		Vector items = LinkCollector.collectLinks((HTMLDocument)this.getDocument());

		navigator = new Navigator(items);

		if (items.size() > 0) {
			navigator.selectAt(this, 0);
		}

	}

	/**
	 * Builds the href tags on the page that jump to other pages.
	 *
	 * @return	the HTML that defines the links
	 */
	private String buildPageLinks() {

		// Integer division rounds up the page count: totalCount 25 gives 24/10+1 = 3. totalCount 0
		// gives 0+1 = 1, because Java division truncates toward zero.
		int totalPages = ((totalCount - 1) / 10) + 1;

		StringBuffer sb = new StringBuffer();

		sb.append(strings[108]);

		sb.append(strings[68]);

		sb.append(strings[110]);

		sb.append(strings[116]);

		// First, previous buttons

		sb.append(strings[113]);

		sb.append(strings[119]);

		sb.append(strings[68]);

		sb.append(strings[112]);

		String first = Messages.getText(strings[47]);
		String prev = strings[109] + Messages.getText(strings[45]);

		// The first-page link exists only past page 1; on page 1 the plain label is shown with
		// different cell markup.
		if (pageNumber > 1) {
			sb.append(strings[104]);

			first = buildLink(first, strings[48],
					"");
		} else
			sb.append(strings[111]);

		sb.append(first);
		sb.append(strings[66]);
		sb.append(strings[112]);
		sb.append(strings[106]);
		sb.append(strings[114]);
		sb.append(strings[117]);
		sb.append(strings[66]);
		sb.append(strings[118]);
		sb.append(strings[105]);
		sb.append(strings[113]);

		// Table that contains the previous buttons

		sb.append(strings[119]);

		sb.append(strings[68]);

		sb.append(strings[112]);

		sb.append(strings[104]);

		// Links to pageNumber-1, which stays at least 1 because this branch needs pageNumber > 1.
		if (pageNumber > 1) {
			prev = buildLink(prev, strings[48],
					String.valueOf(pageNumber - 1));

			sb.append(strings[104]);
		} else
			sb.append(strings[111]);

		sb.append(prev);
		sb.append(strings[66]);
		sb.append(strings[112]);
		sb.append(strings[106]);
		sb.append(strings[114]);
		sb.append(strings[117]);
		sb.append(strings[66]);
		sb.append(strings[118]);
		sb.append(strings[107]);
		sb.append(Messages.getText(strings[49]));
		sb.append(strings[101]);
		// Shows the range on this page: pageNumber 3 with totalCount 25 gives 21 to min(30, 25) =
		// 25 of 25.
		sb.append(String.valueOf(((pageNumber - 1) * 10) + 1));
		sb.append(strings[101]);
		sb.append(Messages.getText(strings[44]));
		sb.append(strings[101]);
		sb.append(String.valueOf(Math.min((pageNumber * 10), totalCount)));
		sb.append(strings[101]);
		sb.append(Messages.getText(strings[53]));
		sb.append(strings[101]);
		sb.append(String.valueOf(totalCount));
		sb.append(strings[101]);
		sb.append(strings[101]);
		sb.append(strings[118]);
		sb.append(strings[105]);
		sb.append(strings[113]);

		// Table that contains the next buttons

		sb.append(strings[119]);

		sb.append(strings[68]);

		sb.append(strings[112]);

		sb.append(strings[104]);

		String next = Messages.getText(strings[52]) + strings[115];
		String last = Messages.getText(strings[46]);

		// Next and last links exist only before the final page, so on the last page both labels
		// stay plain text.
		if (pageNumber < totalPages) {

			sb.append(strings[104]);

			next = buildLink(next, strings[48],
					String.valueOf(pageNumber + 1));
		} else
			sb.append(strings[111]);

		sb.append(next);
		sb.append(strings[66]);
		sb.append(strings[112]);
		sb.append(strings[106]);
		sb.append(strings[114]);
		sb.append(strings[117]);
		sb.append(strings[66]);
		sb.append(strings[118]);
		sb.append(strings[105]);
		sb.append(strings[113]);

		// Table that contains the last button

		sb.append(strings[119]);

		sb.append(strings[68]);

		sb.append(strings[112]);

		// The last link jumps straight to totalPages, computed above from totalCount.
		if (pageNumber < totalPages) {
			last = buildLink(last, strings[48],
					String.valueOf(totalPages));

			sb.append(strings[104]);
		} else
			sb.append(strings[111]);

		sb.append(last);
		sb.append(strings[66]);
		sb.append(strings[112]);
		sb.append(strings[106]);
		sb.append(strings[114]);
		sb.append(strings[117]);
		sb.append(strings[66]);
		sb.append(strings[110]);
		sb.append(strings[106]);
		sb.append(strings[114]);

		return sb.toString();
	}

	/**
	 * Plain-text pager for the condensed view, using the same rules as buildPageLinks: range text,
	 * then first and previous linked only past page 1, then next and last linked only before
	 * totalPages.
	 */
	private String buildPageLinksText() {

		int totalPages = ((totalCount - 1) / 10) + 1;

		StringBuffer sb = new StringBuffer();

		sb.append(strings[51]);

		sb.append(Messages.getText(strings[49]))
				.append(" ")
				.append(String.valueOf(((pageNumber - 1) * 10) + 1))
				.append(" ")
				.append(Messages.getText(strings[44]))
				.append(" ")
				.append(String.valueOf(Math.min((pageNumber * 10), totalCount)))
				.append(" ")
				.append(Messages.getText(strings[53]))
				.append(" ")
				.append(String.valueOf(totalCount))
				.append(strings[7]);

		String first = Messages.getText(strings[47]);

		if (pageNumber > 1) {
			// The first-page link carries no page number, unlike previous, next and last.
			first = buildLink(first, strings[48], "");
		}

		sb.append(first)
				.append(strings[10]);

		String prev = Messages.getText(strings[45]);

		if (pageNumber > 1) {
			prev = buildLink(prev, strings[48],
					String.valueOf(pageNumber - 1));
		}

		sb.append(prev)
				.append(strings[10]);

		// Put in the next, and last links

		String next = Messages.getText(strings[52]);
		String last = Messages.getText(strings[46]);

		if (pageNumber < totalPages) {
			next = buildLink(next, strings[48],
					String.valueOf(pageNumber + 1));
		}
		sb.append(next)
				.append(strings[10]);

		if (pageNumber < totalPages) {
			last = buildLink(last, strings[48],
					String.valueOf(totalPages));
		}
		sb.append(last)
				.append(strings[50]);

		return sb.toString();
	}

	private String pageHeader() {
		return strings[96];
	}

	private String pageHeaderCondensed() {
		return strings[120];
	}

	/**
	 * Builds the jump menu for the results window.
	 *
	 * @return String browser menu
	 */
	private String buildColumnMenu() {

		// Counts rows per first column, lists one menu link per column kind that has rows, and
		// picks the effective view. In modes 0 to 2 it steps to the next mode when the requested
		// kind is empty, and in modes 3 and 4 it chooses groupColumn. totalCount is set to the row
		// count of the chosen view for the pager.
		StringBuffer sb = new StringBuffer();
		StringBuffer menuEntry;

		// Start the menu

		sb.append(strings[68]);

		sb.append(strings[89]);

		sb.append(strings[15]);

		sb.append(strings[79]);

		// Construct a hash of the different fields (columns) found in the results
		// along with how many records the results contain for each field.

		columnCounts = new HashMap<Integer, Integer>();

		Iterator iter = results.iterator();
		Integer columnKey;

		while (iter.hasNext()) {

			ResultRow row = (ResultRow)iter.next();

			// Only the first column of each row decides its kind.
			columnKey = row.getColumns()[0];

			// Rows with first columns 6, 6 and 1 give the map {6=2, 1=1}.
			if (columnCounts.containsKey(columnKey)) {

				Integer count = columnCounts.get(columnKey);

				columnCounts.put(columnKey, Integer.valueOf(count.intValue() + 1));

			} else {
				columnCounts.put(columnKey, Integer.valueOf(1));
			}
		}

		// The current page's table model supplies display names for numbered columns.
		ResultTableModel model = SPVFrame.currentPage().getTableModel();

		sb.append(strings[16])
				.append(strings[93])
				.append(strings[29])
				.append(strings[59]);

		sb.append(strings[76]);

		// If not viewing groups, build the viewing links

		if (4 != viewMode) {

			// Column 6 backs mode 0. If it has no rows and mode 0 was requested, the mode falls
			// through to 1, and the checks below can step it further to 2 and 3.
			if (null != columnCounts.get(Integer.valueOf(6))
					&& columnCounts.get(Integer.valueOf(6)).intValue() > 0) {
				// Quick find the default view

				if (0 == viewMode) {
					// totalCount is set only for the mode being shown, so the pager counts just
					// that kind of row.
					totalCount = columnCounts.get(Integer.valueOf(6)).intValue();
				}

				menuEntry = new StringBuffer(strings[81]);

				menuEntry.append(String.valueOf(6))
						.append(strings[65])
						.append(Messages.getText(strings[38]))
						.append(strings[85])
						.append(columnCounts.get(Integer.valueOf(6)))
						.append(strings[82]);

				sb.append(menuEntry);
			} else if (viewMode == 0)
				viewMode = 1;

			if (null != columnCounts.get(Integer.valueOf(1))
					&& columnCounts.get(Integer.valueOf(1)).intValue() > 0) {
				// Quick find the default view

				if (1 == viewMode) {
					totalCount = columnCounts.get(Integer.valueOf(1)).intValue();
				}

				menuEntry = new StringBuffer(strings[81]);

				menuEntry.append(String.valueOf(1))
						.append(strings[65])
						.append(Messages.getText(strings[88]))
						.append(strings[85])
						.append(columnCounts.get(Integer.valueOf(1)))
						.append(strings[82]);

				sb.append(menuEntry);
			} else if (viewMode == 1)
				viewMode = 2;

			if (null != columnCounts.get(Integer.valueOf(184))
					&& columnCounts.get(Integer.valueOf(184)).intValue() > 0) {
				// Quick find the default view

				if (2 == viewMode) {
					totalCount = columnCounts.get(Integer.valueOf(184)).intValue();
				}

				menuEntry = new StringBuffer(strings[81]);

				menuEntry.append(String.valueOf(184))
						.append(strings[65])
						.append(Messages.getText(strings[9]))
						.append(strings[91])
						.append(columnCounts.get(Integer.valueOf(184)))
						.append(strings[82]);

				sb.append(menuEntry);
			} else if (viewMode == 2)
				viewMode = 3;

			// Columns 150 to 179 are the candidate group columns for mode 3; each one with rows
			// gets a menu link.
			for (int i = 150; i <= 179; i++) {

				if (null != columnCounts.get(Integer.valueOf(i)) &&
						columnCounts.get(Integer.valueOf(i)).intValue() > 0) {
					// Quick find the default view

					if (3 == viewMode && 0 == totalCount) {
						// Only the first such column with rows sets totalCount, which matches the
						// groupColumn picked below.
						totalCount = columnCounts.get(Integer.valueOf(i)).intValue();
					}

					menuEntry = new StringBuffer(strings[12]);

					menuEntry.append(strings[92])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(columnCounts.get(Integer.valueOf(i)))
							.append(strings[87]);

					sb.append(menuEntry);
				}
			}

			// Nothing found yet

			if (viewMode == 0) {
				// Second pass that repeats the fallback chain, so an empty mode 0 can end at mode
				// 3 after the links are written.
				Integer val = columnCounts.get(Integer.valueOf(6));

				if (null == val || val.intValue() < 1)
					viewMode = 1;
			}

			if (viewMode == 1) {

				Integer val = columnCounts.get(Integer.valueOf(1));

				if (null == val || val.intValue() < 1)
					viewMode = 2;
			}

			if (viewMode == 2) {

				Integer val = columnCounts.get(Integer.valueOf(184));

				if (null == val || val.intValue() < 1)
					viewMode = 3;
			}

			// Mode 3 takes the lowest column from 150 to 179 that has rows as its group column; if
			// none has rows, groupColumn keeps its earlier value.
			if (viewMode == 3) {

				for (int i = 150; i <= 179; i++) {

					Integer count = columnCounts.get(Integer.valueOf(i));

					if (null != count && count.intValue() > 0) {
						groupColumn = i;
						break;
					}
				}
			}

		} else {
			// Groups

			if (null != columnCounts.get(Integer.valueOf(2)) &&
					columnCounts.get(Integer.valueOf(2)).intValue() > 0) {
				// Quick find the default view

				totalCount = columnCounts.get(Integer.valueOf(2)).intValue();
				// In mode 4, column 2 wins whenever it has rows; each later column sets totalCount
				// and groupColumn only while totalCount is still 0.
				groupColumn = 2;

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[80]),
								strings[83],
								String.valueOf(2)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(2)))
						.append(strings[87]);
			}

			if (null != columnCounts.get(Integer.valueOf(17)) &&
					columnCounts.get(Integer.valueOf(17)).intValue() > 0) {
				// Quick find the default view

				if (0 == totalCount) {
					// The first listed date column with rows, in the order 2, 17, 22, 131, 39–48,
					// 140–149, 62–71, becomes the group column.
					totalCount = columnCounts.get(Integer.valueOf(17)).intValue();
					groupColumn = 17;
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[86]),
								strings[83],
								String.valueOf(17)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(17)))
						.append(strings[87]);
			}

			if (null != columnCounts.get(Integer.valueOf(22)) &&
					columnCounts.get(Integer.valueOf(22)).intValue() > 0) {
				// Quick find the default view

				if (0 == totalCount) {
					totalCount = columnCounts.get(Integer.valueOf(22)).intValue();
					groupColumn = 22;
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[78]),
								strings[83],
								String.valueOf(22)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(22)))
						.append(strings[87]);
			}

			if (null != columnCounts.get(Integer.valueOf(131)) &&
					columnCounts.get(Integer.valueOf(131)).intValue() > 0) {
				// Quick find the default view

				if (0 == totalCount) {
					totalCount = columnCounts.get(Integer.valueOf(131)).intValue();
					groupColumn = 131;
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[90]),
								strings[83],
								String.valueOf(131)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(131)))
						.append(strings[87]);
			}

			for (int i = 39; i <= 48; i++) {

				Integer val;

				if ((val = columnCounts.get(Integer.valueOf(i))) != null && val.intValue() > 0) {
					// Quick find the default view

					if (0 == totalCount) {
						totalCount = val.intValue();
						groupColumn = i;
					}

					sb.append(strings[84])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(val)
							.append(strings[87]);
				}
			}

			for (int i = 140; i <= 149; i++) {

				Integer val;

				if ((val = columnCounts.get(Integer.valueOf(i))) != null && val.intValue() > 0) {
					// Quick find the default view

					if (0 == totalCount) {
						totalCount = val.intValue();
						groupColumn = i;
					}

					sb.append(strings[84])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(val)
							.append(strings[87]);
				}
			}

			for (int i = 62; i <= 71; i++) {

				Integer val;

				if ((val = columnCounts.get(Integer.valueOf(i))) != null && val.intValue() > 0) {
					// Quick find the default view

					if (0 == totalCount) {
						totalCount = val.intValue();
						groupColumn = i;
					}

					sb.append(strings[84])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(val)
							.append(strings[87]);
				}
			}

			// Nothing found yet

			if (viewMode == 0) {
				Integer val = columnCounts.get(Integer.valueOf(6));

				if (null == val || val.intValue() < 1)

					viewMode = 1;
			}
		}

		// End the menu

		sb.append(strings[77]);

		// The closing markup goes after either branch, so the menu is always complete even when no
		// column has rows.
		return sb.toString();
	}

	/**
	 * Builds the jump menu for the results window.
	 *
	 * @return String browser menu
	 */
	private String buildCondensedMenu() {

		// Same counting, fallback and group-column rules as buildColumnMenu, with condensed markup
		// and a header that shows the total row count. Any change to the mode rules must be made
		// in both methods.
		StringBuffer sb = new StringBuffer();

		// Start the menu

		sb.append(strings[102]);

		// Shows the size of the whole result vector, before filtering by mode.
		sb.append(strings[100])
				.append(Messages.getText(strings[62]))
				.append(strings[101])
				.append(results.size())
				.append(strings[99]);

		// Construct a hash of the different fields (columns) found in the results
		// along with how many records the results contain for each field.

		columnCounts = new HashMap<Integer, Integer>();

		Iterator iter = results.iterator();
		Integer columnKey;

		while (iter.hasNext()) {

			ResultRow row = (ResultRow)iter.next();

			columnKey = row.getColumns()[0];

			if (columnCounts.containsKey(columnKey)) {

				Integer count = columnCounts.get(columnKey);

				columnCounts.put(columnKey, Integer.valueOf(count.intValue() + 1));

			} else {
				columnCounts.put(columnKey, Integer.valueOf(1));
			}
		}

		sb.append(strings[103]);

		// Looked up after counting; the model gives the link text for numbered columns.
		ResultTableModel model = SPVFrame.currentPage().getTableModel();

		// If not viewing groups, build the viewing links

		if (4 != viewMode) {

			if (null != columnCounts.get(Integer.valueOf(6))
					&& columnCounts.get(Integer.valueOf(6)).intValue() > 0) {
				// Quick find the default view

				if (0 == viewMode) {
					totalCount = columnCounts.get(Integer.valueOf(6)).intValue();
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[38]),
								strings[83],
								String.valueOf(6)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(6)))
						.append(strings[87]);
			} else if (viewMode == 0)
				viewMode = 1;

			if (null != columnCounts.get(Integer.valueOf(1))
					&& columnCounts.get(Integer.valueOf(1)).intValue() > 0) {
				// Quick find the default view

				if (1 == viewMode) {
					totalCount = columnCounts.get(Integer.valueOf(1)).intValue();
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[88]),
								strings[83],
								String.valueOf(1)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(1)))
						.append(strings[87]);
			} else if (viewMode == 1)
				viewMode = 2;

			if (null != columnCounts.get(Integer.valueOf(184))
					&& columnCounts.get(Integer.valueOf(184)).intValue() > 0) {
				// Quick find the default view

				if (2 == viewMode) {
					totalCount = columnCounts.get(Integer.valueOf(184)).intValue();
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[9]),
								strings[83],
								String.valueOf(184)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(184)))
						.append(strings[87]);
			} else if (viewMode == 2)
				viewMode = 3;

			for (int i = 150; i <= 179; i++) {

				if (null != columnCounts.get(Integer.valueOf(i)) &&
						columnCounts.get(Integer.valueOf(i)).intValue() > 0) {
					// Quick find the default view

					if (3 == viewMode && 0 == totalCount) {
						totalCount = columnCounts.get(Integer.valueOf(i)).intValue();
					}

					sb.append(strings[12])
							.append(strings[92])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(columnCounts.get(Integer.valueOf(i)))
							.append(strings[87]);
				}
			}

			// Nothing found yet

			if (viewMode == 0) {
				Integer val = columnCounts.get(Integer.valueOf(6));

				if (null == val || val.intValue() < 1)
					viewMode = 1;
			}

			if (viewMode == 1) {

				Integer val = columnCounts.get(Integer.valueOf(1));

				if (null == val || val.intValue() < 1)
					viewMode = 2;
			}

			if (viewMode == 2) {

				Integer val = columnCounts.get(Integer.valueOf(184));

				if (null == val || val.intValue() < 1)
					viewMode = 3;
			}

			if (viewMode == 3) {

				for (int i = 150; i <= 179; i++) {

					Integer count = columnCounts.get(Integer.valueOf(i));

					if (null != count && count.intValue() > 0) {
						groupColumn = i;
						break;
					}
				}
			}

		} else {
			// Groups

			if (null != columnCounts.get(Integer.valueOf(2)) &&
					columnCounts.get(Integer.valueOf(2)).intValue() > 0) {
				// Quick find the default view

				totalCount = columnCounts.get(Integer.valueOf(2)).intValue();
				groupColumn = 2;

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[80]),
								strings[83],
								String.valueOf(2)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(2)))
						.append(strings[87]);
			}

			if (null != columnCounts.get(Integer.valueOf(17)) &&
					columnCounts.get(Integer.valueOf(17)).intValue() > 0) {
				// Quick find the default view

				if (0 == totalCount) {
					totalCount = columnCounts.get(Integer.valueOf(17)).intValue();
					groupColumn = 17;
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[86]),
								strings[83],
								String.valueOf(17)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(17)))
						.append(strings[87]);
			}

			if (null != columnCounts.get(Integer.valueOf(22)) &&
					columnCounts.get(Integer.valueOf(22)).intValue() > 0) {
				// Quick find the default view

				if (0 == totalCount) {
					totalCount = columnCounts.get(Integer.valueOf(22)).intValue();
					groupColumn = 22;
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[78]),
								strings[83],
								String.valueOf(22)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(22)))
						.append(strings[87]);
			}

			if (null != columnCounts.get(Integer.valueOf(131)) &&
					columnCounts.get(Integer.valueOf(131)).intValue() > 0) {
				// Quick find the default view

				if (0 == totalCount) {
					totalCount = columnCounts.get(Integer.valueOf(131)).intValue();
					groupColumn = 131;
				}

				sb.append(strings[84])
						.append(buildLink(Messages.getText(strings[90]),
								strings[83],
								String.valueOf(131)))
						.append(strings[94])
						.append(columnCounts.get(Integer.valueOf(131)))
						.append(strings[87]);
			}

			for (int i = 39; i <= 48; i++) {

				Integer val;

				if ((val = columnCounts.get(Integer.valueOf(i))) != null && val.intValue() > 0) {
					// Quick find the default view

					if (0 == totalCount) {
						totalCount = val.intValue();
						groupColumn = i;
					}

					sb.append(strings[84])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(val)
							.append(strings[87]);
				}
			}

			for (int i = 140; i <= 149; i++) {

				Integer val;

				if ((val = columnCounts.get(Integer.valueOf(i))) != null && val.intValue() > 0) {
					// Quick find the default view

					if (0 == totalCount) {
						totalCount = val.intValue();
						groupColumn = i;
					}

					sb.append(strings[84])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(val)
							.append(strings[87]);
				}
			}

			for (int i = 62; i <= 71; i++) {

				Integer val;

				if ((val = columnCounts.get(Integer.valueOf(i))) != null && val.intValue() > 0) {
					// Quick find the default view

					if (0 == totalCount) {
						totalCount = val.intValue();
						groupColumn = i;
					}

					sb.append(strings[84])
							.append(buildLink(model.getColumnName(i),
									strings[83],
									String.valueOf(i)))
							.append(strings[94])
							.append(val)
							.append(strings[87]);
				}
			}

			// Nothing found yet

			if (viewMode == 0) {
				Integer val = columnCounts.get(Integer.valueOf(6));

				if (null == val || val.intValue() < 1)
					viewMode = 1;
			}
		}

		// End the menu

		sb.append(strings[66]);

		return sb.toString();
	}

	/**
	 * Renders a row as a entry link only.
	 */
	private String renderEntryRow(ResultRow row) {

		// Expanded entry row: the highlighted title is the link text, and the plain title, count
		// and item id fill the rest.
		Item item = (Item)row.getItem();
		String title = item.getTitle().trim();

		String highlighted = highlightTermsPlain(title, row.getTokens());

		StringBuffer sb = new StringBuffer();

		// Render the entry

		sb.append(strings[32])
				.append(strings[4])
				.append(strings[28])
				.append("").append(item.getId().toString()).append(strings[1])
				.append(highlighted)
				.append(strings[3])
				.append(title).append(" ")
				.append(Messages.getText(strings[31]))
				.append(" ").append(Integer.toString(item.getCount())).append(" ")
				.append(Messages.getText(strings[30]))
				.append("").append(strings[29]);

		return sb.toString();
	}

	/**
	 * Renders a row as a record row.
	 */
	private String renderRecordRow(ResultRow row) {

		// A record row is built from its title link, the detail lines and the footer link, in that
		// order, inside one wrapper.
		Record record = (Record)row.getItem();
		StringBuffer sb;

		sb = new StringBuffer(strings[32]);

		sb.append(renderRecordFields(row, record));

		sb.append(renderRecordDetails(record));

		sb.append(renderRecordFooter(record));

		sb.append(strings[29]);

		return sb.toString();
	}

	private String renderRecordFields(ResultRow row, Record record) {

		// Column 1 is the title and column 10 is the name that goes into the link; handleLink
		// later finds the record by that name.
		String title = (String)record.getValue(1);			// title
		title = title.trim();

		title = highlightTermsPlain(title, row.getTokens());

		StringBuffer sb = new StringBuffer();

		// Output name and hyperlink

		sb.append(strings[4])
				.append(strings[2])
				.append("").append((String)record.getValue(10))
				.append(strings[1])
				.append(title)
				.append(strings[3]);

		return sb.toString();
	}

	private String renderRecordFooter(Record record) {

		StringBuffer sb = new StringBuffer();

		// Footer link with the activation prefix; clicking it goes through handleLink's last
		// branch.
		sb.append(strings[4])
				.append(strings[33])
				.append("").append((String)record.getValue(10))
				.append(strings[65])
				.append(strings[34])
				.append(strings[3]);

		return sb.toString();
	}

	private String renderRecordDetails(Record record) {

		// Columns 2 and 3 are formatted with dateFormat, column 4 with toString, and column 6 is
		// shown as text.
		StringBuffer sb = new StringBuffer("");

		sb.append(wrapCell(Messages.getText(strings[40])))
				.append(strings[8])
				.append(dateFormat.format((Date)record.getValue(2)))
				.append(strings[10])
				.append(wrapCell(Messages.getText(strings[39])))
				.append(strings[8])
				.append(dateFormat.format((Date)record.getValue(3)))
				.append(strings[10])
				.append(wrapCell(Messages.getText(strings[35])))
				.append(strings[8])
				.append(record.getValue(4).toString())
				.append(strings[7])
				.append(wrapCell(Messages.getText(strings[38])))
				.append(strings[8]);

		String value = (String)record.getValue(6);

		// A null or empty column 6 is replaced by a localized placeholder text.
		if (null == value || value.length() < 1) {    // empty
			value = Messages.getText(strings[36]);
		}

		sb.append(value);

		sb.append(strings[37]);

		return sb.toString();
	}

	/**
	 * Renders a row as a record row with the value of column 184 below.
	 */
	private String renderRecordWithLink(ResultRow row) {

		// Title link first, then the standard detail lines, then column 184 with search terms
		// highlighted.
		Record record = (Record)row.getItem();
		String title = renderRecordFields(row, record);

		StringBuffer sb;
		String value;

		sb = new StringBuffer(renderFooterLinkText(record));

		sb.append(strings[7])
				.append(wrapCell(Messages.getText(strings[9])))
				.append(strings[8]);

		value = (String)record.getValue(184);
		value = highlightTermsPlain(value, row.getTokens());	// highlight

		sb.append(value);

		return title + sb;
	}

	/**
	 * Renders a row as a group row.
	 */
	private String renderGroupRow(ResultRow row, boolean sameRow) {

		// When sameRow is true only the field is rendered, so consecutive rows with the same group
		// key appear under one title.
		Record record = (Record)row.getItem();

		String title = null;

		if (!sameRow) {
			title = renderRecordFields(row, record);
		}

		String details = renderField(row, record);

		return ((null != title) ? title : "") + details;
	}

	/**
	 * Render the value for a group row.
	 */
	private String renderField(ResultRow row, Record record) {

		// Shows the row's own first column by its model name, with search terms highlighted in its
		// value.
		StringBuffer sb = new StringBuffer();

		int columnId = row.getColumns()[0];
		ResultTableModel model = SPVFrame.currentPage().getTableModel();
		String name = model.getColumnName(columnId);

		sb.append(wrapCell(name)).append(strings[8]);

		String value = (String)record.getValue(columnId);

		value = highlightTerms(value, row.getTokens());

		sb.append(value);

		return sb.toString();
	}

	/**
	 * Renders a normal record row, plus appends a single field.
	 */
	private String renderRecordSummary(ResultRow row) {

		// Title link followed by the date fields of the row's column, as chosen by describeField.
		Record record = (Record)row.getItem();

		String title = renderRecordFields(row, record);

		String details = describeField(row, record);

		return title + details;
	}

	/**
	 * Picks the columns to show from the row's first column. The date columns 2, 17 and 22 show
	 * start, end and duration from column triples; 131 shows itself and 130; the single-date
	 * ranges show one value; any other column adds nothing.
	 */
	private String describeField(ResultRow row, Record record) {

		String start, end, duration, col1, col2, col3;
		ResultTableModel model = SPVFrame.currentPage().getTableModel();

		switch (row.getColumns()[0]) {

		case 2:
		case 17:
		case 22:
			// The triples are (2, 3, 4), (17, 14, 13) and (22, 21, 20): start, end and duration in
			// that order.
			if (2 == row.getColumns()[0]) {
				col1 = model.getColumnName(2);
				col2 = model.getColumnName(3);
				col3 = model.getColumnName(4);
				start = dateFormat.format(record.getValue(2));
				end = dateFormat.format(record.getValue(3));
				duration = ((com.brabeza.Duration)record.getValue(4)).toString();

			} else if (17 == row.getColumns()[0]) {

				col1 = model.getColumnName(17);
				col2 = model.getColumnName(14);
				col3 = model.getColumnName(13);
				start = dateFormat.format(record.getValue(17));
				end = dateFormat.format(record.getValue(14));
				duration = ((com.brabeza.Duration)record.getValue(13)).toString();

			} else {    // 22

				col1 = model.getColumnName(22);
				col2 = model.getColumnName(21);
				col3 = model.getColumnName(20);
				start = dateFormat.format(record.getValue(22));
				end = dateFormat.format(record.getValue(21));
				duration = ((com.brabeza.Duration)record.getValue(20)).toString();
			}

			break;

		// Column 131 has a start and an end but no duration, so the duration part is left out
		// below.
		case 131:

			col1 = model.getColumnName(131);
			col2 = model.getColumnName(130);
			col3 = "";

			start = dateFormat.format(record.getValue(131));
			end = dateFormat.format(record.getValue(130));
			duration = "";

			break;

		// Single date columns: only the start part is shown.
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 140:
		case 141:
		case 142:
		case 143:
		case 144:
		case 145:
		case 146:
		case 147:
		case 148:
		case 149:
			col1 = model.getColumnName(row.getColumns()[0]);
			col2 = "";
			col3 = "";

			start = dateFormat.format(record.getValue(row.getColumns()[0]));
			end = "";
			duration = "";

			break;

		default:        // Other columns add nothing

			return "";
		}

		StringBuffer sb = new StringBuffer();

		sb.append(wrapCell(col1))
				.append(strings[8])
				.append(start);

		// End and duration parts are appended only when set, so single-date columns produce one
		// labeled value.
		if (!end.equals("")) {
			sb.append(strings[10])
					.append(wrapCell(col2))
					.append(strings[8])
					.append(end);
		}

		if (!duration.equals("")) {
			sb.append(strings[10])
					.append(wrapCell(col3))
					.append(strings[8])
					.append(duration);
		}

		return sb.toString();
	}

	/**
	 * Renders a row as a entry link only.
	 */
	private String renderEntryCondensed(ResultRow row) {

		// Condensed entry row: the highlighted title becomes a link to the item id, followed by
		// the plain title and count.
		Item item = (Item)row.getItem();
		String title = item.getTitle().trim();

		String highlighted = highlightTerms(title, row.getTokens());

		StringBuffer fullLink = new StringBuffer();

		// Render the entry

		fullLink.append(buildLink(highlighted, strings[28], item.getId().toString()));

		StringBuffer sb = new StringBuffer();

		sb.append(openTag(4));

		sb.append(title).append(" ").append(Messages.getText(strings[31]))
				.append(" ").append(Integer.toString(item.getCount())).append(" ")
				.append(Messages.getText(strings[30])).append("").append(strings[11]);

		// rowCounter is reset at the start of each render, so the separator goes before every row
		// except the first shown.
		return ((rowCounter++ > 0) ? strings[12] : "") + fullLink
				+ strings[7]
				+ sb;
	}

	/**
	 * Renders a row as a record row.
	 */
	private String renderRecordCondensed(ResultRow row) {

		// Title link, detail lines and footer link, separated by the same break markup.
		Record record = (Record)row.getItem();

		String title = renderCondensedFields(row, record);
		String details = renderFooterLinkText(record);
		String footer = renderFooterLink(record);

		return title
				+ strings[7]
				+ details + strings[7] + footer;
	}

	private String renderCondensedFields(ResultRow row, Record record) {

		// Column 10 is the record name placed in the link, as in the expanded view.
		String title = (String)record.getValue(1);
		title = title.trim();	// title

		title = highlightTerms(title, row.getTokens());

		StringBuffer fullLink = new StringBuffer();

		// Output name and hyperlink

		fullLink.append(openTag(5));
		fullLink.append(buildLink(title, strings[2], (String)record.getValue(10)));

		fullLink.append(strings[11]);

		// This increments the shared rowCounter too, so every condensed record renderer places
		// separators through here.
		return ((rowCounter++ > 0) ? strings[12] : "") + fullLink;
	}

	/**
	 * Activation link for the record, using the same prefix as the expanded footer.
	 */
	private String renderFooterLink(Record record) {

		StringBuffer link = new StringBuffer();

		link.append(openTag(4));
		link.append(buildLink(strings[34], strings[33], (String)record.getValue(10)));
		link.append(strings[11]);

		return link.toString();
	}

	/**
	 * Same detail lines and empty column 6 fallback as renderRecordDetails, wrapped for the
	 * condensed layout.
	 */
	private String renderFooterLinkText(Record record) {

		StringBuffer sb = new StringBuffer();

		sb.append(openTag(4));

		sb.append(wrapCell(Messages.getText(strings[40])))
				.append(strings[8])
				.append(dateFormat.format((Date)record.getValue(2)))
				.append(strings[10])
				.append(wrapCell(Messages.getText(strings[39])))
				.append(strings[8])
				.append(dateFormat.format((Date)record.getValue(3)))
				.append(strings[10])
				.append(wrapCell(Messages.getText(strings[35])))
				.append(strings[8]).append(record.getValue(4).toString()).append(strings[7])
				.append(wrapCell(Messages.getText(strings[38])))
				.append(strings[8]);

		String value = (String)record.getValue(6);

		if (null == value || value.length() < 1)    // empty
			value = Messages.getText(strings[36]);

		sb.append(value);

		sb.append(strings[11]);

		return sb.toString();
	}

	/**
	 * Renders a row as a record row with the value of column 184 below.
	 */
	private String renderRecordFull(ResultRow row) {

		// Condensed mode 2 row: title, detail lines, then the highlighted column 184 value in its
		// own block.
		Record record = (Record)row.getItem();

		String title = renderCondensedFields(row, record);

		StringBuffer details = new StringBuffer();

		details.append(renderFooterLinkText(record));

		details.append(strings[7]);

		details .append(openTag(4))
				.append(wrapCell(Messages.getText(strings[9])))
				.append(strings[8]).append(highlightTerms((String)record.getValue(184), row.getTokens()));

		details.append(strings[11]);

		return title + strings[7]
				+ details;
	}

	/**
	 * Renders a row as a group row.
	 */
	private String renderGroupRowCondensed(ResultRow row, boolean sameRow) {

		// Condensed counterpart of renderGroupRow; when sameRow is true the title is left out.
		Record record = (Record)row.getItem();
		String title = null;

		if (!sameRow)
			title = renderCondensedFields(row, record);

		String details = renderFieldCondensed(row, record);

		return ((null != title) ? title : "") + details;
	}

	/**
	 * Renders a normal record row, plus appends a single field.
	 */
	private String renderGroupRecord(ResultRow row) {

		// Condensed mode 4 row: title link followed by the date fields chosen by
		// describeFieldCondensed.
		Record record = (Record)row.getItem();
		String title = renderCondensedFields(row, record);
		String details = describeFieldCondensed(row, record);

		return title + strings[7] + details;
	}

	/**
	 * Same column choices as describeField, which must stay in step with it; only the caller's
	 * wrapping differs.
	 */
	private String describeFieldCondensed(ResultRow row, Record record) {

		String start, end, duration, col1, col2, col3;
		ResultTableModel model = SPVFrame.currentPage().getTableModel();

		switch (row.getColumns()[0]) {

		case 2:
		case 17:
		case 22:
			if (2 == row.getColumns()[0]) {

				col1 = model.getColumnName(2);
				col2 = model.getColumnName(3);
				col3 = model.getColumnName(4);
				start = dateFormat.format(record.getValue(2));
				end = dateFormat.format(record.getValue(3));
				duration = ((com.brabeza.Duration)record.getValue(4)).toString();

			} else if (17 == row.getColumns()[0]) {

				col1 = model.getColumnName(17);
				col2 = model.getColumnName(14);
				col3 = model.getColumnName(13);
				start = dateFormat.format(record.getValue(17));
				end = dateFormat.format(record.getValue(14));
				duration = ((com.brabeza.Duration)record.getValue(13)).toString();

			} else {    // 22

				col1 = model.getColumnName(22);
				col2 = model.getColumnName(21);
				col3 = model.getColumnName(20);
				start = dateFormat.format(record.getValue(22));
				end = dateFormat.format(record.getValue(21));
				duration = ((com.brabeza.Duration)record.getValue(20)).toString();
			}

			break;

		case 131:

			col1 = model.getColumnName(131);
			col2 = model.getColumnName(130);
			col3 = "";

			start = dateFormat.format(record.getValue(131));
			end = dateFormat.format(record.getValue(130));
			duration = "";

			break;

		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
		case 48:
		case 62:
		case 63:
		case 64:
		case 65:
		case 66:
		case 67:
		case 68:
		case 69:
		case 70:
		case 71:
		case 140:
		case 141:
		case 142:
		case 143:
		case 144:
		case 145:
		case 146:
		case 147:
		case 148:
		case 149:
			col1 = model.getColumnName(row.getColumns()[0]);
			col2 = "";
			col3 = "";

			start = dateFormat.format(record.getValue(row.getColumns()[0]));
			end = "";
			duration = "";

			break;


		default:        // Other columns add nothing

			return "";
		}

		StringBuffer sb = new StringBuffer();

		sb.append(wrapCell(col1)).append(strings[8]).append(start);

		if (!end.equals("")) {
			sb.append(strings[10]).append(wrapCell(col2)).append(strings[8]).append(end);
		}

		if (!duration.equals("")) {
			sb.append(strings[10])
					.append(wrapCell(col3))
					.append(strings[8])
					.append(duration);
		}

		return sb.toString();
	}

	/**
	 * Render the value for a group row.
	 */
	private String renderFieldCondensed(ResultRow row, Record record) {

		// The value of the row's first column is highlighted and labeled with its model column
		// name.
		StringBuffer sb = new StringBuffer();

		sb.append(openTag(4));

		int columnId = row.getColumns()[0];
		ResultTableModel model = SPVFrame.currentPage().getTableModel();
		String name = model.getColumnName(columnId);

		sb.append(wrapCell(name)).append(strings[8])
				.append(highlightTerms(
						(String)record.getValue(columnId), row.getTokens()));

		return strings[7] + sb.append(strings[11]);
	}

	/**
	 * Runs through each token and highlights all occurrences of that token
	 * in the string that is passed in.
	 *
	 * @param 	body	String to highlight
	 * @param 	tokens	Tokens
	 * @return 	Highlighted string
	 */
	private String highlightTermsPlain(String body, Vector tokens) {

		// Applies highlightTermPlain once per String token; Date tokens are skipped, so date
		// searches add no highlight.
		Iterator iter = tokens.iterator();

		Object o;

		while (iter.hasNext()) {

			o = iter.next();

			if (o instanceof String) {
				body = highlightTermPlain(body, (String)o);
			}
		}

		return body;
	}

	/**
	 * Runs through each token and highlights all occurrences of that token
	 * in the string that is passed in.
	 */
	private String highlightTerms(String body, Vector tokens) {

		// Same token loop as highlightTermsPlain but with the condensed highlight markup.
		Iterator iter = tokens.iterator();

		Object o;

		while (iter.hasNext()) {

			o = iter.next();

			if (o instanceof String) {
				body = highlightTerm(body, (String)o);
			}
		}

		return body;
	}

	/**
	 * Wraps each occurrence of the term, ignoring case, in highlight markup.
	 */
	private String highlightTerm(String body, String term) {

		// A null value becomes an empty string, so callers may pass missing record values.
		if (body == null)
			return "";

		// Matching ignores case because both the text and the term are lowercased before each
		// search.
		String lcbody = body.toLowerCase();

		String lcterm = term.toLowerCase();

		StringBuffer buffer = new StringBuffer(body);
		int startIndex = 0;
		String startHilit = strings[97];
		String endHilit = strings[98];

		int termIndex;
		String searchString = lcbody;

		while (true) {
			termIndex = searchString.indexOf(lcterm, startIndex);

			if (termIndex < 0) {
				break;
			}

			// The end marker goes in first, so termIndex still points at the match when the start
			// marker is inserted.
			buffer.insert(termIndex + term.length(), endHilit);
			buffer.insert(termIndex, startHilit);

			// The next search starts after the match and both inserted markers, so the inserted
			// markup is skipped.
			startIndex = termIndex + startHilit.length() + term.length() + endHilit.length();

			// The buffer has grown, so the lowercased copy used for searching is rebuilt after
			// each insertion.
			searchString = buffer.toString().toLowerCase();
		}

		return buffer.toString();
	}

	/**
	 * Wraps each occurrence of the term, ignoring case, in the markup used
	 * by the expanded view.
	 */
	private String highlightTermPlain(String body, String term) {

		// Same algorithm as highlightTerm, using the expanded view's start and end markers.
		if (body == null)
			return "";

		String lcbody = body.toLowerCase();

		String lcterm = term.toLowerCase();

		StringBuffer buffer = new StringBuffer(body);
		int startIndex = 0;
		String startHilit = strings[5];
		String endHilit = strings[6];

		int termIndex;
		String lowerSearchString = lcbody;

		while (true) {
			termIndex = lowerSearchString.indexOf(lcterm, startIndex);

			if (termIndex < 0) {
				break;
			}

			// End before start, as in highlightTerm, keeps termIndex valid for the second
			// insertion.
			buffer.insert(termIndex + term.length(), endHilit);
			buffer.insert(termIndex, startHilit);

			startIndex = termIndex + startHilit.length() + term.length() + endHilit.length();

			lowerSearchString = buffer.toString().toLowerCase();
		}

		return buffer.toString();
	}

	/**
	 * Opening markup that takes the given number as its parameter; callers pass 4 or 5.
	 */
	private String openTag(int cols) {

		return strings[0]
				+ Integer.toString(cols)
				+ "";
	}

	/**
	 * Builds a link.
	 *
	 * @param text	string to wrap as link text
	 * @param type	link kind prefix
	 * @param object	id or string.
	 * @return	the link markup
	 */
	private String buildLink(String text, String type, String object) {

		// The type prefix is placed ahead of the object, and handleLink dispatches on that prefix.
		// The expanded view adds extra markup, so the link shape depends on
		// SPVFrame.isExpandedView at render time.
		StringBuffer sb = new StringBuffer();

		sb.append(strings[41]).append("")
				.append(type).append("").append(object)
				.append("");

		if (SPVFrame.isExpandedView()) {
			sb.append(strings[43]);
		}

		sb.append("").append(text).append(strings[42]);

		return sb.toString();
	}

	/**
	 * The value must be non-null, since the StringBuffer constructor throws on a null String.
	 */
	private String wrapCell(String value) {

		StringBuffer wrapped = new StringBuffer(value);

		wrapped.insert(0, strings[55]);

		wrapped.append(strings[54]);

		return wrapped.toString();
	}

	/**
	 * getter for results
	 * @return the results currently render in this results pane
	 */
	public Vector<ResultRow> getResults() {
		// The vector is returned itself, so changes by callers affect what later renders show.
		return results;
	}

	/**
	 * Any link being clicked on will be handled here.  Each link has embedded
	 * within it parameters which select the action taken.
	 *
	 * @param 		event		HyperlinkEvent
	 */
	@Override
	public void hyperlinkUpdate(HyperlinkEvent event) {

		// Only ACTIVATED events act; hover enter and exit events are ignored.
		if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {

			Element element = event.getSourceElement();

			// The navigator selection moves to the clicked link first, so keyboard navigation
			// continues from it.
			navigator.selectAt(this, element.getStartOffset());

			handleLink(event.getDescription());
		}
	}

	/**
	 * Takes the text after dataStart as the id and dispatches on the link's prefix. Entry, record,
	 * column, bookmark, page and activation prefixes each lead to a different view; an unknown
	 * prefix does nothing.
	 */
	private void handleLink(String link) {

		int dataStart = link.indexOf("") + 1;

		String id = link.substring(dataStart, link.length());

		// When dataStart is not positive the link is ignored.
		if (dataStart <= 0) {
			return;
		}

		// Entry links carry a numeric item id; a non-numeric id makes Integer.valueOf throw.
		if (link.startsWith(strings[28])) {

			Vector params = new Vector(1);

			params.add(Integer.valueOf(id));
			SPVFrame.showView(2, params);
			return;
		}

		// Record links carry the name from column 10; the record is looked up in the current table
		// model and shown in the detail view.
		if (link.startsWith(strings[2])) {

			// it is a record

			ResultTableModel model = SPVFrame.currentPage().getTableModel();
			Record record = model.findByName(id);

			selection.select(record);
			SPVFrame.showView(5, new DetailPanel(selection, selection.getSelection()));
			return;
		}

		// Column links switch to the view that matches the chosen column and re-show the same rows
		// from page 1.
		if (link.startsWith(strings[83])) {

			// It is a column due to user selecting it from a menu.

			int viewMode;
			int newGroup = Integer.parseInt(id);

			// Ids 6, 1 and 184 map to modes 0, 1 and 2 with no group column, date columns map to
			// mode 4, and columns 150 to 179 to mode 3. Any other id falls back to mode 0 but
			// keeps its id as the group column.
			switch (newGroup) {

			case 6:
				viewMode = 0;
				newGroup = -1;
				break;
			case 1:
				viewMode = 1;
				newGroup = -1;
				break;
			case 184:
				viewMode = 2;
				newGroup = -1;
				break;
			case 2:
			case 3:
			case 14:
			case 17:
			case 21:
			case 22:

			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:

			case 62:
			case 63:
			case 64:
			case 65:
			case 66:
			case 67:
			case 68:
			case 69:
			case 70:
			case 71:

			case 130:
			case 131:

			case 140:
			case 141:
			case 142:
			case 143:
			case 144:
			case 145:
			case 146:
			case 147:
			case 148:
			case 149:

				// The id stays as the group column, so SearchResults carries it into the mode 4
				// render.
				viewMode = 4;
				break;

			case 150:
			case 151:
			case 152:
			case 153:
			case 154:
			case 155:
			case 156:
			case 157:
			case 158:
			case 159:

			case 160:
			case 161:
			case 162:
			case 163:
			case 164:
			case 165:
			case 166:
			case 167:
			case 168:
			case 169:

			case 170:
			case 171:
			case 172:
			case 173:
			case 174:
			case 175:
			case 176:
			case 177:
			case 178:
			case 179:

				// The id becomes the group column for mode 3 merging.
				viewMode = 3;
				break;

			default:
				viewMode = 0;
			}

			// Get the default search results and apply.

			SPVFrame.showView(7,
					new SearchResults(results, viewMode, newGroup));
			return;
		}

		// The bookmark term becomes a new search, with the date order taken from the search date
		// format setting.
		if (link.startsWith(strings[26])) {

			// Run the bookmarked search

			net.sf.mpxj.DateOrder order = DateFormats.dateOrderOf(Settings.getSearchDateFormat().getValue());
			Vector resultSet = SPVFrame.getSearchEngine().search(id, 0, order, SPVFrame.getEntry());

			// An empty result leaves the current view in place and only shows a message.
			if (resultSet.size() != 0) {

				SPVFrame.showView(7,
						new SearchResults(resultSet, 0, -1));

			} else {
				Dialogs.showMessage(strings[121]);
			}
			return;
		}

		// Page links keep the current mode and group column and change only the page number,
		// parsed from the id.
		if (link.startsWith(strings[48])) {

			// Go to the specified page

			SPVFrame.showView(7,
					new SearchResults(results, viewMode, groupColumn, Integer.parseInt(id)));
			return;
		}

		// The record is activated in view 0 with the static flag set around the call; other code
		// can read the flag through isActivating during that call.
		if (link.startsWith(strings[33])) {

			ResultTableModel model = SPVFrame.currentPage().getTableModel();
			Record record = model.findByName(id);

			activating = true;

			SPVFrame.showView(0, record);

			activating = false;
		}
	}

	/**
	 * Public setter for the shared flag; it affects every pane, since the field is static.
	 */
	public static void setActivating(boolean activating) {
		ResultsPane.activating = activating;
	}

	public static boolean isActivating() {
		return activating;
	}

	/**
	 * Only key presses are handled; releases and typed characters are ignored.
	 */
	@Override
	public void keyPressed(KeyEvent evt) {
		handleKey(evt);
	}

	@Override
	public void keyReleased(KeyEvent arg0) {
	}

	@Override
	public void keyTyped(KeyEvent arg0) {
	}

	/**
	 * Up or Left selects the previous link and Down or Right the next one. Enter follows the
	 * selected link through handleLink, as if it had been clicked. All other keys do nothing.
	 */
	private void handleKey(KeyEvent evt) {

		switch (evt.getKeyCode()) {

		case KeyEvent.VK_UP:
		case KeyEvent.VK_LEFT:

			navigator.selectPrevious(this);

			return;

		case KeyEvent.VK_ENTER:

			// A negative index means no link is selected, as when the page has no links, so Enter
			// does nothing.
			if (navigator.getSelectedIndex() < 0)
				return;
			handleLink(navigator.getItems().
					elementAt(navigator.getSelectedIndex()).getHref());

			return;

		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_DOWN:

			navigator.selectNext(this);

			break;

		default:

			return;
		}
	}
}
