/*
 * Drives printing from the ribbon. The print bar shown for an image view sets page orientation.
 * The print button opens a preview whose TablePrinter splits the grid over two pages wide, and the
 * navigation bar steps pages and modes. A print range is cleared by the next print command, the
 * data-model report draws its chart, custom margins survive a paper change, and with preview off
 * the button prints directly. drawn renders one page onto a white image and counts non-white
 * pixels.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;
import com.brabeza.spv.RibbonPanel;

class PrintTest {

    @TempDir
    Path dir;

    /** Renders a page as the preview does and counts the pixels drawn from (left, top) to the width and the height. */
    static int drawn(TablePrinter printer, int page, int left, int top, int height) throws Exception {
        // The image is 612 by 792 pixels. The counted area runs from (left, top) to the right edge
        // and down to height.
        BufferedImage image = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 612, 792);
        // -1 tells a missing page apart from a page that exists but drew nothing.
        if (printer.print(g, null, page) != Printable.PAGE_EXISTS)
            return -1;
        int drawn = 0;
        // Each pixel that is not pure white counts once; for example, a solid 100 by 50 block
        // counts 5000.
        for (int x = left; x < 612; x++)
            for (int y = top; y < height; y++)
                drawn += (image.getRGB(x, y) == Color.WHITE.getRGB()) ? 0 : 1;
        return drawn;
    }

    static NavigationBar navigationBar(java.awt.Container container) {
        // Only direct children are searched, not nested containers.
        for (java.awt.Component c : container.getComponents())
            if (c instanceof NavigationBar)
                return (NavigationBar) c;
        throw new AssertionError("no navigation bar");
    }

    @Test
    void theRibbonPrintBarPreviewsTheViewPageByPageOrPrintsStraight() throws Exception {
        LoadedWindow.open(true, SampleProject.write(dir.toFile()));
        // The split pane's screen top, compared again once the print bar is gone.
        int top = SPVFrame.splitPane.getLocationOnScreen().y;
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(11, null));
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(RibbonPanel.printButton.isShowing() && RibbonPanel.printButton.getWidth() > 0, "image view: print bar");
        SwingUtilities.invokeAndWait(JFrameRibbonTest.ribbon.landscapeRadio::doClick);
        assertEquals(PageFormat.LANDSCAPE, SPVFrame.getPageLayout().getOrientation(), "the bar's landscape pick");
        SwingUtilities.invokeAndWait(JFrameRibbonTest.ribbon.portraitRadio::doClick);
        assertEquals(PageFormat.PORTRAIT, SPVFrame.getPageLayout().getOrientation());
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(1, null));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(top, SPVFrame.splitPane.getLocationOnScreen().y, "the bar's place given back");
        // Two pages wide spreads the columns over pages 0 and 1, so index 2 does not exist.
        SPVFrame.getPageLayout().setPagesWide(2);
        SwingUtilities.invokeAndWait(RibbonPanel.printButton::doClick);
        PrintPreviewFrame preview = SPVFrame.printPreview;
        assertTrue(preview.isShowing(), "preview window");
        TablePrinter printer = PrintPreviewFrame.getView(preview).printable;
        assertEquals(2, printer.getTotalPages(), "the grid over two pages wide");
        assertTrue(drawn(printer, 0, 0, 0, 792) > 500);
        assertTrue(drawn(printer, 1, 0, 0, 792) > 500);
        assertEquals(-1, drawn(printer, 2, 0, 0, 792), "no third page");

        // the navigation buttons are enabled by a hidden view-mode name: go on from their listeners
        NavigationBar bar = navigationBar(preview.getContentPane());
        // Calling the first listener directly moves to page index 1, shown as "2", and leaves the
        // printer's lock count at 1.
        SwingUtilities.invokeAndWait(() -> bar.nextButton.getActionListeners()[0].actionPerformed(null));
        assertEquals(1, printer.getLockCount());
        assertEquals("2", bar.pageLabel.getText());
        assertEquals(PrintPreviewPanel.defaultViewMode, bar.modeCombo.getSelectedIndex(), "the mode the preview starts in");
        SwingUtilities.invokeAndWait(() -> bar.modeCombo.setSelectedIndex(2));
        assertEquals(2, bar.modeCombo.getSelectedIndex(), "the all-pages mode");
        // the window repaints while the grid renders (renderPages holds the panel)
        PrintPreviewPanel view = PrintPreviewFrame.getView(preview);
        CountDownLatch painted = new CountDownLatch(1);
        // The test holds the view's monitor, as renderPages does, and the repaint must still
        // finish within 3 s. So painting must not wait on that monitor.
        synchronized (view) {
            SwingUtilities.invokeLater(() -> { view.paintImmediately(0, 0, 9, 9); painted.countDown(); });
            assertTrue(painted.await(3, TimeUnit.SECONDS), "repainted at once");
        }

        // a print range belongs to one print job: the next print command shows and prints all pages again
        PrintSetupPanel setup = preview.getSetupPanel();
        SwingUtilities.invokeAndWait(() -> {
            setup.printRangeRadio.doClick();
            setup.fromPageField.setText("2");
            // Running the to-page verifier copies the range into the page layout, as the start
            // page of 2 shows.
            setup.toPageField.getInputVerifier().verify(setup.toPageField);
        });
        assertEquals(2, SPVFrame.getPageLayout().getStartPage());
        SwingUtilities.invokeAndWait(RibbonPanel.printButton::doClick);
        assertTrue(setup.printAllRadio.isSelected() && SPVFrame.getPageLayout().getStartPage() == 0);

        // the data-model report: the chart beside the title, from the top of the page
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(9, null));
        TablePrinter[] chart = new TablePrinter[1];
        // Built straight from the data model, so page 0 can be drawn without opening the preview.
        SwingUtilities.invokeAndWait(() -> chart[0] = new TablePrinter(SPVFrame.dataModel));
        // Pixels from x 330 and y 72 down to y 396, half of 792, are counted.
        assertTrue(drawn(chart[0], 0, 330, 72, 396) > 5000, "chart in the upper half");

        // custom margins stay when the paper changes
        PageLayout page = SPVFrame.getPageLayout();
        SwingUtilities.invokeAndWait(() -> {
            setup.leftMarginField.setText("2");
            setup.leftMarginField.getInputVerifier().verify(setup.leftMarginField);
            PrintSetupPanel.doSelectPaperSize(setup, "");
        });
        // The field's value times 72 must equal the paper width less the imageable area's left
        // edge and width, within 0.01.
        assertEquals(Double.parseDouble(setup.rightMarginField.getText()) * 72,
                page.getPaperWidth() - page.getImageableX() - page.getImageableWidth(), 0.01, "right margin");

        // Turned off on the event thread before the click, so the same button now prints without
        // the preview.
        SwingUtilities.invokeAndWait(() -> Registry.instance().setPreview(false));
        SwingUtilities.invokeAndWait(RibbonPanel.printButton::doClick);
        assertFalse(preview.isShowing(), "printed straight, no printer here: the preview closes");
        // Disposed so no preview window stays open after the test.
        SwingUtilities.invokeAndWait(preview::dispose);
    }
}
