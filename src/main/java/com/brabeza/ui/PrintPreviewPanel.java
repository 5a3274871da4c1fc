/*
 * Shows a scaled preview of a TablePrinter's pages, either a single page painted straight into the
 * panel or all pages laid out in a grid. paintComponent reads the paper size from the PageLayout,
 * swapping width and height for landscape, and derives a scale that fits the view. In grid mode it
 * starts a PreviewRenderTask in the background and shows placeholder text while the task is
 * pending or started; renderPageImage lets that task call renderPages. renderPages reads the
 * scale, page size, grid counts and panel size that paintComponent last stored, so a paint must
 * come first. cancelAndRefresh marks the preview dirty and repaints, which is how mode changes and
 * grid refreshes reach the view.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.ScrollPane;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;
import javax.swing.RepaintManager;

public class PrintPreviewPanel extends JPanel {
    /**
     * Draws each page, through print(graphics, null, pageIndex); setPrintable replaces it.
     */
    TablePrinter printable = null;
    ScrollPane scrollPane = null;
    public static int defaultViewMode;

    // 0: actual page size, 1: one page fitted to the view, 2: all pages in a grid
    private int viewMode;
    private PageLayout pageLayout;
    int columns, rows;
    double scale;
    double pageWidth, pageHeight;
    BufferedImage cachedImage;
    double panelWidth, panelHeight;
    /**
     * True after construction and after each cancelAndRefresh; in grid mode it makes the next
     * paint start a new render task instead of drawing cachedImage.
     */
    boolean dirty;
    Graphics2D graphics;
    private RenderTask renderTask;

    public PrintPreviewPanel(TablePrinter printer, ScrollPane scrollPane) {
        this.printable = printer;
        this.scrollPane = scrollPane;
        pageLayout = SPVFrame.getPageLayout();
        dirty = true;
        viewMode = 1;
        setOpaque(true);
    }

    /**
     * Any change of mode cancels a started grid render and forces a fresh layout and repaint.
     */
    public void setViewMode(int mode) {
        viewMode = mode;
        cancelAndRefresh();
    }

    @Override
    public Dimension getPreferredSize() {
        // Mode 0 asks for the paper size plus a 20-unit margin on each side: 612 by 792 portrait
        // gives 652 by 832, landscape gives 832 by 652. Other modes follow the scroll pane's size
        // less 30 in each dimension.
        Dimension preferredSize = null;
        switch(viewMode) {
            case 0:
                int orientation = pageLayout.getOrientation();
                double width = pageLayout.getPaperWidth();
                double height = pageLayout.getPaperHeight();
                if(orientation == PageFormat.LANDSCAPE) {
                    double tmp = width;
                    width = height;
                    height = tmp;
                }
                preferredSize = new Dimension((int)width + 20 * 2, (int)height + 20 * 2);
                break;
            default:
                preferredSize = scrollPane.getSize();
                preferredSize.setSize(preferredSize.getWidth() - 30, preferredSize.getHeight() - 30);
                break;
        }
        return preferredSize;
    }

    @Override
    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return new Dimension(50, 50);
    }

    /**
     * Only grid mode depends on the current printable's page counts, so other modes skip the
     * refresh.
     */
    public void refreshIfPreview() {
        if(viewMode == 2)
            cancelAndRefresh();
    }

    @Override
    protected void paintComponent(Graphics g) {
        graphics = (Graphics2D) g;
        super.paintComponent(graphics);
        boolean dblbuff = isDoubleBuffered();
        RepaintManager currentManager = RepaintManager.currentManager(this);
        // Double buffering is switched off while painting; each of the three return paths sets it
        // back to this panel's own isDoubleBuffered value.
        currentManager.setDoubleBufferingEnabled(false);
        panelWidth = getWidth();
        panelHeight = getHeight();
        if(viewMode == 2) {
            RenderState renderState = null;
            if (renderTask != null)
                renderState = renderTask.getState();
            // While a grid render is pending or started, only the centred placeholder text is
            // drawn.
            if (renderTask != null && (renderState == RenderState.STARTED || renderState == RenderState.PENDING)) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String str = strings[1];
                FontMetrics fontMetrics = graphics.getFontMetrics(graphics.getFont());
                int w = fontMetrics.stringWidth(str);
                int textx = (int)((panelWidth - w) / 2);
                int texty = (int)(panelHeight / 2);
                graphics.drawString(str, textx, texty);
                currentManager.setDoubleBufferingEnabled(dblbuff);
                return;
            }
        }
        int orientation = pageLayout.getOrientation();
        pageWidth = pageLayout.getPaperWidth();
        pageHeight = pageLayout.getPaperHeight();
        if(orientation == PageFormat.LANDSCAPE) {
            double tmp = pageWidth;
            pageWidth = pageHeight;
            pageHeight = tmp;
        }
        columns = 1;
        rows = 1;
        double aspectRatio = panelWidth / panelHeight;
        switch(viewMode) {
            case 0:
                scale = 1.0;
                break;
            case 2:
                columns = printable.getPageRows();
                rows = printable.getPageColumns();
                // The grid is 20 units of margin on each side plus 20 between pages: rows 2 and
                // page width 612 give 40 + 20 + 1224 = 1284, and columns 3 and page height 792
                // give 40 + 40 + 2376 = 2456.
                double panelDesiredWidth = 20 * 2 + (rows - 1) * 20 + rows * pageWidth;
                double panelDesiredHeight = 20 * 2 + (columns - 1) * 20 + columns * pageHeight;
                // A panel wider in proportion than the grid is limited by its height: 800 by 600
                // (ratio 1.33) against 1284 by 2456 (ratio 0.52) gives scale 600 / 2456, about
                // 0.244.
                if(aspectRatio > panelDesiredWidth / panelDesiredHeight) {
                    scale = panelHeight / panelDesiredHeight;
                } else {
                    scale = panelWidth / panelDesiredWidth;
                }
                break;
            default:
                // One page with a 20-unit margin: 652 by 832 in an 800 by 600 panel is
                // height-limited, so the scale is 600 / 832, about 0.721.
                if(aspectRatio > (pageWidth + 20 * 2) / (pageHeight + 20 * 2)) {
                    scale = panelHeight / (pageHeight + 20 * 2);
                } else {
                    scale = panelWidth / (pageWidth + 20 * 2);
                }
                break;
        }

        if (viewMode == 2) {
            boolean restartTask = renderTask != null && renderTask.isCancelled();
            // A new task starts when the preview is dirty or the last task was cancelled;
            // otherwise the stored image is drawn as it is.
            if (dirty || restartTask) {
                setBackground(Color.LIGHT_GRAY);
                graphics.setColor(Color.WHITE);
                String str = strings[1];
                FontMetrics fontMetrics = graphics.getFontMetrics(graphics.getFont());
                int w = fontMetrics.stringWidth(str);
                int textx = (int)((panelWidth - w) / 2);
                int texty = (int)(panelHeight / 2);
                graphics.drawString(str, textx, texty);
                renderTask = new PreviewRenderTask(this);
                renderTask.execute();
            } else {
                graphics.drawImage(cachedImage, 0, 0, this);
            }
            currentManager.setDoubleBufferingEnabled(dblbuff);
            return;
        }

        setBackground(Color.LIGHT_GRAY);
        // Centres the scaled page: at scale 0.721, 612 wide in an 800 panel gives (800 - 441.3) /
        // 2, about 179.
        double xOffset = (panelWidth - pageWidth * scale) / 2;
        double yOffset = (panelHeight - pageHeight * scale) / 2;
        graphics.setPaint(Color.WHITE);
        graphics.fillRect((int)xOffset, (int)yOffset, (int)(pageWidth * scale), (int)(pageHeight * scale));
        // The clip is narrowed to the page so print cannot draw outside it, and the old clip is
        // put back afterwards.
        Shape clip = graphics.getClip();
        graphics.setClip((int)xOffset, (int)yOffset, (int)(pageWidth * scale), (int)(pageHeight * scale));
        graphics.translate(xOffset, yOffset);
        graphics.scale(scale, scale);
        // The page shown in single-page modes is the index returned by getLockCount.
        int pageIndex = printable.getLockCount();
        try {
            printable.print(graphics, null, pageIndex);
        } catch(PrinterException ex) {
            // A printing error is reported through Dialogs and painting carries on.
            Dialogs.write(Messages.getText(strings[0]) + ex.toString());
        }
        // Undoes the scale and translation so that later painting uses panel coordinates again.
        graphics.scale(1.0 / scale, 1.0 / scale);
        graphics.translate(-xOffset, -yOffset);
        graphics.setClip(clip);
        currentManager.setDoubleBufferingEnabled(dblbuff);
    }

    /**
     * Draws every page into an image of the panel's size, placing row index i along x and column
     * index j along y. The cancellation check before each page stops the work early; it then
     * returns null and disposes the graphics.
     */
    private synchronized BufferedImage renderPages() {
        BufferedImage renderedImage = (BufferedImage) createImage((int)panelWidth, (int)panelHeight);
        Graphics2D previewGraphics = renderedImage.createGraphics();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (renderTask.isCancelled()) {
                    previewGraphics.dispose();
                    return null;
                }
                // Page (i, j) starts at scale times (20 + i * (20 + pageWidth)) across and the
                // same form down.
                double x = scale * (20 + i * 20 + i * pageWidth);
                double y = scale * (20 + j * 20 + j * pageHeight);
                previewGraphics.setPaint(Color.WHITE);
                previewGraphics.fillRect((int)x, (int)y, (int)(pageWidth * scale), (int)(pageHeight * scale));
                previewGraphics.setPaint(Color.LIGHT_GRAY);
                previewGraphics.drawRect((int)x, (int)y, (int)(pageWidth * scale), (int)(pageHeight * scale));
                previewGraphics.setClip((int)x, (int)y, (int)(pageWidth * scale), (int)(pageHeight * scale));
                previewGraphics.translate(x, y);
                previewGraphics.scale(scale, scale);
                // Pages are numbered down each column of the grid first: with columns 3, i 1 and j
                // 0 give page 3.
                int pageIndex = i * columns + j;
                try {
                    printable.print(previewGraphics, null, pageIndex);
                } catch(PrinterException ex) {
                    Dialogs.write(Messages.getText(strings[0]) + ex.toString());
                }
                previewGraphics.scale(1.0 / scale, 1.0 / scale);
                previewGraphics.translate((-1.0) * x, (-1.0) * y);
                // Resets the clip to the whole image before the next page.
                previewGraphics.setClip(0, 0, (int)panelWidth, (int)panelHeight);
            }
        }
        previewGraphics.dispose();
        return renderedImage;
    }

    public void cancelAndRefresh() {
        if(renderTask != null) {
            // Only a started task is cancelled, and without interrupting it; a pending task is
            // left alone.
            if (renderTask.getState() == RenderState.STARTED) {
                renderTask.cancel(false);
            }
        }
        dirty = true;
        revalidateAndRepaint();
    }

    public void revalidateAndRepaint() {
        revalidate();
        repaint();
    }

    public void setPrintable(TablePrinter newPrintable) {
        printable = newPrintable;
    }
    /**
     * Gives the render task access to the private renderPages.
     */
    static BufferedImage renderPageImage(PrintPreviewPanel panel) { return panel.renderPages(); }

    private static final String[] strings;

    static {
        // The first string prefixes printer error messages through Messages.getText, and the
        // second is the placeholder text shown while pages render.
        strings = new String[] { decode(""), decode("") };
        defaultViewMode = 1;
    }

    // Strings are stored XOR-masked and decoded once when the class is loaded.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int mask;
            // Each character is XORed with one of five masks picked by its index modulo 5, so the
            // masks repeat every five characters.
            switch (index % 5) {
                case 0:
                    mask = 25;
                    break;
                case 1:
                    mask = 23;
                    break;
                case 2:
                    mask = 122;
                    break;
                case 3:
                    mask = 120;
                    break;
                default:
                    mask = 88;
                    break;
            }
            chars[index] = (char) (chars[index] ^ mask);
        }
        // Interning makes equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
