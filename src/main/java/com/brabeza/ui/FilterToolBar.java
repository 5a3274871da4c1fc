/*
 * Builds a Swing toolbar of five combo boxes (status, type, date, level and resource) and turns
 * each choice into a criteria list whose description is stored per FilterColumn in `selections`,
 * with the chosen index kept in `selectedIndices`. Combo listeners reach the private logic through
 * the static package bridges near the end, mainly updateFrom, which runs updateColumn to rebuild
 * the ViewTarget, record a FilterEdit in history and ask the FilterHost to reload. setFilter works
 * the other way: it pushes a ViewTarget's indices and selections back into the boxes while
 * `updating` is set, so updateColumn calls made meanwhile only rewrite the description string.
 * When the ribbon is active, the getXxxBox(false) accessors return the ribbon's combos instead of
 * the toolbar's own. The level and resource lists are refilled from setMaxDepth, insertRows and
 * onItems.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.spv.RibbonItems;

public class FilterToolBar extends JToolBar implements FilterListener, FilterChangeListener 
{
    /**
     * One description string per FilterColumn, indexed by ordinal. The add order in
     * clearSelections (status, type, date, level, resource) assumes those ordinals run 0 to 4 in
     * that sequence.
     */
    private ArrayList<String> selections = null;
    
    /**
     * Chosen combo index per column, in the same order as selections. Slot 1 is the type column,
     * which gets defaultTypeIndex when SPVFrame.hasDefaultType(). The fixed length of five sets
     * how many entries setFilter copies from a ViewTarget.
     */
    private int [] selectedIndices = {0,0,0,0,0};
    
    private JComboBox statusBox;
    private JComboBox typeBox;
    private JComboBox dateBox;
    private JComboBox levelBox;
    private JComboBox resourceBox;

    private FilterHost host = null;

    /**
     * Package-visible. Within this class it is only cleared, by resetFilters.
     */
    FilterState pendingState = null;
    
    /**
     * Date combo index of the last completed date choice. applyDateRange restores it when a date
     * dialog is cancelled.
     */
    private int lastDateIndex = 0;
    /**
     * The type combo holds the default entry at 0 and four options at 1 to 4, so the extra
     * labels[0] entry appended in initComponents lands at index 5.
     */
    private int defaultTypeIndex = 5;
    /**
     * Taken from the constructor. When false, initComponents adds ten extra date entries.
     * isVisible returns this flag instead of the component's own visibility state.
     */
    private boolean visible = false;
    FilterToolBarHelper helper;
    /**
     * Holds a single IS_ANY_VALUE criterion built in initComponents. updateColumn falls back to it
     * when given no criteria, and resetSelections describes every column with it.
     */
    LinkedList<com.brabeza.Criterion> criteria = null;
    /**
     * Current ViewTarget, replaced by updateColumn and by setFilter.
     */
    ViewTarget filter = null;
    /**
     * Raised only for the body of setFilter. While it is true, updateColumn leaves indices,
     * matching, filter and history untouched.
     */
    private boolean updating = false;
    
    /**
     * Copied from each ViewTarget in setFilter, and mirrored on the ribbon's autoApplyBox.
     * isFiltered reports true whenever it is set.
     */
    private boolean readOnly = false;
    
    private Action levelAction = null;
    private Action resourceAction = null;
    
    private ResultTableModel sourceModel = null;
    /**
     * True only while insertRows or onItems refill combos. It is exposed through isNotifying.
     */
    private boolean notifying = false;
    
    /**
     * True when every selection string passes entry.isAnyValue. It is recomputed by updateColumn
     * and setFilter.
     */
    private boolean matching;

    // labels are stored encoded
    private static final String labels[] = {xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};
    /**
     * These texts are resolved through Messages.getText once, at class load. applyDateRange
     * matches combo items against them with equals, walking an if chain, so if two of them resolve
     * to the same text, the earlier branch wins.
     */
    public static final String statusDefault = Messages.getText(xorDecode(toXorChars("")));
    public static final String typeDefault = Messages.getText(xorDecode(toXorChars("")));
    public static final String dateDefault = Messages.getText(xorDecode(toXorChars("")));
    public static final String levelDefault = Messages.getText(xorDecode(toXorChars("")));
    public static final String resourceDefault = Messages.getText(xorDecode(toXorChars("")));
    public static final String weekSpan = Messages.getText(xorDecode(toXorChars("")));
    public static final String weekSpanAlt = Messages.getText(xorDecode(toXorChars("")));
    public static final String monthSpan = Messages.getText(xorDecode(toXorChars("")));
    public static final String monthSpanAlt = Messages.getText(xorDecode(toXorChars("")));
    public static final String daySpan = Messages.getText(xorDecode(toXorChars("")));
    public static final String daySpanAlt = Messages.getText(xorDecode(toXorChars("")));
    public static final String quarterSpan = Messages.getText(xorDecode(toXorChars("")));
    public static final String quarterSpanAlt = Messages.getText(xorDecode(toXorChars("")));
    public static final String yearSpan = Messages.getText(xorDecode(toXorChars("")));
    public static final String yearSpanAlt = Messages.getText(xorDecode(toXorChars("")));
    public static final String dayExact = Messages.getText(xorDecode(toXorChars("")));
    public static final String weekExact = Messages.getText(xorDecode(toXorChars("")));
    public static final String monthExact = Messages.getText(xorDecode(toXorChars("")));
    public static final String quarterExact = Messages.getText(xorDecode(toXorChars("")));
    public static final String yearExact = Messages.getText(xorDecode(toXorChars("")));
    public static final String extraPreset = Messages.getText(xorDecode(toXorChars("")));
    public static final String customRange = Messages.getText(xorDecode(toXorChars("")));
    public static final String singleDate = Messages.getText(xorDecode(toXorChars("")));
    public static final String customRangeAlt = Messages.getText(xorDecode(toXorChars("")));
    public static final String firstPreset = Messages.getText(xorDecode(toXorChars("")));
    public static final String secondPreset = Messages.getText(xorDecode(toXorChars("")));
    public static final String thirdPreset = Messages.getText(xorDecode(toXorChars("")));
    public static final String fourthPreset = Messages.getText(xorDecode(toXorChars("")));
    public static final String fifthPreset = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption4 = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption3 = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption1 = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption2 = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption7 = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption6 = Messages.getText(xorDecode(toXorChars("")));
    public static final String statusOption5 = Messages.getText(xorDecode(toXorChars("")));
    public static final String typeOption3 = Messages.getText(xorDecode(toXorChars("")));
    public static final String typeOption1 = Messages.getText(xorDecode(toXorChars("")));
    public static final String typeOption2 = Messages.getText(xorDecode(toXorChars("")));
    public static final String typeOption4 = Messages.getText(xorDecode(toXorChars("")));
    public static final String spareLabel1 = Messages.getText(xorDecode(toXorChars("")));
    public static final String spareLabel2 = Messages.getText(xorDecode(toXorChars("")));
    public static final String spareLabel3 = Messages.getText(xorDecode(toXorChars("")));
    public static final String levelOption = Messages.getText(xorDecode(toXorChars("")));
    
    /**
     * A fixed toolbar keeps its flag in visible and has no source model, so insertRows never
     * refills its levels.
     */
    public FilterToolBar(String name, FilterHost host, boolean fixed)
    {
        super(name);
        matching = false;
        this.visible = fixed;
        initComponents(host);
    }

    /**
     * With a source model, visible is forced to true, which gives the shorter date list, and
     * insertRows refills levels from the model's maximum depth.
     */
    public FilterToolBar(String name, FilterHost host, ResultTableModel filter)
    {
        super(name);
        visible = true;
        sourceModel = filter;
        matching = false;
        initComponents(host);
    }
    
    public boolean isMatching()
    {
        return matching;
    }
    
    /**
     * Read-only counts as filtered. A type index that differs from its default (defaultTypeIndex
     * with a default type, else 0) also counts as filtered. Otherwise the loop clears the local
     * flag, and the method returns true, at the first selection that is neither an any-value
     * description nor equal to the type column's string. The type entry itself therefore never
     * decides the result. Example: all five selections are any-value, the loop finishes with the
     * flag still true, and the method returns false.
     */
    public boolean isFiltered()
    {
        if(readOnly)
            return true;
        
        if(selectedIndices[1] != (SPVFrame.hasDefaultType() ? defaultTypeIndex : 0))
            return true;
        
        boolean isFiltered = true;
        com.brabeza.Entry entry = SPVFrame.getEntry();
        
        String typeStr = selections.get(FilterColumn.TYPE.ordinal());
        for(String s : selections)
        {
            if(!(entry.isAnyValue(s) || typeStr.equals(s)))
            {
                isFiltered = false;
                break;
            }
        }
        
        return !isFiltered;
    }
    
    public boolean isReadOnly()
    {
        return readOnly;
    }
    
    public void setReadOnly(boolean ro)
    {
        readOnly = ro;
    }
    
    /**
     * Builds a new boxed list on each call, so later writes to selectedIndices do not show through
     * a list already handed out.
     */
    public ArrayList<Integer> getSelectedIndices()
    {
        ArrayList<Integer> indices = new ArrayList<Integer>();
    	
    	for(int i = 0; i < selectedIndices.length; i++)
    		indices.add(selectedIndices[i]);
    		
    	return indices;
    }
    
    /**
     * A null or empty criteria list falls back to the any-value list, so a date choice that
     * produced no criteria records the column as any value. The description is written even while
     * updating. Only outside setFilter's reapply does the method store the index, recompute
     * matching, rebuild filter and, when history is enabled and ResultsPane is not activating,
     * record a FilterEdit and reload the host. The reload happens only inside that history branch.
     */
    private void updateColumn(FilterColumn column, LinkedList<com.brabeza.Criterion> criteria, int selectedIndex)
    {
        if(null == criteria || criteria.isEmpty())
            criteria = this.criteria;
        
        com.brabeza.Entry entry = SPVFrame.getEntry();
        selections.set(column.ordinal(), entry.describe(criteria));

        if(!updating)
        {
            selectedIndices[column.ordinal()] = selectedIndex;
            matching = true;
            String typeStr = selections.get(FilterColumn.TYPE.ordinal());
            for(String s : selections)
            {
                if(!entry.isAnyValue(s))
                {
                    matching = false;
                    break;
                }
            }

            // The title is captured before filter is replaced, so both the new ViewTarget and the
            // FilterEdit carry the previous title.
            String title = filter.getTitle();
            filter = new ViewTarget(title, selections, getSelectedIndices(), isReadOnly(), isFiltered());
            
            if(SPVFrame.isHistoryEnabled() && !ResultsPane.isActivating())
            {
	            String label;
	            ViewTarget updateDlg;
    	        // The history label is the current history entry's tag, or an empty label when
    	        // there is no current entry.
    	        label = (null == ViewHistory.getCurrent()) ? "" : ViewHistory.getCurrent().getTag();
	            // A second ViewTarget object, distinct from this.filter, built from the same
	            // selections list and a fresh index list.
	            updateDlg = new ViewTarget(filter.getTitle(), selections, getSelectedIndices(), isReadOnly(), isFiltered());
            	SPVFrame.addHistory(new FilterEdit(label, updateDlg, title));
            	host.reload(false, this);
            }
        }
    }

    /**
     * Steps run in order: register, build selections and the initial filter, fill each combo, then
     * attach listeners. JComboBox selects the first item as it is built, and no listener is
     * attached yet to react to that.
     */
    public void initComponents(FilterHost host)
    {
        ListenerRegistry.getInstance().register(this);
        this.host = host;
        setFloatable(false);
        // The labels[1] text is passed through Messages.getText here, at build time.
        add(new JLabel(Messages.getText(labels[1])));
        addSeparator();
        helper = new FilterToolBarHelper(this);
        // The capacity argument only reserves room. clearSelections adds the five entries that the
        // later set calls overwrite.
        selections = new ArrayList<String>(FilterColumn.values().length);
        clearSelections();
        // The first ViewTarget has an empty title, is not read-only, and is passed true for
        // filtered.
        filter = new ViewTarget("", selections, getSelectedIndices(), false, true);

        Vector<String> statusItems = new Vector<String>();
        statusItems.addElement(statusDefault);
        statusItems.addElement(statusOption1);
        statusItems.addElement(statusOption2);
        statusItems.addElement(statusOption3);
        statusItems.addElement(statusOption4);
        statusItems.addElement(statusOption5);
        statusItems.addElement(statusOption6);
        statusItems.addElement(statusOption7);
        statusBox = new JComboBox(statusItems);
        // Capping the maximum size at the preferred size stops the toolbar layout from stretching
        // the combo.
        statusBox.setMaximumSize(statusBox.getPreferredSize());
        add(statusBox);
        addSeparator();

        Vector<String> typeItems = new Vector<String>();
        typeItems.addElement(typeDefault);
        typeItems.addElement(typeOption1);
        typeItems.addElement(typeOption2);
        typeItems.addElement(typeOption3);
        typeItems.addElement(typeOption4);
        // The extra type entry is appended when the ribbon is active or a default type exists, in
        // both cases at index 5, which is defaultTypeIndex.
        if(SPVFrame.isRibbon())
            typeItems.addElement(labels[0]);
        else if(SPVFrame.hasDefaultType())
            typeItems.addElement(labels[0]);
        typeBox = new JComboBox(typeItems);
        typeBox.setMaximumSize(typeBox.getPreferredSize());
        add(typeBox);
        addSeparator();

        Vector<String> dateItems = new Vector<String>();
        dateItems.addElement(dateDefault);
        dateItems.addElement(dayExact);
        dateItems.addElement(customRange);
        dateItems.addElement(weekSpan);
        dateItems.addElement(weekSpanAlt);
        dateItems.addElement(monthSpan);
        dateItems.addElement(monthSpanAlt);
        dateItems.addElement(singleDate);
        dateItems.addElement(firstPreset);
        dateItems.addElement(secondPreset);
        dateItems.addElement(thirdPreset);
        dateItems.addElement(fourthPreset);
        dateItems.addElement(fifthPreset);
        // Toolbars built with fixed false get the day, quarter and year spans, their alternates,
        // and the four non-day exact entries. applyDateRange handles all of them.
        if(!visible)
        {
            dateItems.addElement(daySpan);
            dateItems.addElement(daySpanAlt);
            dateItems.addElement(quarterSpan);
            dateItems.addElement(quarterSpanAlt);
            dateItems.addElement(yearSpan);
            dateItems.addElement(yearSpanAlt);
            dateItems.addElement(weekExact);
            dateItems.addElement(monthExact);
            dateItems.addElement(quarterExact);
            dateItems.addElement(yearExact);
        }
        dateBox = new JComboBox(dateItems);
        dateBox.setMaximumSize(dateBox.getPreferredSize());
        add(dateBox);
        addSeparator();

        // The any-value criterion is built with 0, null, null and true exactly as shown.
        criteria = new LinkedList<com.brabeza.Criterion>();
        criteria.add(new com.brabeza.Criterion(0, com.brabeza.Condition.IS_ANY_VALUE, null, null, true));

        Vector<String> levelItems = new Vector<String>();
        levelItems.addElement(levelDefault);
        levelItems.addElement(levelOption);
        levelBox = new JComboBox(levelItems);
        // The maximum size is taken from the two entries present at this point. populateLevels
        // later adds depth numbers without changing it.
        levelBox.setMaximumSize(new Dimension((int)levelBox.getPreferredSize().getWidth(), (int)levelBox.getPreferredSize().getHeight()));
        add(levelBox);
        addSeparator();

        Vector<String> resourceItems = new Vector<String>();
        resourceItems.addElement(resourceDefault);
        resourceBox = new JComboBox(resourceItems);
        // Width is capped at 200 pixels, so resource names added later by populateResources cannot
        // widen the toolbar past that.
        resourceBox.setMaximumSize(new Dimension(200, (int)resourceBox.getPreferredSize().getHeight()));
        add(resourceBox);
        addSeparator();

        // Each listener receives this toolbar and the text of its column's default entry.
        statusBox.addActionListener(new StatusBoxListener(this, statusDefault));
        typeBox.addActionListener(new TypeBoxListener(this, typeDefault));
        dateBox.addActionListener(new DateBoxListener(this, dateDefault));
        installLevelAction();
        installResourceAction();
    }

    /**
     * Removes any earlier LevelBoxAction before adding a new one, so repeated calls never leave
     * two attached. installResourceAction does the same for the resource combo.
     */
    private void installLevelAction()
    {
        if(levelAction != null)
            levelBox.removeActionListener(levelAction);
        levelAction = new LevelBoxAction(this);
        levelBox.addActionListener(levelAction);
    }

    private void installResourceAction()
    {
        if(resourceAction != null)
            resourceBox.removeActionListener(resourceAction);
        resourceAction = new ResourceBoxAction(this);
        resourceBox.addActionListener(resourceAction);
    }

    /**
     * Shows the labels[5] message when SessionState is locked, and returns true exactly when it is
     * locked.
     */
    private boolean isDataReady()
    {
        if(SessionState.isLocked())
            Dialogs.showMessage(Dialogs.INFO, labels[5]);
        return SessionState.isLocked();
    }
    
    /**
     * Does nothing while FilterLock is locked. Otherwise it replaces filter and readOnly, copies
     * indices and selections, updates the combos, and recomputes matching. An index list shorter
     * than five entries makes get throw before updating is raised.
     */
    public void setFilter(ViewTarget filter)
    {
        if(!FilterLock.isLocked())
        {
            this.filter = filter;
            readOnly = filter.isReadOnly();
            ArrayList<Integer> selectedIndices = filter.getIndices();

            // With no stored indices, every column falls back to 0, and type falls back to
            // defaultTypeIndex when a default type exists.
            if(selectedIndices == null)
            {
                for(int i = 0; i < this.selectedIndices.length; i++)
                    this.selectedIndices[i] = 0;
                
                if(SPVFrame.hasDefaultType())
                {
                    this.selectedIndices[1] = defaultTypeIndex;
                }
            }
            else
            {
                for(int i = 0; i < this.selectedIndices.length; i++)
                    this.selectedIndices[i] = selectedIndices.get(i);
            }

            selections.clear();
            
            // clearSelections also zeroes the indices copied above and re-applies the default type
            // index.
            if(filter.getSelections() == null)
            {
                clearSelections();
            }
            else
            {
                selections.addAll(filter.getSelections());
            }
            
            // The ribbon's auto-apply check box follows readOnly.
            if(SPVFrame.isRibbon())
            {
            	((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).autoApplyBox.setSelected(readOnly);
            }

            // Raised before any combo is changed, so updateColumn calls made while the boxes
            // change only rewrite descriptions.
            updating = true;
            
            // When the description carries the labels[4] marker, the description is emptied and
            // default selections and indices are written back into this.filter, which is the same
            // object as the parameter.
            if(filter.getDescription().contains(Messages.getText(labels[4])))
            {
                this.filter.setDescription("");
                clearSelections();
                this.filter.setSelections(selections, getSelectedIndices());
            }
            
            // On reset every index becomes 0 and every box selects item 0, including type even
            // when a default type exists.
            if(filter.isReset())
            {
                for(int i = 0; i < this.selectedIndices.length; i++)
                {
                    this.selectedIndices[i] = 0;
                }

                // An exception, for example setSelectedIndex rejecting an index beyond a combo's
                // item count, is swallowed, and the remaining boxes in this block keep their old
                // selection.
                try
                {
                    getStatusBox(false).setSelectedIndex(0);
                    getTypeBox(false).setSelectedIndex(0);
                    getDateBox(false).setSelectedIndex(0);
                    getLevelBox(false).setSelectedIndex(0);
                    getResourceBox(false).setSelectedIndex(0);
                }
                catch(Exception e)
                {
                }
            }
            else
            {
                try
                {
                    getStatusBox(false).setSelectedIndex(this.selectedIndices[FilterColumn.STATUS.ordinal()]);
                    getTypeBox(false).setSelectedIndex(this.selectedIndices[FilterColumn.TYPE.ordinal()]);
                    getDateBox(false).setSelectedIndex(this.selectedIndices[FilterColumn.DATE.ordinal()]);
                    getLevelBox(false).setSelectedIndex(this.selectedIndices[FilterColumn.LEVEL.ordinal()]);
                    getResourceBox(false).setSelectedIndex(this.selectedIndices[FilterColumn.RESOURCE.ordinal()]);
                }
                catch(Exception e)
                {
                }
            }
            // matching ends true only if no selection fails entry.isAnyValue.
            matching = false;
            matching = true;
            com.brabeza.Entry entry = SPVFrame.getEntry();
            String typeStr = selections.get(FilterColumn.TYPE.ordinal());
            for(String s : selections)
            {
                if(!entry.isAnyValue(s))
                {
                    matching = false;
                    break;
                }
            }

            updating = false;
        }
    }
    
    
    /**
     * Points all five descriptions at the any-value list without touching indices, filter or
     * history.
     */
    public void resetSelections()
    {
        com.brabeza.Entry entry = SPVFrame.getEntry();
        selections.set(FilterColumn.STATUS.ordinal(), entry.describe(criteria));
        selections.set(FilterColumn.TYPE.ordinal(), entry.describe(criteria));
        selections.set(FilterColumn.DATE.ordinal(), entry.describe(criteria));
        selections.set(FilterColumn.LEVEL.ordinal(), entry.describe(criteria));
        selections.set(FilterColumn.RESOURCE.ordinal(), entry.describe(criteria));
    }
    
    /**
     * Levels are refilled first, then resources.
     */
    @Override
    public void setMaxDepth(int max)
    {
        populateLevels(max);
        populateResources();
    }
    
    /**
     * Refills with the default entry, the level option, then "1" to max. For example, max 3 gives
     * five items, and max 0 or below leaves just the first two. The first box is the ribbon's
     * combo when the ribbon is active, and the toolbar's own otherwise.
     */
    private void populateLevels(int max)
    {
        JComboBox box = getLevelBox(false);
        box.removeAllItems();
        box.addItem(levelDefault);
        box.addItem(levelOption);
        
        for(int i = 1; i <= max; i++)
        {
            box.addItem(String.valueOf(i));
        }
        
        // with the ribbon shown, the toolbar's own combo is filled as well
        if(!SPVFrame.isRibbon())
            return;
        
        box = getLevelBox(true);
        box.removeAllItems();
        box.addItem(levelDefault);
        box.addItem(levelOption);
        
        for(int i = 1; i <= max; i++)
        {
            box.addItem(String.valueOf(i));
        }
    }
    
    /**
     * A failure reading items, other than running out of memory, shows the labels[2] error and
     * leaves every combo unchanged. An OutOfMemoryError is rethrown.
     */
    private void populateResources()
    {
        LinkedList<com.brabeza.Item> items;

        try
        {
            items = SPVFrame.getEntry().getItems();
        }
        catch(OutOfMemoryError err)
        {
            throw err;
        }
        catch(Exception e)
        {
            Dialogs.showError(labels[2]);
            return;
        }
        
        //get just the names
        LinkedList<String> names = new LinkedList<String>();
        
        // Null and empty names are skipped, and duplicates are kept.
        for(com.brabeza.Item item : items)
        {
            String name = item.getName();
            if(null != name && name.length() > 0)
            {
                names.add(name);
            }
        }

        // Natural String order is case-sensitive. For example, "beta" and "Alpha" sort as "Alpha",
        // "beta".
        Collections.sort(names);
        
        // Always fills the toolbar's own combo. The ribbon receives a copy through populateCombo
        // below.
        JComboBox box = getResourceBox(true);
        box.removeAllItems();
        box.addItem(resourceDefault);

        for(String s : names)
        {
            box.addItem(s);
        }
        
        //add the custom resources, each with the prefix
        String prefixStr = Messages.getText(labels[3]) + " ";
        
        for(String custom : SPVFrame.getEntry().getCustomResources())
        {
            box.addItem(prefixStr + custom);
        }
        
        if(!SPVFrame.isRibbon())
            return;
        
        ((JFrameRibbonTest)SPVFrame.instance).populateCombo(box);
    }
    
    /**
     * true always returns the toolbar's own combo. false returns the ribbon's date combo while the
     * ribbon is active, and the toolbar's combo otherwise. The other four getters follow the same
     * rule.
     */
    public JComboBox getDateBox(boolean useRibbon)
    {
        if(useRibbon)
        {
            return dateBox;
        }
        else
        {
            if(SPVFrame.isRibbon())
                return ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).dateCombo;
            else
                return dateBox;
        }
    }
    
    public JComboBox getLevelBox(boolean useRibbon)
    {
        if(useRibbon)
        {
            return levelBox;
        }
        else
        {
            if(SPVFrame.isRibbon())
                return ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).levelCombo;
            else
                return levelBox;
        }
    }
    
    public JComboBox getResourceBox(boolean useRibbon)
    {
        if(useRibbon)
        {
            return resourceBox;
        }
        else
        {
            if(SPVFrame.isRibbon())
                return ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).resourceCombo;
            else
                return resourceBox;
        }
    }

    
    public JComboBox getStatusBox(boolean useRibbon)
    {
        if(useRibbon)
        {
            return statusBox;
        }
        else
        {
            if(SPVFrame.isRibbon())
                return ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).statusCombo;
            else
                return statusBox;
        }
    }
    
    public JComboBox getTypeBox(boolean useRibbon)
    {
        if(useRibbon)
        {
            return typeBox;
        }
        else
        {
            if(SPVFrame.isRibbon())
                return ((RibbonItems) JFrameRibbonTest.ribbon.ribbonItems).typeCombo;
            else
                return typeBox;
        }
    }


    @Override
    public boolean isVisible()
    {
        return visible;
    }
    
    /**
     * Children are enabled or disabled first, then the toolbar itself.
     */
    @Override
    public void setEnabled(boolean flag)
    {
        for(Component c : getComponents())
            c.setEnabled(flag);
        
        super.setEnabled(flag);
    }
    
    /**
     * Selects the first item in every box except type, which goes to defaultTypeIndex when a
     * default type exists. updating is not raised here.
     */
    public void resetFilters()
    {
        getStatusBox(false).setSelectedIndex(0);
        if(SPVFrame.hasDefaultType())
        {
            getTypeBox(false).setSelectedIndex(defaultTypeIndex);
        }
        else
        {
            getTypeBox(false).setSelectedIndex(0);
        }
        getDateBox(false).setSelectedIndex(0);
        getLevelBox(false).setSelectedIndex(0);
        getResourceBox(false).setSelectedIndex(0);
        pendingState = null;
    }

    //get selection STATUS, TYPE, DATE, LEVEL, RESOURCE
    public ArrayList<String> getSelections()
    {
        return selections;
    }
    
    /**
     * Text starting with the custom prefix and a space has that prefix removed and goes to
     * CustomCriteriaParser with the current entry. For example, prefix plus " x" passes "x". All
     * other text goes to CriteriaParser.
     */
    private LinkedList<com.brabeza.Criterion> parseCriteria(String str)
    {
        String prefixStr = Messages.getText(labels[3]) + " ";
        
        if(str.startsWith(prefixStr))
        {
        	return com.brabeza.CustomCriteriaParser.parse(str.substring(prefixStr.length()), SPVFrame.getEntry());
        }
        
		return com.brabeza.CriteriaParser.parse(str);
    }
    
    /**
     * Returns the live ViewTarget, not a copy.
     */
    public ViewTarget getFilter()
    {
        return filter;
    }

    /**
     * Resets the five descriptions to their defaults and the indices to 0, with type at
     * defaultTypeIndex when a default type exists.
     */
    private void clearSelections()
    {
        selections.clear();
        selections.add(statusDefault);
        selections.add(typeDefault);
        selections.add(dateDefault);
        selections.add(levelDefault);
        selections.add(resourceDefault);
        
        for(int i = 0; i < selectedIndices.length; i++)
            selectedIndices[i] = 0;
        if(SPVFrame.hasDefaultType())
            selectedIndices[1] = defaultTypeIndex;
    }
    
    /**
     * An empty selectedItem means the date combo's current item is used. A null start means the
     * current time. Every day, week, month, quarter and year range is computed up front, although
     * one branch uses at most one of them.
     */
    public void applyDateRange(String selectedItem, GregorianCalendar start)
    {
        String dateRange;
        
        if(selectedItem.equals(""))
            dateRange = (String)getDateBox(false).getSelectedItem();
        else
            dateRange = selectedItem;
        
        GregorianCalendar currentCal = new GregorianCalendar();
        LinkedList<com.brabeza.Criterion> criteria = null;

        if(null != start)
            currentCal.setTimeInMillis(start.getTimeInMillis());
        else
            currentCal.setTimeInMillis(System.currentTimeMillis());
        
        GregorianCalendar nowDayStart = (GregorianCalendar)currentCal.clone();
        CalendarUtil.truncate(nowDayStart, false);
        // Each range end is its start advanced one unit, minus one second, so the end is the last
        // second inside the range.
        GregorianCalendar nowDayEnd = (GregorianCalendar)nowDayStart.clone();
        CalendarUtil.truncate(nowDayEnd, false);
        nowDayEnd.add(Calendar.DAY_OF_YEAR, 1);
        nowDayEnd.add(Calendar.SECOND, -1);
        
        // Set after the day clones are made, so only the week, month, quarter and year clones
        // taken below inherit the entry's first day of week.
        currentCal.setFirstDayOfWeek(SPVFrame.getEntry().getFirstDayOfWeek());
        
        // Days back to the start of the week, wrapped into 0 to 6. Example: with Monday first (2)
        // on a Sunday (1), the offset is -1, which becomes 6, so the week starts six days earlier.
        int offset = currentCal.get(Calendar.DAY_OF_WEEK) - currentCal.getFirstDayOfWeek();
        if(offset < 0)
            offset += 7;
        GregorianCalendar nowWeek = (GregorianCalendar)currentCal.clone();

        nowWeek.add(Calendar.DATE, -offset);
        
        CalendarUtil.truncate(nowWeek, false);
        GregorianCalendar nowWeekEnd = (GregorianCalendar)nowWeek.clone();
        nowWeekEnd.add(Calendar.DATE, 7);
        nowWeekEnd.add(Calendar.SECOND, -1);
        
        GregorianCalendar nowMonth = (GregorianCalendar)currentCal.clone();
        CalendarUtil.truncate(nowMonth, true);
        GregorianCalendar nowMonthEnd = (GregorianCalendar)nowMonth.clone();
        nowMonthEnd.add(Calendar.MONTH, 1);
        nowMonthEnd.add(Calendar.SECOND, -1);
        
        int month = currentCal.get(Calendar.MONTH);

        int nowQuarter = CalendarUtil.quarterOf(month);
        
        GregorianCalendar nowQuarterStart = (GregorianCalendar) currentCal.clone();
        // For quarter number q the start month is 3q - 3. For example, q 2 gives 3, which is April
        // in Calendar's zero-based months.
        nowQuarterStart.set(Calendar.MONTH, 3* nowQuarter - 3);
        CalendarUtil.truncate(nowQuarterStart, true);
        
        GregorianCalendar nowQuarterEnd = (GregorianCalendar) nowQuarterStart.clone();
        nowQuarterEnd.add(Calendar.MONTH, 3);
        nowQuarterEnd.add(Calendar.SECOND, -1);
        
        GregorianCalendar nowYear = (GregorianCalendar)currentCal.clone();
        
        CalendarUtil.truncate(nowYear, true);
        nowYear.set(Calendar.MONTH, Calendar.JANUARY);
        GregorianCalendar nowYearEnd = (GregorianCalendar)nowYear.clone();
        
        nowYearEnd.add(Calendar.YEAR, 1);
        nowYearEnd.add(Calendar.SECOND, -1);
        
        // The default entry records its index and passes null criteria, so updateColumn stores the
        // any-value description.
        if(dateRange.equals(dateDefault))
        {
            lastDateIndex = getDateBox(false).getSelectedIndex();
            updateColumn(FilterColumn.DATE, criteria, getDateBox(false).getSelectedIndex());
            return;
        }
        else if(dateRange.equals(customRange))
        {
            DateRangeDialog.show(SPVFrame.instance);
            
            // A dialog result other than 1 restores the previous date index and returns without
            // touching the column.
            if(1 != DateRangeDialog.getResult())
            {
                getDateBox(false).setSelectedIndex(lastDateIndex);
                return;
            }
            
            criteria = com.brabeza.DateRangeCriteria.create(DateRangeDialog.getStart(), DateRangeDialog.getEnd());
        }
        else if(dateRange.equals(daySpan))
        {
            // Span entries pass 2 and their Alt twins pass 3, with the same bounds.
            criteria = com.brabeza.PeriodCriteria.create(2, nowDayStart.getTime(), nowDayEnd.getTime());
        }
        else if(dateRange.equals(weekSpan))
        {
            criteria = com.brabeza.PeriodCriteria.create(2, nowWeek.getTime(), nowWeekEnd.getTime());
        }
        else if(dateRange.equals(monthSpan))
        {
            criteria = com.brabeza.PeriodCriteria.create(2, nowMonth.getTime(), nowMonthEnd.getTime());
        }
        else if(dateRange.equals(quarterSpan))
        {
            criteria = com.brabeza.PeriodCriteria.create(2, nowQuarterStart.getTime(), nowQuarterEnd.getTime());
        }
        else if(dateRange.equals(yearSpan))
        {
            criteria = com.brabeza.PeriodCriteria.create(2, nowYear.getTime(), nowYearEnd.getTime());
        }
        else if(dateRange.equals(daySpanAlt))
        {
            criteria = com.brabeza.PeriodCriteria.create(3, nowDayStart.getTime(), nowDayEnd.getTime());
        }
        else if(dateRange.equals(weekSpanAlt))
        {
            criteria = com.brabeza.PeriodCriteria.create(3, nowWeek.getTime(), nowWeekEnd.getTime());
        }
        else if(dateRange.equals(monthSpanAlt))
        {
            criteria = com.brabeza.PeriodCriteria.create(3, nowMonth.getTime(), nowMonthEnd.getTime());
        }
        else if(dateRange.equals(quarterSpanAlt))
        {
            criteria = com.brabeza.PeriodCriteria.create(3, nowQuarterStart.getTime(), nowQuarterEnd.getTime());
        }
        else if(dateRange.equals(yearSpanAlt))
        {
            criteria = com.brabeza.PeriodCriteria.create(3, nowYear.getTime(), nowYearEnd.getTime());
        }
        else if(dateRange.equals(dayExact))
        {
            Date rangeStart = nowDayStart.getTime();
            Date rangeEnd = nowDayEnd.getTime();
            
            // With an explicit start the range is fixed with DateRangeCriteria. Without one,
            // CurrentRangeCriteria is used.
            if(null != start)
                criteria = com.brabeza.DateRangeCriteria.create(rangeStart, rangeEnd);
            else
                criteria = com.brabeza.CurrentRangeCriteria.create(rangeStart, rangeEnd);
        }
        else if(dateRange.equals(weekExact))
        {
            Date rangeStart = nowWeek.getTime();
            Date rangeEnd = nowWeekEnd.getTime();
            
            if(null != start)
                criteria = com.brabeza.DateRangeCriteria.create(rangeStart, rangeEnd);
            else
                criteria = com.brabeza.CurrentRangeCriteria.create(rangeStart, rangeEnd);
        }
        else if(dateRange.equals(monthExact))
        {
            Date rangeStart = nowMonth.getTime();
            Date rangeEnd = nowMonthEnd.getTime();
            
            if(null != start)
                criteria = com.brabeza.DateRangeCriteria.create(rangeStart, rangeEnd);
            else
                criteria = com.brabeza.CurrentRangeCriteria.create(rangeStart, rangeEnd);
        }
        else if(dateRange.equals(quarterExact))
        {
            Date rangeStart = nowQuarterStart.getTime();
            Date rangeEnd = nowQuarterEnd.getTime();
            
            if(null != start)
                criteria = com.brabeza.DateRangeCriteria.create(rangeStart, rangeEnd);
            else
                criteria = com.brabeza.CurrentRangeCriteria.create(rangeStart, rangeEnd);
        }
        else if(dateRange.equals(yearExact))
        {
            Date rangeStart = nowYear.getTime();
            Date rangeEnd = nowYearEnd.getTime();
            
            if(null != start)
                criteria = com.brabeza.DateRangeCriteria.create(rangeStart, rangeEnd);
            else
                criteria = com.brabeza.CurrentRangeCriteria.create(rangeStart, rangeEnd);
        }
        else if(dateRange.equals(singleDate))
        {
            DateDialog.show(SPVFrame.instance, DateDialogMode.DATE);

            if(DateDialog.getResult() != 1)
            {
                getDateBox(false).setSelectedIndex(lastDateIndex);
                return;
            }
            Date search = DateDialog.getDate();
            // An accepted dialog with no date leaves criteria null, so the column becomes any
            // value.
            if(null != search)
                criteria = com.brabeza.SingleDateCriteria.create(search);
        }
        else if(dateRange.equals(customRangeAlt))
        {
            DateRangeDialog.show(SPVFrame.instance);
            // On cancel nothing is restored here. criteria stays null, and the column is recorded
            // as any value with this entry still selected.
            if(1 == DateRangeDialog.getResult())
            {
                criteria = com.brabeza.WithinRangeCriteria.create(DateRangeDialog.getStart(), DateRangeDialog.getEnd());
            }
        }
        else if(dateRange.equals(firstPreset))
        {
            // The five presets and extraPreset use no-argument factories and ignore the calendars
            // computed above.
            criteria = com.brabeza.UnderWayCriteria.create();
        }
        else if(dateRange.equals(secondPreset))
        {
            criteria = com.brabeza.LateStartCriteria.create();
        }
        else if(dateRange.equals(thirdPreset))
        {
            criteria = com.brabeza.OverdueCriteria.create();
        }
        else if(dateRange.equals(fourthPreset))
        {
            criteria = com.brabeza.StartingSoonCriteria.create();
        }
        else if(dateRange.equals(fifthPreset))
        {
            criteria = com.brabeza.FinishingSoonCriteria.create();
        }
        else if(dateRange.equals(extraPreset))
        {
            criteria = com.brabeza.CompletedCriteria.create();
        }
        
        // Text matching no branch also arrives here with null criteria and is recorded as any
        // value.
        lastDateIndex = getDateBox(false).getSelectedIndex();
        updateColumn(FilterColumn.DATE, criteria, getDateBox(false).getSelectedIndex());
    }

    @Override
    public void onChange()
    {
        
    }
    
    @Override
    public void onReset()
    {
        
    }
    
    /**
     * A null or empty list is ignored. Levels are refilled only when a source model exists, inside
     * the notifying window.
     */
    @Override
    public void insertRows(com.brabeza.Record selected,
        List<com.brabeza.Record> selectedList)
    {
        if(null == selectedList || selectedList.size() <= 0)
            return;
        
         notifying = true;
        
        if(null != sourceModel)
        {
            populateLevels(sourceModel.getMaxDepth());
        }
        
        notifying = false;
    }
    
    /**
     * A null or empty list is ignored. Otherwise resources are refilled inside the notifying
     * window.
     */
    @Override
    public void onItems(List<com.brabeza.Item> items)
    {
        if(null == items || items.size() <= 0)
            return;
        
        notifying = true;
        populateResources();
        notifying = false;
    }
    
    /**
     * Package-level static bridges give other classes in the package access to this toolbar's
     * private state and methods.
     */
    static FilterHost getOwner(FilterToolBar toolbar)
    {
    	return toolbar.host;
    }
    
    static boolean checkReady(FilterToolBar toolbar)
    {
    	return toolbar.isDataReady();
    }
    
    static void updateFrom(FilterToolBar toolbar, FilterColumn column, LinkedList criteria, int selectedIndex)
    {
    	toolbar.updateColumn(column, criteria, selectedIndex);
    }
    
    static boolean isNotifying(FilterToolBar toolbar)
    {
    	return toolbar.notifying;
    }

    static boolean isUpdating(FilterToolBar toolbar)
    {
    	return toolbar.updating;
    }
    
    static LinkedList parseFor(FilterToolBar filterToolBar, String s)
    {
    	return filterToolBar.parseCriteria(s);
    }
    
	/**
	 * Returns one of five fixed values chosen by index modulo 5, so index 5 reuses the value for
	 * index 0. A negative index falls through to 0.
	 */
	private static char getXor(int index1) {
		switch(index1%5)
		{
		case 0: return 7;
		case 1: return 29;
		case 2: return 75;
		case 3: return 19;
		case 4: return 113;
		}
		return 0;
	}

	/**
	 * XORs each char in place with getXor of its position, which changes the caller's array, then
	 * interns the result so equal decoded strings share one instance.
	 */
	private static String xorDecode(char[] a)
	{
		for(int index = 0; index < a.length; ++index)
		{
			a[index] ^= getXor(index);
		}
		
		return new String(a).intern();
	}

	/**
	 * A one-char string has that char XORed with 0x71 before it is returned. Longer strings come
	 * back as plain char arrays.
	 */
	private static char[] toXorChars(String string) {
		char[] a = string.toCharArray();
		
		if(a.length < 2)
		{
			if(a.length != 0)
				a[0] ^= 0x71;
			return a;
		}
		return a;
	}


}
