/*
 * Builds a window-top panel: a gradient header holding a row of toolbar buttons, a group of
 * labels, a search field and three window buttons, above a body with an 8-pixel strip, a 24-pixel
 * caption column, the ribbon-items panel and an optional row of print, orientation and preview
 * controls. The constructor first builds the whole component tree in initComponents, then applies
 * icons, message texts and tooltips, swaps in custom title and ribbon-items components, and
 * removes the placeholder and quick-access panels. Button handlers either forward to shared
 * actions from SPVFrame, write print settings to the Registry singleton, or change the main
 * frame's extended state. Every icon name, text and layout constraint comes from the strs table,
 * which the static initializer fills at class load, before any instance can be built.
 */
package com.brabeza.spv;

import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.Messages;
import com.brabeza.ui.Orientation;
import com.brabeza.ui.PrintJob;
import com.brabeza.ui.Registry;
import com.brabeza.ui.RibbonButton;
import com.brabeza.ui.RibbonMenuButton;
import com.brabeza.ui.SecondaryMenuPanel;
import com.brabeza.ui.SPVFrame;
import com.brabeza.ui.BlankRegionLayout;
import com.brabeza.ui.ToolbarPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Ribbon menu panel.
 */
public class RibbonPanel extends JPanel implements Serializable {
   
    Component leftComponent=null;
    Component rightComponent=null;
    JLabel titleLabel=null;
    JLabel hintLabel=null;
        
    /**
     * Each index starts at -1, which lies outside any zero-based position.
     */
    int selectedIndex = -1;
    int hoverIndex = -1;
    int pressedIndex = -1;
    int dragIndex = -1;  
    
    public ToolbarPanel primaryMenu;
    public SecondaryMenuPanel secondaryMenu;  
    public JButton backButton;
    public JButton forwardButton;
    public JButton printViewButton;
    /**
     * Static, so one button is shared by every instance; each new RibbonPanel replaces it in
     * initComponents and the constructor then retitles it.
     */
    public static JButton printButton;    
    public JCheckBox previewCheck;
    public javax.swing.JRadioButton portraitRadio;
    public javax.swing.JRadioButton landscapeRadio;
    public javax.swing.JPanel windowButtonsPanel;
    
    public JPanel ribbonItems;    
    /**
     * Built during field initialization, before the constructor body runs, with this panel passed
     * in; initComponents later installs it on groupPanel.
     */
    public GridBagLayout headerLayout = new HeaderGridBagLayout(this);
    /**
     * Created here and swapped in for titleBarLabel by the constructor, which copies the text over
     * first.
     */
    public JLabel captionLabel=new CaptionLabel(this);    
    
    
    /**
     * Routes the name to the title label instead of the component name; after construction that
     * label is captionLabel.
     */
    @Override
    public void setName(String label) {        
        titleBarLabel.setText( label );
    }    
       
    /**
     * Replaces the icons set in initComponents with files under AppState.iconDir(), using the
     * table entry as the file name; all these buttons and labels must already exist, so it runs
     * only after initComponents.
     */
    private void applyIcons() {
        primaryMenuButton.setIcon(new ImageIcon(AppState.iconDir()+strs[36]));
        printViewButton.setIcon(new ImageIcon(AppState.iconDir()+strs[32]));
        secondaryMenuButton.setIcon(new ImageIcon(AppState.iconDir()+strs[33]));
        backButton.setIcon(new ImageIcon(AppState.iconDir()+strs[35]));
        forwardButton.setIcon(new ImageIcon(AppState.iconDir()+strs[34]));
        searchButton.setIcon(new ImageIcon(AppState.iconDir()+strs[29]));
        minimizeButton.setIcon(new ImageIcon(AppState.iconDir()+strs[28]));
        maximizeButton.setIcon(new ImageIcon(AppState.iconDir()+strs[30]));
        exitButton.setIcon(new ImageIcon(AppState.iconDir()+strs[38]));
        helpLabel.setIcon(new ImageIcon(AppState.iconDir()+strs[31]));
        logoLabel.setIcon(new ImageIcon(AppState.iconDir()+strs[37]));        
    } 

    /**
     * Replaces the literal texts set in initComponents with the results of Messages.getText, using
     * the table entries as lookup keys.
     */
    private void applyTexts() {
      printButton.setText(Messages.getText(strs[24]));
      portraitRadio.setText(Messages.getText(strs[25]));
      landscapeRadio.setText(Messages.getText(strs[27]));
      previewCheck.setText(Messages.getText(strs[26]));
    }    
    
    public RibbonPanel() {
        // Read once here and reused for the font choice below.
        int flag = RuntimeFlags.flag;
        // Must come first, since every later step touches fields that initComponents creates.
        initComponents();
        applyIcons();
        applyTexts();

        // Putting both radios in one ButtonGroup makes selecting one clear the other; portrait is
        // then preselected.
        modeGroup.add(portraitRadio);        
        modeGroup.add(landscapeRadio);
        portraitRadio.setSelected(true);
        previewCheck.setSelected(true);
        
        // titleBarLabel is taken out of titlePanel, its text is copied to captionLabel, and
        // captionLabel is styled the same and added with the same constraint, so later code that
        // uses titleBarLabel works on the custom label.
        titlePanel.remove(titleBarLabel);
        captionLabel.setText(titleBarLabel.getText());
        titleBarLabel=captionLabel;
        titleBarLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleBarLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleBarLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        titleBarLabel.setHorizontalTextPosition(SwingConstants.CENTER);        
        titlePanel.add(titleBarLabel, strs[20]);

        // The placeholder panel is dropped from ribbonArea, and hideQuickAccess then removes the
        // quick-access row that initComponents also added, leaving ribbonArea empty until
        // addContent or showQuickAccess.
        ribbonArea.remove(emptyPanel);
        JFrameRibbonTest.applyDefaultFont(ribbonArea);
        hideQuickAccess();
        
        // Each menu panel gets a fresh RibbonMenuButton; the menu-button handlers later cast that
        // button to show the popup.
        primaryMenu = new ToolbarPanel();
        primaryMenu.attachTo(new RibbonMenuButton());        
        
        secondaryMenu = new SecondaryMenuPanel();
        secondaryMenu.attachTo(new RibbonMenuButton());
        
        // The four colors go to RibbonBorder together with this panel and a 0 argument.
        contentPanel.setBorder(new RibbonBorder(this,0,new Color(223,227,232),new Color(223,227,232),new Color(177,181, 186),new Color(223,227,232)));        

        // The RibbonItems instance from initComponents is replaced by a new one at the same
        // constraint, so any reference taken earlier becomes detached.
        contentPanel.remove(ribbonItems);
        ribbonItems = new RibbonItems();
        contentPanel.add(ribbonItems, strs[2]);
        JFrameRibbonTest.applyDefaultFont(this);
        // With a configured font name that font is used, unless the flag is nonzero, in which case
        // SPVFrame.extraCount is incremented and the table font applies; with no configured name
        // the table font always applies.
        if ( JFrameRibbonTest.fontName!=null ) {
            groupLabel.setFont(new java.awt.Font(JFrameRibbonTest.fontName, java.awt.Font.PLAIN, 14));
            if ( flag!=0 ) {
                SPVFrame.extraCount++;
                groupLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));
            }
        }
        else groupLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));         

        // An empty title collapses groupLabel to zero width.
        setTitle("");
        backButton.setToolTipText( Messages.getText( strs[41] ) );
        forwardButton.setToolTipText( Messages.getText( strs[39] ) );        
        printViewButton.setToolTipText( Messages.getText( strs[47] ) );
        primaryMenuButton.setToolTipText( Messages.getText( strs[45] ) );        
        printViewButton.setToolTipText( Messages.getText( strs[43] ) );        
        secondaryMenuButton.setToolTipText( Messages.getText( strs[40] ) );
        exitButton.setToolTipText( Messages.getText( strs[42] ) );                
        minimizeButton.setToolTipText( strs[46] );
        maximizeButton.setToolTipText( strs[0] );
        searchButton.setToolTipText( Messages.getText( strs[44] ) );
        searchField.setToolTipText( Messages.getText( strs[44] ) );        
        // Tooltips and texts change preferred sizes, so the layout is marked invalid again.
        revalidate();
    } 
    
    
    /**
     * The cast throws ClassCastException if the public ribbonItems field has been set to a panel
     * of another type.
     */
    public RibbonItems getRibbonItems() {
        return (RibbonItems)ribbonItems;
    }
    
    
    /**
     * Appends to ribbonArea under the same constraint the removed placeholder used.
     */
    public void addContent(Component component) {
        ribbonArea.add(component, strs[20]);
    }
    
    /**
     * Adding again after the constructor's removal restores the row; the font is reapplied because
     * it was not part of ribbonArea when the constructor applied fonts.
     */
    public void showQuickAccess() {
        ribbonArea.add(quickAccessPanel, strs[2]);
        JFrameRibbonTest.applyDefaultFont(quickAccessPanel);
        ribbonArea.revalidate();
    }
    
    public void hideQuickAccess() {
        ribbonArea.remove(quickAccessPanel);        
        ribbonArea.revalidate();
    }    
    
    public JComponent getTitleBar() {
        return headerPanel;
    }
    
    /**
     * Builds a fresh title label with the same style as initComponents and inserts it at index 2
     * of groupPanel, after the two labels added there first; groupPanel must already hold at least
     * two components, or the insert throws IllegalArgumentException.
     */
    public void createTitleLabel(String s) {
        groupLabel = new JLabel();
        if ( JFrameRibbonTest.fontName!=null ) {
            groupLabel.setFont(new java.awt.Font(JFrameRibbonTest.fontName, java.awt.Font.PLAIN, 14));
            if ( RuntimeFlags.flag!=0 ) groupLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));
        }
        else groupLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));
        groupLabel.setForeground(new java.awt.Color(50, 112, 154));
        groupLabel.setHorizontalAlignment(SwingConstants.LEFT);
        groupLabel.setText(s);
        groupLabel.setMaximumSize(new Dimension(239, 44));
        groupLabel.setMinimumSize(new Dimension(0, 44));
        groupLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;    
        groupPanel.add(groupLabel, gridBagConstraints, 2);  
    }    
    
    /**
     * Null becomes empty and the text is trimmed; the old label is removed and rebuilt rather than
     * edited. Its old preferred size is kept in d, so the height carries over and only the width
     * is recomputed. groupLabel must still have a parent, as it does after initComponents and
     * after any earlier setTitle.
     */
    public void setTitle(String s) {
        if ( s==null ) s=""; 
        Dimension d=groupLabel.getPreferredSize();
        s = s.trim();
        Container parent = groupLabel.getParent();
        parent.remove(groupLabel);
        createTitleLabel(s);
        if ( ! s.isEmpty() ) {
           FontRenderContext frc = new FontRenderContext(null, true, true);
           TextLayout tl = new TextLayout(s, groupLabel.getFont(), frc);
           Rectangle2D b = tl.getBounds();
           // Width is the text's visual bounds rounded to the nearest pixel plus 10 pixels of
           // padding; for bounds 87.6 wide, (int)(88.1) gives 88, so the width is 98.
           d.width = (int) (b.getWidth() + 0.5)+10;
           groupLabel.setPreferredSize(d);
           if ( RuntimeFlags.flag!=0 ) d.width = 0;
        }
        else {
            // Zero width keeps an empty title from taking space in the header.
            d.width = 0;
        }        
        groupLabel.setPreferredSize(d);
        // Only groupPanel is repainted; the size change takes effect when the panel is next laid
        // out.
        groupPanel.repaint();
    }        
    
    /**
    * Paint title bar. 
    * @param g2 graphics context
    */
    public void paintHeader(Graphics g2) {
        // Fills the header's full size from its own origin, so it expects the header's own
        // graphics.
        Rectangle r1 = g2.getClipBounds();
        Rectangle r2 = headerPanel.getBounds();
        int w = r2.width;
        int h = r2.height;        
        Color c1 = new Color(235, 237, 240);
        Color c2 = new Color(227, 230, 232);                
        // Both gradient ends share x = 0, so color varies only with height, from c1 at the top to
        // c2 at the bottom edge.
        GradientPaint gp = new GradientPaint(0, 0, c1, 0, h, c2);            
        Graphics2D g = (Graphics2D)g2;                      
        g.setPaint(gp);
        g.fillRect(0, 0, w, h);
        g.setPaint (Color.LIGHT_GRAY);
        int shift=0;
        // A light gray line two pixels above the bottom, across the full width.
        Shape o = new Line2D.Double( 0+shift, h-2, w-1-shift, h-2 );
        g.draw( o);                
    }   
        

    /**
    * Paint tab bar. 
    * @param g2 graphics context
    */
    public void paintTabBar(Graphics g2) {  
        Rectangle r1 = g2.getClipBounds();
        // Same idea as paintHeader but sized from shadowPanel, with the gradient ending one pixel
        // above the bottom.
        Rectangle r2 = shadowPanel.getBounds();
        int w = r2.width;
        int h = r2.height;        
        Color c1 = new Color( 234, 237, 241 );
        Color c2 = new Color( 223, 227, 232 );
        GradientPaint gp = new GradientPaint(0, 0, c1, 0, h-1, c2);            
        Graphics2D g = (Graphics2D)g2;
        g.setPaint(gp);
        g.fillRect(0, 0, w, h);   
        g.setPaint( new Color( 139, 144, 151 ) );
        // A darker line along the top edge, at y = 0.
        Shape o = new Line2D.Double( 0, 0, w, 0 );
        g.draw( o );
    }
    
    
    public void onHeaderClicked(MouseEvent e) {   
        // Only double or later clicks toggle; a single click does nothing.
        if ( e.getClickCount()>=2 ) toggleMaximize(null);         
    }

    /**
     * The frame counts as maximized only when both the vertical and horizontal bits are set; a
     * frame maximized in one direction only goes to MAXIMIZED_BOTH.
     */
    private void toggleMaximize(ActionEvent evt) {
        int state = JFrameRibbonTest.mainFrame.getExtendedState();
        if ( (state & Frame.MAXIMIZED_VERT)!=0 && (state & Frame.MAXIMIZED_HORIZ)!=0 ) {
            JFrameRibbonTest.mainFrame.setExtendedState(Frame.NORMAL);
            maximizeButton.setToolTipText( strs[0] );
            // When the flag is zero, returning here keeps the restore from being followed by the
            // maximize below.
            if ( RuntimeFlags.flag==0 ) return;
        }
        JFrameRibbonTest.mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        // The tooltip alternates between the two table entries, matching the state just set.
        maximizeButton.setToolTipText( strs[1] );
    }
        

    /**
     * Creates and lays out the child components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        // Creates every child, then configures and nests them: header, with toolbar, groupPanel
        // and clipboardPanel, at one constraint of this panel, and contentPanel, with ribbonItems
        // and bodyPanel, at another; icon paths and texts set here are later replaced by
        // applyIcons and applyTexts.
        modeGroup = new javax.swing.ButtonGroup();
        headerPanel = new GradientHeaderPanel(this);
        toolbarPanel = new javax.swing.JPanel();
        primaryMenuButton = new RibbonButton();
        printViewButton = new RibbonButton();
        secondaryMenuButton = new RibbonButton();
        backButton = new RibbonButton();
        forwardButton = new RibbonButton();
        groupPanel = new javax.swing.JPanel();
        logoLabel = new javax.swing.JLabel();
        helpLabel = new javax.swing.JLabel();
        groupLabel = new javax.swing.JLabel();
        clipboardPanel = new javax.swing.JPanel();
        searchPanel = new javax.swing.JPanel();
        searchButton = new RibbonButton();
        searchField = new javax.swing.JTextField();
        windowButtonsPanel = new javax.swing.JPanel();
        minimizeButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        exitButton = new RibbonButton();
        contentPanel = new javax.swing.JPanel();
        ribbonItems = new RibbonItems();
        bodyPanel = new javax.swing.JPanel();
        shadowPanel = new TabBarPanel(this);
        titlePanel = new javax.swing.JPanel();
        titleBarLabel = new javax.swing.JLabel();
        toolPanel = new javax.swing.JPanel();
        ribbonArea = new javax.swing.JPanel();
        emptyPanel = new javax.swing.JPanel();
        quickAccessPanel = new javax.swing.JPanel();
        printButton = new RibbonButton();
        portraitRadio = new javax.swing.JRadioButton();
        landscapeRadio = new javax.swing.JRadioButton();
        previewCheck = new javax.swing.JCheckBox();

        setBorder(javax.swing.BorderFactory.createCompoundBorder(new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1, true), new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BlankRegionLayout(java.awt.BorderLayout.NORTH, java.awt.BorderLayout.CENTER));

        headerPanel.setDoubleBuffered(false);
        headerPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        headerPanel.setLayout(new BlankRegionLayout(java.awt.BorderLayout.WEST, java.awt.BorderLayout.CENTER, java.awt.BorderLayout.EAST));

        toolbarPanel.setDoubleBuffered(false);
        toolbarPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        toolbarPanel.setOpaque(false);
        toolbarPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        toolbarPanel.setLayout(new java.awt.GridLayout(1, 0));

        primaryMenuButton.setIcon(new javax.swing.ImageIcon(strs[18])); // NOI18N
        primaryMenuButton.setBorder(null);
        primaryMenuButton.setBorderPainted(false);
        primaryMenuButton.setContentAreaFilled(false);
        primaryMenuButton.setFocusable(false);
        primaryMenuButton.setIconTextGap(0);
        primaryMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        primaryMenuButton.setPreferredSize(new java.awt.Dimension(33, 33));
        primaryMenuButton.setRolloverEnabled(false);
        primaryMenuButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                primaryMenuButtonActionPerformed(evt);
            }
        });
        toolbarPanel.add(primaryMenuButton);

        printViewButton.setIcon(new javax.swing.ImageIcon(strs[21])); // NOI18N
        printViewButton.setBorder(null);
        printViewButton.setBorderPainted(false);
        printViewButton.setContentAreaFilled(false);
        // Starts disabled, as do the back and forward buttons; nothing in this class enables them.
        printViewButton.setEnabled(false);
        printViewButton.setFocusable(false);
        printViewButton.setIconTextGap(0);
        printViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        printViewButton.setRolloverEnabled(false);
        printViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printViewButtonActionPerformed(evt);
            }
        });
        toolbarPanel.add(printViewButton);

        secondaryMenuButton.setIcon(new javax.swing.ImageIcon(strs[11])); // NOI18N
        secondaryMenuButton.setBorder(null);
        secondaryMenuButton.setBorderPainted(false);
        secondaryMenuButton.setContentAreaFilled(false);
        secondaryMenuButton.setFocusable(false);
        secondaryMenuButton.setIconTextGap(0);
        secondaryMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        secondaryMenuButton.setRolloverEnabled(false);
        secondaryMenuButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                secondaryMenuButtonActionPerformed(evt);
            }
        });
        toolbarPanel.add(secondaryMenuButton);

        backButton.setIcon(new javax.swing.ImageIcon(strs[9])); // NOI18N
        backButton.setBorder(null);
        backButton.setBorderPainted(false);
        backButton.setContentAreaFilled(false);
        backButton.setEnabled(false);
        backButton.setFocusable(false);
        backButton.setIconTextGap(0);
        backButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        backButton.setRolloverEnabled(false);
        backButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });
        toolbarPanel.add(backButton);

        forwardButton.setIcon(new javax.swing.ImageIcon(strs[4])); // NOI18N
        forwardButton.setBorder(null);
        forwardButton.setBorderPainted(false);
        forwardButton.setContentAreaFilled(false);
        forwardButton.setEnabled(false);
        forwardButton.setFocusable(false);
        forwardButton.setIconTextGap(0);
        forwardButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        forwardButton.setRolloverEnabled(false);
        forwardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardButtonActionPerformed(evt);
            }
        });
        toolbarPanel.add(forwardButton);

        headerPanel.add(toolbarPanel, strs[19]);

        groupPanel.setMaximumSize(new java.awt.Dimension(2000, 2000));
        groupPanel.setMinimumSize(new java.awt.Dimension(400, 36));
        groupPanel.setOpaque(false);
        groupPanel.setPreferredSize(new java.awt.Dimension(400, 44));
        groupPanel.setLayout(new java.awt.GridBagLayout());

        // This replaces the GridBagLayout set on the line before; only headerLayout is in effect.
        groupPanel.setLayout(headerLayout);

        logoLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));
        logoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        logoLabel.setIcon(new javax.swing.ImageIcon(strs[8])); // NOI18N
        logoLabel.setMaximumSize(new java.awt.Dimension(1000, 44));
        logoLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        logoLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        // Add order matters: logoLabel then helpLabel take indexes 0 and 1, and createTitleLabel
        // relies on that to put its label at index 2.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        groupPanel.add(logoLabel, gridBagConstraints);

        helpLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));
        helpLabel.setHorizontalAlignment(SwingConstants.CENTER);
        helpLabel.setIcon(new javax.swing.ImageIcon(strs[7])); // NOI18N
        helpLabel.setMaximumSize(new java.awt.Dimension(50, 44));
        helpLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        helpLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        groupPanel.add(helpLabel, new java.awt.GridBagConstraints());

        groupLabel.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 14));
        groupLabel.setForeground(new java.awt.Color(50, 112, 154));
        groupLabel.setHorizontalAlignment(SwingConstants.LEFT);
        groupLabel.setText(strs[22]);
        groupLabel.setMaximumSize(new java.awt.Dimension(239, 44));
        groupLabel.setMinimumSize(new java.awt.Dimension(0, 44));
        groupLabel.setPreferredSize(new java.awt.Dimension(100, 44));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        groupPanel.add(groupLabel, gridBagConstraints);

        headerPanel.add(groupPanel, strs[20]);

        clipboardPanel.setOpaque(false);
        clipboardPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        clipboardPanel.setLayout(new BlankRegionLayout(java.awt.BorderLayout.CENTER, java.awt.BorderLayout.EAST));

        searchPanel.setOpaque(false);
        // AbsoluteLayout places children at fixed x, y, width, height; the field sits 40 pixels
        // right of the button and 13 pixels down.
        searchPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchButton.setForeground(new java.awt.Color(59, 59, 59));
        searchButton.setIcon(new javax.swing.ImageIcon(strs[23])); // NOI18N
        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchButtonActionPerformed(evt);
            }
        });
        searchPanel.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        searchField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchFieldActionPerformed(evt);
            }
        });
        searchPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

        clipboardPanel.add(searchPanel, strs[20]);

        windowButtonsPanel.setDoubleBuffered(false);
        windowButtonsPanel.setOpaque(false);
        windowButtonsPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        windowButtonsPanel.setLayout(new java.awt.GridLayout(1, 0));

        minimizeButton.setIcon(new javax.swing.ImageIcon(strs[10])); // NOI18N
        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // The 10 by 10 preferred size matters little, since GridLayout splits windowButtonsPanel's
        // 75 pixels equally, giving each of the three buttons about 25.
        minimizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minimizeButtonActionPerformed(evt);
            }
        });
        windowButtonsPanel.add(minimizeButton);

        maximizeButton.setIcon(new javax.swing.ImageIcon(strs[15])); // NOI18N
        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maximizeButtonActionPerformed(evt);
            }
        });
        windowButtonsPanel.add(maximizeButton);

        exitButton.setIcon(new javax.swing.ImageIcon(strs[6])); // NOI18N
        exitButton.setBorder(null);
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusable(false);
        exitButton.setIconTextGap(0);
        exitButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        exitButton.setPreferredSize(new java.awt.Dimension(10, 10));
        exitButton.setRolloverEnabled(false);
        exitButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitButtonActionPerformed(evt);
            }
        });
        windowButtonsPanel.add(exitButton);

        clipboardPanel.add(windowButtonsPanel, strs[16]);

        headerPanel.add(clipboardPanel, strs[16]);

        add(headerPanel, strs[2]);

        contentPanel.setBackground(new java.awt.Color(255, 255, 255));
        contentPanel.setDoubleBuffered(false);
        contentPanel.setLayout(new BlankRegionLayout(java.awt.BorderLayout.NORTH, java.awt.BorderLayout.CENTER));

        // The RibbonLayout goes only on this instance; the constructor later puts a new
        // RibbonItems in its place.
        ribbonItems.setLayout(new RibbonLayout());
        contentPanel.add(ribbonItems, strs[2]);

        bodyPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        bodyPanel.setAlignmentY(Component.TOP_ALIGNMENT);
        bodyPanel.setLayout(new BlankRegionLayout(java.awt.BorderLayout.NORTH, java.awt.BorderLayout.WEST, java.awt.BorderLayout.CENTER));

        shadowPanel.setOpaque(false);
        shadowPanel.setPreferredSize(new java.awt.Dimension(774, 8));
        // A null layout means any child of shadowPanel would need explicit bounds.
        shadowPanel.setLayout(null);
        bodyPanel.add(shadowPanel, strs[2]);

        titlePanel.setBackground(new java.awt.Color(102, 102, 102));
        titlePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        titlePanel.setAlignmentY(Component.TOP_ALIGNMENT);
        titlePanel.setPreferredSize(new java.awt.Dimension(24, 298));
        titlePanel.setLayout(new BlankRegionLayout(java.awt.BorderLayout.CENTER));

        titleBarLabel.setForeground(new java.awt.Color(255, 255, 255));
        titleBarLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleBarLabel.setText(strs[3]);
        titleBarLabel.setAlignmentY(Component.TOP_ALIGNMENT);
        titleBarLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titlePanel.add(titleBarLabel, strs[20]);

        bodyPanel.add(titlePanel, strs[19]);

        toolPanel.setLayout(new BlankRegionLayout(java.awt.BorderLayout.CENTER));

        ribbonArea.setLayout(new BlankRegionLayout(java.awt.BorderLayout.CENTER, java.awt.BorderLayout.NORTH));

        GroupLayout emptyPanelLayout = new GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        // Minimum 0, preferred 1536 by 237, maximum unbounded, so the placeholder can shrink fully
        // or grow to fill ribbonArea.
        emptyPanelLayout.setHorizontalGroup(
            emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1536, Short.MAX_VALUE)
        );
        emptyPanelLayout.setVerticalGroup(
            emptyPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 237, Short.MAX_VALUE)
        );

        ribbonArea.add(emptyPanel, strs[20]);

        quickAccessPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        quickAccessPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        printButton.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 12));
        printButton.setText(strs[13]);
        printButton.setFocusPainted(false);
        printButton.setPreferredSize(new java.awt.Dimension(73, 22));
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printButtonActionPerformed(evt);
            }
        });
        // In AbsoluteConstraints a width or height of -1 means the component's preferred size is
        // used.
        quickAccessPanel.add(printButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        portraitRadio.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 12));
        portraitRadio.setText(strs[12]);
        portraitRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                portraitRadioActionPerformed(evt);
            }
        });
        quickAccessPanel.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        landscapeRadio.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 12));
        landscapeRadio.setText(strs[17]);
        landscapeRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                landscapeRadioActionPerformed(evt);
            }
        });
        quickAccessPanel.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        previewCheck.setFont(new java.awt.Font(strs[5], java.awt.Font.PLAIN, 12));
        previewCheck.setText(strs[14]);
        previewCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                previewCheckActionPerformed(evt);
            }
        });
        quickAccessPanel.add(previewCheck, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

        ribbonArea.add(quickAccessPanel, strs[2]);

        toolPanel.add(ribbonArea, strs[20]);

        bodyPanel.add(toolPanel, strs[20]);

        contentPanel.add(bodyPanel, strs[20]);

        add(contentPanel, strs[20]);

    }

    private void landscapeRadioActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Each radio writes its orientation straight to the Registry singleton; the ButtonGroup
        // keeps the two radios exclusive.
        Registry.instance().setOrientation(Orientation.LANDSCAPE);
    }

    private void printButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Prints whatever the Registry currently reports as selected, through a new PrintJob each
        // time.
        Vector pages = Registry.instance().getSelection();
        new PrintJob().print(pages);
    }

    private void previewCheckActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Reads the box after Swing has toggled it, so the Registry gets the new state.
        Registry.instance().setPreview(previewCheck.isSelected());
    }

    private void portraitRadioActionPerformed(java.awt.event.ActionEvent evt)
    {
        Registry.instance().setOrientation(Orientation.PORTRAIT);
    }

    private void searchButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The button does the same as pressing Enter in the field.
        searchFieldActionPerformed(evt);
    }

    private void searchFieldActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The text is copied into the shared search field first, so the search action then runs on
        // it, receiving this event unchanged.
        SPVFrame.getActions().searchText.setText(searchField.getText());
        SPVFrame.getActions().searchItem.getAction().actionPerformed(evt);
    }


    private void forwardButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        SPVFrame.getActions().forwardItem.getAction().actionPerformed(evt);
    }


    private void backButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        SPVFrame.getActions().backItem.getAction().actionPerformed(evt);
    }

    private void maximizeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
       toggleMaximize(evt);
    }


    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Cleanup runs before the background task is stopped and the process ends with status 0.
        JFrameRibbonTest.prepareExit();
        if ( SPVFrame.backgroundTask.isRunning() ) SPVFrame.backgroundTask.stop();
        System.exit(0);
    }


    private void minimizeButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Iconifies the whole main frame, not this panel.
        JFrameRibbonTest.mainFrame.setExtendedState(Frame.ICONIFIED);
    }


    private void primaryMenuButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Buttons are laid out before the popup is shown, so the popup uses their current state.
        primaryMenu.layoutButtons();
        // show the menu just below the button
        Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        // The popup goes 3 pixels above the button's bottom edge; a button at screen y 100 and 33
        // pixels tall gives y 130.
        p.y += ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonMenuButton) primaryMenu.button).showPopup(p);
    }


    private void printViewButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Fires the shared saveItem action with this button's event.
        SPVFrame.getActions().saveItem.getAction().actionPerformed(evt);
    }

    private void secondaryMenuButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Same sequence as the primary menu handler, applied to secondaryMenu.
        secondaryMenu.layoutButtons();
        // show the menu just below the button
        Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        p.y += ((JButton) evt.getSource()).getHeight() - 3;
        ((RibbonMenuButton) secondaryMenu.button).showPopup(p);
    }
                                 

    private javax.swing.JButton minimizeButton;
    private javax.swing.JButton exitButton;
    private javax.swing.JButton primaryMenuButton;
    private javax.swing.JPanel bodyPanel;
    private javax.swing.JButton secondaryMenuButton;
    private javax.swing.JButton maximizeButton;
    private javax.swing.JPanel clipboardPanel;
    private javax.swing.JPanel contentPanel;
    private javax.swing.JPanel emptyPanel;
    private javax.swing.JLabel groupLabel;
    private javax.swing.JPanel groupPanel;
    private javax.swing.JPanel headerPanel;
    private javax.swing.JLabel helpLabel;
    private javax.swing.JLabel logoLabel;
    private javax.swing.ButtonGroup modeGroup;
    private javax.swing.JButton searchButton;
    private javax.swing.JTextField searchField;
    private javax.swing.JPanel searchPanel;
    private javax.swing.JPanel shadowPanel;
    private javax.swing.JPanel titlePanel;
    private javax.swing.JLabel titleBarLabel;
    private javax.swing.JPanel ribbonArea;
    private javax.swing.JPanel quickAccessPanel;
    private javax.swing.JPanel toolPanel;
    private javax.swing.JPanel toolbarPanel;

    private static final String[] strs;

    // Decodes the string table when the class is loaded.
    static {
        // Holds 48 entries, indexes 0 to 47, filled in order and assigned to strs only once the
        // last one is written.
        String[] table = new String[48];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int stage = -1;
        // Each pass of the outer loop turns one encoded string into a char array and processes it
        // one char at a time in the loop below.
        decode: while (true) {
            int current = stage;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int end = length;
            char[] buffer = chars;
            int ready;
            // A one-char string goes straight to the XOR step; for other lengths the end check
            // runs first and clears ready only when chars remain.
            if ( length==1 ) ready = 0;
            else ready = 1;
            while (true) {
                if ( ready==0 ) {
                    char[] work = buffer;
                    int at = pos;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The key repeats every five positions: positions 0, 5, 10 use 13; 1 and 3
                        // use 125; 2 uses 45; 4 uses 71; so position 7 uses 45.
                        switch ( pos%5 ) {
                            case 0: key = 13; break;
                            case 1: key = 125; break;
                            case 2: key = 45; break;
                            case 3: key = 125; break;
                            default: key = 71; break;
                        }
                        work[at] = (char) (ch ^ key);
                        pos++;
                        // end is nonzero here, so each pass changes one char and goes back to the
                        // end check.
                        if ( end!=0 ) break;
                        work = buffer;
                        at = end;
                    }
                    ready = 1;
                    continue;
                }
                // Once every char is done the result is interned into the current slot.
                if ( end<=pos ) {
                    target[slot] = new String(buffer).intern();
                    // Stage 46 is the last; at that point slot is 47, the final index.
                    if ( current==46 ) {
                        strs = table;
                        break decode;
                    }
                    target = table;
                    // Slot is always one ahead of stage: stage -1 fills slot 0, stage 0 fills slot
                    // 1, and so on up to stage 46 filling slot 47.
                    slot = current+2;
                    encoded = "";
                    stage = current+1;
                    continue decode;
                }
                ready = 0;
            }
        }
    }
}
