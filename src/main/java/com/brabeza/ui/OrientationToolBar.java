/*
 * A fixed horizontal toolbar holding a print button, a landscape and portrait toggle pair and a
 * preview checkbox, kept in step with print options through PrintOptionsListener. The constructor
 * builds every control and only then registers the bar with Registry. setOrientation stores the
 * new value and redraws the button borders, copying the state to the ribbon controls when SPVFrame
 * reports a ribbon. The two toggle buttons are static, so the most recently built bar owns them.
 * Package-level static accessors let the listener and action classes read or change a given bar's
 * state.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

/**
 *  The toolbar for selecting the page orientation.
 */
public class OrientationToolBar extends JToolBar implements PrintOptionsListener
{
   /**
    * Starts from Orientation's default; isLandscape, updateBorders and the initial button setup
    * all read it.
    */
   private Orientation orientation = Orientation.getDefaultOrientation();
   private final BevelBorder raisedBorder = new BevelBorder(BevelBorder.RAISED);
   private final EmptyBorder emptyBorder;
   /**
    * Static, so every bar shares these two buttons and building a new bar replaces them.
    */
   private static JToggleButton landscapeButton;
   private static JToggleButton portraitButton;
   private JCheckBox previewBox;
   public static int initialOrientation = 1;

   public OrientationToolBar()
   {
      super(SwingConstants.HORIZONTAL);
      // The button that is not selected gets this 3-pixel empty border in place of the bevel.
      emptyBorder = new EmptyBorder(new Insets(3, 3, 3, 3));

      setFloatable(false);
      buildToolBar();
      Registry.instance().register(this);
   }

   private void buildToolBar()
   {
      // Add the strut button
      addStrutButton();
      addSeparator();

      // Add the portrait and landscape buttons
      addOrientationButtons();
      addSeparator();

      // Add the preview checkbox
      previewBox = new JCheckBox(Messages.getText(OrientationToolBar.strings[0]));
      // Preview starts checked; setChecked changes it later.
      previewBox.setSelected(true);
      previewBox.addItemListener(new PreviewBoxListener(this));
      add(previewBox);
   }

   /**
    * Create a button preceded by a horizontal strut.
    */
   private void addStrutButton()
   {
      JButton button = new JButton(Messages.getText(OrientationToolBar.strings[1]));
      button.addActionListener(new PrintButtonListener(this));
      // The 30-pixel strut goes in before the button, so the button sits 30 pixels in from the
      // start of the bar.
      add(Box.createHorizontalStrut(30));

      add(button);
   }

   private void addOrientationButtons()
   {
      // With both toggles in one ButtonGroup, selecting one clears the other.
      ButtonGroup group = new ButtonGroup();

      // Reuse a UI color resource under another key if present
      Object uiColor = UIManager.get(OrientationToolBar.strings[4]);
      if (uiColor instanceof ColorUIResource)
      {
         UIManager.put(OrientationToolBar.strings[5], uiColor);
      }

      ImageIcon icon = new ImageIcon(AppState.iconDir() + strings[2]);
      landscapeButton = new JToggleButton(new LandscapeAction(this, Orientation.LANDSCAPE.toString(), icon));
      // The raised border and the selection both follow the current orientation, so exactly one of
      // the two buttons starts raised and selected.
      landscapeButton.setBorder(isLandscape() ? raisedBorder : emptyBorder);
      landscapeButton.setSelected(isLandscape());

      add(landscapeButton);
      group.add(landscapeButton);

      icon = new ImageIcon(AppState.iconDir() + strings[3]);
      portraitButton = new JToggleButton(new PortraitAction(this, Orientation.PORTRAIT.toString(), icon));
      portraitButton.setBorder(!isLandscape() ? raisedBorder : emptyBorder);
      portraitButton.setSelected(!isLandscape());

      add(portraitButton);
      group.add(portraitButton);
   }

   private void updateBorders()
   {
      // For landscape the method returns early unless a ribbon is shown and Registry.mode is
      // nonzero; in that case it falls through, and the portrait branch below overwrites the
      // borders and radio states.
      if (orientation == Orientation.LANDSCAPE)
      {
         landscapeButton.setBorder(raisedBorder);
         portraitButton.setBorder(emptyBorder);
         if (!SPVFrame.isRibbon())
         {
            return;
         }
         JFrameRibbonTest.ribbon.portraitRadio.setSelected(true);
         JFrameRibbonTest.ribbon.landscapeRadio.setSelected(false);
         if (Registry.mode == 0)
         {
            return;
         }
      }
      // Reached for portrait, for any other orientation including null, and for the landscape
      // fall-through above.
      portraitButton.setBorder(raisedBorder);
      landscapeButton.setBorder(emptyBorder);
      if (SPVFrame.isRibbon())
      {
         JFrameRibbonTest.ribbon.portraitRadio.setSelected(false);
         JFrameRibbonTest.ribbon.landscapeRadio.setSelected(true);
      }
   }

   public boolean isLandscape()
   {
      return orientation == Orientation.LANDSCAPE;
   }

   // ---------------------------------------------- Implementation of PrintOptionsListener

   /**
    * {@inheritDoc}
    */
   @Override
   public void setOrientation(Orientation orientation)
   {
      // The field is stored first because updateBorders reads it.
      this.orientation = orientation;
      updateBorders();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setChecked(boolean checked)
   {
      // setSelected fires the item listener added in buildToolBar only when the state actually
      // changes.
      previewBox.setSelected(checked);
      if (SPVFrame.isRibbon())
      {
         JFrameRibbonTest.ribbon.previewCheck.setSelected(checked);
      }
   }

   // --------------------------------------- Accessors

   static JCheckBox getPreviewBox(OrientationToolBar bar)
   {
      return bar.previewBox;
   }

   /**
    * Sets the field without redrawing; refreshBorders does the redraw, whereas setOrientation does
    * both.
    */
   static Orientation setOrientationOf(OrientationToolBar bar, Orientation orientation)
   {
      bar.orientation = orientation;
      return bar.orientation;
   }

   static void refreshBorders(OrientationToolBar bar)
   {
      bar.updateBorders();
   }

   /**
    * Answer the current state of orientation.
    * @return the current orientation.
    */
   static Orientation getOrientationOf(OrientationToolBar bar)
   {
      return bar.orientation;
   }

   // Strings are stored XOR-encoded with a five-value key
   private static String decode(String encoded)
   {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++)
      {
         int key;
         switch (i % 5)
         {
            case 0:
               key = 18;
               break;
            case 1:
               key = 30;
               break;
            case 2:
               key = 60;
               break;
            case 3:
               key = 39;
               break;
            default:
               key = 108;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   /**
    * Index 0 and 1 are text keys for the preview box and the print button, 2 and 3 are icon names
    * appended to the icon directory, and 4 and 5 are UIManager keys.
    */
   private static final String[] strings = {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
}
