/*
 * Ribbon button that shows an icon title, a drop arrow and a vertical separator, with a gradient
 * drawn behind it while hovered. Clicking opens an undecorated JWindow just below the button. The
 * window holds the panel from createPopup in the middle region plus up to four side panels.
 * popupWindow, openOwner and hoverOwner are static, so all buttons track one popup and one hovered
 * button, and every constructor resets them to null. Clicking the button that owns the visible
 * popup only schedules its close; clicking another button closes it and opens its own. Mouse
 * events reach the private handlers through the static forward methods.
 */
package com.brabeza.ui;

import com.brabeza.spv.AppState;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class RibbonMenuButton extends BasePanel
{
    /**
     * Shared by all instances: the single open popup and the buttons that own it and are hovered.
     */
    static JWindow popupWindow;
    static RibbonMenuButton openOwner;
    static RibbonMenuButton hoverOwner;
    /**
     * Chooses between plain and gradient painting in paintBackground.
     */
    boolean hovered;

    private JPanel contentPanel;
    private JLabel titleLabel;
    private JSeparator separator;
    private JLabel arrowLabel;

    /**
     * Emptied and refilled on each showPopup call.
     */
    private JPanel popupContent;
    private JPanel innerPanel;


    /**
     * Empty transparent placeholders until setPanels replaces them; null entries are skipped when
     * the popup is built.
     */
    private JPanel firstPanel;
    private JPanel secondPanel;
    private JPanel thirdPanel;
    private JPanel fourthPanel;

    /**
     * Indices 1, 3, 4, 6 and 8 are add constraints, 7 is the title font name, 2, 5 and 9 are icon
     * paths, and 0 is the default title.
     */
    private static final String[] texts;

    public RibbonMenuButton()
    {
        initComponents();

        // Must follow initComponents, which creates titleLabel, and replaces the icon set there.
        loadIcon();
        hovered = false;
        popupWindow = null;
        openOwner = null;
        hoverOwner = null;
        JFrameRibbonTest.applyDefaultFont( this );

        // Each matching condition adds 10 pixels, so 51 can become 61 or 71; with BasePanel.mode 0
        // the constructor stops after the first.
        if (AppState.needsExtraWidth()) {
            Dimension preferredSize = getPreferredSize();
            preferredSize.width += 10;
            setPreferredSize(preferredSize);
            if (BasePanel.mode == 0) return;
        }
        if (!Messages.isDefaultLocale()) {
            Dimension preferredSize = getPreferredSize();
            preferredSize.width += 10;
            setPreferredSize(preferredSize);
        }

    }

    private void loadIcon()
    {
        titleLabel.setIcon(new ImageIcon(AppState.iconDir() + texts[9]));
    }

    /**
     * The caller's icon and text override the defaults set in initComponents.
     */
    public RibbonMenuButton(Icon icon, String label)
    {
        initComponents();

        titleLabel.setIcon(icon);
        titleLabel.setText(label);
        hovered = false;
        popupWindow = null;
        openOwner = null;
        hoverOwner = null;
        JFrameRibbonTest.applyDefaultFont( this );

        if (AppState.needsExtraWidth()) {
            Dimension preferredSize = getPreferredSize();
            preferredSize.width += 10;
            setPreferredSize(preferredSize);
            if (BasePanel.mode == 0) return;
        }
        if (!Messages.isDefaultLocale()) {
            Dimension preferredSize = getPreferredSize();
            preferredSize.width += 10;
            setPreferredSize(preferredSize);
        }
    }

    /**
     * The third argument goes to fourthPanel and the fourth to thirdPanel.
     */
    public void setPanels(JPanel firstPanel, JPanel secondPanel, JPanel fourthPanel, JPanel thirdPanel)
    {
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;

    }

    public void showPopup(Point location)
    {
        // A visible popup gets a PopupCloseTask on a new Timer, starting at once and repeating
        // every 5 ms.
        if (popupWindow != null && popupWindow.isVisible()) {
            new Timer().schedule(new PopupCloseTask(popupWindow), 0L, 5L);

            // A second click on the owning button only closes, so the button acts as a toggle.
            if (this == openOwner) {
                return;
            }
        }
        popupWindow = null;
        BasePanel popup = createPopup();
        popup.setPopupMode(true);
        JWindow window = new JWindow(JFrameRibbonTest.instance);
        window.setFocusable(true);
        // Clears the previous showing's content before the new popup and side panels are added.
        popupContent.removeAll();
        popupContent.add(popup, texts[4]);
        if (firstPanel != null) {
            popupContent.add(firstPanel, texts[3]);
        }
        if (secondPanel != null) {
            popupContent.add(secondPanel, texts[6]);
        }
        if (thirdPanel != null) {
            popupContent.add(thirdPanel, texts[8]);
        }
        if (fourthPanel != null) {
            popupContent.add(fourthPanel, texts[1]);
        }
        window.setContentPane(popupContent);
        window.pack();
        // Places the window one pixel below the button; at screen (100, 40) with height 84 it
        // opens at (100, 125).
        window.setLocation(location.x, location.y + getBounds().height + 1);
        // The same listener watches both the popup panel and the window.
        PopupFocusListener listener = new PopupFocusListener(this, window);
        popup.setPopupFocusListener(listener);
        window.addFocusListener(listener);
        popupWindow = window;
        openOwner = this;
        try {
            // Uses the com.sun.awt.AWTUtilities API; any exception is ignored and the window is
            // still shown.
            AWTUtilities.setWindowOpacity(window, 0.999f);
        } catch (Exception e)
        {
            // Failures to set the opacity are ignored.
        }
        window.setVisible(true);
    }

    public void paintBackground(Graphics g)
    {
        // Unhovered buttons get only the default painting.
        if (!hovered) {
            super.paintComponent(g);
            return;
        }

        Rectangle clipBounds = g.getClipBounds();
        Rectangle bounds = contentPanel.getBounds();

        int x = bounds.width;
        int y = bounds.height;

        Graphics2D g2d = (Graphics2D) g;
        Paint oldPaint = g2d.getPaint();

        Color fillGradientTop = Color.WHITE;
        Color fillGradientBottom = new Color(226, 229, 233);
        // The gradient ends halfway down; a height of 84 gives white to grey over the first 42
        // pixels, and the plain end colour holds below.
        g2d.setPaint(new GradientPaint(0, 0, fillGradientTop, 0, y / 2, fillGradientBottom));
        g2d.fillRect(0, 0, x, y);

        g2d.setPaint(oldPaint);
    }

    public void paintPopupBackground(Graphics g)
    {
        super.paintComponent(g);

        Rectangle clipBounds = g.getClipBounds();
        Rectangle popupBounds = popupContent.getBounds();

        int x = popupBounds.width;
        int y = popupBounds.height;
        int strikeWidth = 2;

        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setPaint(Color.BLACK);
        Stroke oldStroke = g2d.getStroke();
        g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        Path2D outline = new Path2D.Float();

        // With strikeWidth 2 the corners are (3, y - 3), (3, 2), (x - 4, 2) and (x - 4, y - 3),
        // stroked 4 pixels wide.
        outline.moveTo(strikeWidth + 1, y - strikeWidth - 1);
        outline.lineTo(strikeWidth + 1, strikeWidth);
        outline.lineTo(x - strikeWidth - 2, strikeWidth);
        outline.lineTo(x - strikeWidth - 2, y - strikeWidth - 1);
        outline.closePath();

        g2d.draw(outline);

        g2d.setPaint(Color.WHITE);
        outline.reset();

        outline.moveTo(strikeWidth + 1, y - strikeWidth - 1);
        outline.lineTo(strikeWidth + 1, strikeWidth);
        outline.lineTo(x - strikeWidth - 2, strikeWidth);
        outline.lineTo(x - strikeWidth - 2, y - strikeWidth - 1);
        outline.closePath();
        g2d.draw(outline);

        Color fillGradientTop = Color.WHITE;
        Color fillGradientBottom = new Color(234, 237, 241);
        g2d.setPaint(new GradientPaint(0, 0, fillGradientTop, 0, y - 1, fillGradientBottom));
        // The fill starts at (4.5, 4.0) and, for a 200 by 100 popup, measures 191 by 93, inside
        // the outline.
        g2d.fill(new Rectangle2D.Double(strikeWidth + 2.5f, strikeWidth + 2.0f, x - (2 * strikeWidth) - 5.0, y - strikeWidth - 1 - 4.0));
        g2d.setStroke(oldStroke);
    }

    /**
     * Creates and lays out the child components.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        popupContent = new PopupContentPanel(this);
        firstPanel = new JPanel();
        secondPanel = new JPanel();
        thirdPanel = new JPanel();
        fourthPanel = new JPanel();
        innerPanel = new JPanel();
        contentPanel = new ButtonContentPanel(this);
        titleLabel = new JLabel();
        arrowLabel = new JLabel();
        separator = new JSeparator();

        popupContent.setBackground(new Color(255, 255, 255));
        // The popup content uses five regions; the button itself uses two and its content panel
        // two.
        popupContent.setLayout(new BlankRegionLayout(BorderLayout.NORTH, BorderLayout.WEST, BorderLayout.SOUTH, BorderLayout.EAST, BorderLayout.CENTER));

        firstPanel.setMinimumSize(new Dimension(10, 20));
        firstPanel.setOpaque(false);
        // Each side panel has a minimum of 10 by 20 and is transparent so the painted background
        // shows.
        popupContent.add(firstPanel, texts[3]);

        secondPanel.setMinimumSize(new Dimension(10, 20));
        secondPanel.setOpaque(false);
        popupContent.add(secondPanel, texts[6]);

        thirdPanel.setMinimumSize(new Dimension(10, 20));
        thirdPanel.setOpaque(false);
        thirdPanel.setRequestFocusEnabled(false);

        popupContent.add(thirdPanel, texts[8]);

        fourthPanel.setMinimumSize(new Dimension(10, 20));
        fourthPanel.setOpaque(false);

        innerPanel.setMinimumSize(new Dimension(10, 20));
        innerPanel.setOpaque(false);

        // innerPanel sits inside fourthPanel rather than in its own region.
        fourthPanel.add(innerPanel);

        popupContent.add(fourthPanel, texts[1]);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        // Base size 51 by 84, which the constructors may widen.
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new ButtonMouseListener(this));
        setLayout(new BlankRegionLayout(BorderLayout.CENTER, BorderLayout.EAST));

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BlankRegionLayout(BorderLayout.NORTH, BorderLayout.CENTER));

        titleLabel.setFont(new Font(texts[7], Font.BOLD, 14));
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setIcon(new ImageIcon(texts[2]));
        titleLabel.setText(texts[0]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(titleLabel, texts[3]);

        arrowLabel.setHorizontalAlignment(SwingConstants.CENTER);
        arrowLabel.setIcon(new ImageIcon(texts[5]));
        arrowLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(arrowLabel, texts[4]);

        add(contentPanel, texts[4]);

        separator.setOrientation(SwingConstants.VERTICAL);
        // The separator takes the region whose constraint is texts[1], beside the content panel.
        add(separator, texts[1]);
    }

    private void onMouseEnter(MouseEvent evt)
    {
        hovered = true;
        // The repaint lets paintBackground draw the hover gradient.
        hoverOwner = this;
        repaint();
    }

    private void onMouseExit(MouseEvent evt)
    {
        hovered = false;
        hoverOwner = null;
        // Repaints the parent, which also covers this button's area.
        getParent().repaint();
    }

    private void onMouseClick(MouseEvent evt)
    {
        // Screen coordinates are needed because the popup is a separate window.
        showPopup(getLocationOnScreen());
    }

    /**
     * Give package-level access to the private mouse handlers.
     */
    static void forwardEnter(RibbonMenuButton ribbonMenuButton, java.awt.event.MouseEvent evt)
    {
        ribbonMenuButton.onMouseEnter(evt);
    }

    static void forwardExit(RibbonMenuButton ribbonMenuButton, java.awt.event.MouseEvent evt)
    {
        ribbonMenuButton.onMouseExit(evt);
    }

    static void forwardClick(RibbonMenuButton ribbonMenuButton, java.awt.event.MouseEvent evt)
    {
        ribbonMenuButton.onMouseClick(evt);
    }

    // Decodes the layout constraints, font name, resource paths and label text.
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int position = 0; position < encoded.length; position++) {
            char[] chars = encoded[position].toCharArray();
            for (int index = 0; index < chars.length; index++) {
                int key;
                // Each character is XORed with one of 21, 124, 111, 106 and 97, chosen by index
                // modulo 5.
                switch (index % 5) {
                    case 0:
                        key = 21;
                        break;
                    case 1:
                        key = 124;
                        break;
                    case 2:
                        key = 111;
                        break;
                    case 3:
                        key = 106;
                        break;
                    default:
                        key = 97;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
            }
            decoded[position] = new String(chars).intern();
        }
        texts = decoded;
    }
}
