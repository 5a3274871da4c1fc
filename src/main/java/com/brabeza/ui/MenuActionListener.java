/*
 * Handles menu actions by comparing the event's action command with localized text that
 * Messages.getText returns for entries of commandLabels, and switching the frame to the matching
 * view. The ten checks are separate if statements, so every lookup runs on each event, and a
 * command equal to several texts would run several branches. Most branches call
 * owner.beforeViewChange, then SPVFrame.showView with a view number and an optional ViewTarget,
 * then owner.viewChanged. The view-10 branch instead calls beforeTableView and resets the chart
 * report first, and the branches for views 4 and 11 skip the before-callback.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class MenuActionListener extends AbstractAction {

    /**
     * Receives the callbacks around each view switch; set once by the constructor.
     */
    final MenuActions owner;
    /**
     * Keys passed to Messages.getText; index 3 supplies the second ViewTarget argument shared by
     * three branches.
     */
    private static final String[] commandLabels;

    static {
        // Each entry is decoded into a new array at the same index, and the array is assigned to
        // commandLabels only when complete.
        String obfuscated[] = {"", "", "", "", "", "", "", "", "", "", ""};
        String decoded[] = new String[obfuscated.length];
        for (int n = 0; n < obfuscated.length; n++) {
            // Each character is XORed with a repeating five-value key.
            char[] cs = obfuscated[n].toCharArray();
            int i = 0;
            // The length check keeps an empty entry from reaching index 0 in the do-while body.
            if (cs.length > 0) do {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 94;
                        break;
                    case 1:
                        key = 56;
                        break;
                    case 2:
                        key = 92;
                        break;
                    case 3:
                        key = 17;
                        break;
                    default:
                        key = 85;
                        break;
                }
                cs[i] = (char) (cs[i] ^ key);
                i++;
            } while (i < cs.length);
            decoded[n] = new String(cs).intern();
        }
        commandLabels = decoded;
    }

    MenuActionListener(MenuActions context) {
        super();
        this.owner = context;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // A null action command would throw at the first compareTo.
        String command = event.getActionCommand();
        String text = commandLabels[8];
        String commandFor0 = Messages.getText(text
        );
        // compareTo returns 0 only for equal text, which selects this branch.
        int isSameCommand = command.compareTo(commandFor0);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            // Shows view 0 with the matched text; the branches for 12 and 13 show the same view
            // and differ only in the number passed to viewChanged.
            SPVFrame.showView(0, new ViewTarget(commandFor0, Messages.getText(commandLabels[3])));
            owner.viewChanged(0);
        }
        text = commandLabels[0];
        String commandFor10 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor10);
        if (isSameCommand == 0) {
            // Resets the chart report to its first tab, resets and refreshes its content and
            // scrolls both bars to 0 before the view is shown.
            owner.beforeTableView();
            SPVFrame.chartReport.setSelectedIndex(0);
            SPVFrame.chartReport.getContent().reset();
            SPVFrame.chartReport.getContent().refresh();
            SPVFrame.chartReport.getScrollPane().getHorizontalScrollBar().setValue(0);
            SPVFrame.chartReport.getScrollPane().getVerticalScrollBar().setValue(0);
            // Marked updated after the reset and scrolling, before the view switch.
            SPVFrame.chartReport.getContent().setUpdated(true);
            SPVFrame.showView(10, null);
            owner.viewChanged(10);
        }
        text = commandLabels[2];
        String commandFor12 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor12);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            SPVFrame.showView(0, new ViewTarget(commandFor12, Messages.getText(commandLabels[3])));
            owner.viewChanged(12);
        }
        text = commandLabels[10];
        String commandFor1 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor1);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            SPVFrame.showView(1, null);
            owner.viewChanged(1);
        }
        text = commandLabels[1];
        String commandFor2 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor2);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            SPVFrame.showView(2, null);
            owner.viewChanged(2);
        }
        text = commandLabels[6];
        String commandFor3 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor3);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            SPVFrame.showView(3, null);
            owner.viewChanged(3);
        }
        text = commandLabels[5];
        String commandFor9 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor9);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            SPVFrame.showView(9, null);
            // Focus moves to the input field after view 9 is shown, so typing lands there at once.
            SPVFrame.dataModel.getInputField().requestFocus();
            owner.viewChanged(9);
        }
        text = commandLabels[9];
        String commandFor4 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor4);
        if (isSameCommand == 0) {
            // Views 4 and 11 switch without calling beforeViewChange.
            SPVFrame.showView(4, null);
            owner.viewChanged(4);
        }
        text = commandLabels[4];
        String commandFor11 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor11);
        if (isSameCommand == 0) {
            SPVFrame.showView(11, null);
            owner.viewChanged(11);
        }
        text = commandLabels[7];
        String commandFor13 = Messages.getText(text
        );
        isSameCommand = command.compareTo(commandFor13);
        if (isSameCommand == 0) {
            owner.beforeViewChange();
            SPVFrame.showView(0, new ViewTarget(commandFor13, Messages.getText(commandLabels[3])));
            owner.viewChanged(13);
        }
    }
}
