/*
 * Opens the sample in the classic window and steps through views 1, 10, 9 and 11 with show, which
 * asks for each view with no argument and checks its type and that it is showing. drawn paints a
 * component into an image and counts its pixels that are neither white nor its background, so a
 * count above 0 means something was drawn. The test also checks that the orientation bar appears
 * only with the image view and that its toggle sets landscape.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.SampleProject;

class ViewsTest {

    @TempDir
    Path dir;

    static PageView show(int which) throws Exception {
        // Shown with a null argument, so the view opens with no record of its own.
        SwingUtilities.invokeAndWait(() -> SPVFrame.showView(which, null));
        PageView view = SPVFrame.currentState.getView();
        assertEquals(which, view.getType());
        assertTrue(view.getViewComponent().isShowing(), "view " + which);
        return view;
    }

    /** Counts the pixels of the component that are neither white nor its background. */
    static int drawn(JComponent c) throws Exception {
        // The image takes the component's current size; a width or height of 0 makes the
        // BufferedImage constructor throw.
        BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Painting runs on the event thread, and the pixel count waits for it to finish.
        SwingUtilities.invokeAndWait(() -> c.paint(image.getGraphics()));
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) != Color.WHITE.getRGB() && image.getRGB(x, y) != c.getBackground().getRGB())
                    n++;
        return n;
    }

    @Test
    void gridChartDataModelAndImageViewsShowTheLoadedSchedule() throws Exception {
        LoadedWindow.open(false, SampleProject.write(dir.toFile()));
        assertEquals(3, ((GridReport) show(1)).getTable().getRowCount());

        ChartReport chart = (ChartReport) show(10);
        // Two nodes, one per task under the summary.
        assertEquals(2, chart.getContent().getNodeCount(), "one box a task under the summary");
        assertTrue(drawn(chart.getContent()) > 0);
        SwingUtilities.invokeAndWait(() -> chart.showDetail(1));
        assertEquals(1, RelationPanel.getInstance().getTable().getRowCount(), "a box opens the detail view");

        DataModel model = (DataModel) show(9);
        assertEquals(1, model.getMarkerCount());
        assertEquals("Ann", model.getMarkerLabel(0));
        assertEquals(100, model.getMarkerValue(0), "Ann works full time on Plan");

        ImageReport image = (ImageReport) show(11);
        assertTrue(drawn(image.getContent()) > 0, "bars");

        // the classic window's print bar comes with the image view: landscape from its toggle
        List<OrientationToolBar> bars = LoadedWindow.find(SPVFrame.contentPanel, OrientationToolBar.class);
        assertTrue(bars.size() == 1 && bars.get(0).isShowing(), "print bar");
        // Set to portrait first so that only the toggle click can account for landscape.
        SPVFrame.getPageLayout().setOrientation(PageFormat.PORTRAIT);
        SwingUtilities.invokeAndWait(LoadedWindow.find(bars.get(0), JToggleButton.class).get(0)::doClick);
        assertEquals(PageFormat.LANDSCAPE, SPVFrame.getPageLayout().getOrientation());
        // Switching back to view 1 has to take the print bar away again.
        show(1);
        assertTrue(LoadedWindow.find(SPVFrame.contentPanel, OrientationToolBar.class).isEmpty(), "and goes with it");
    }
}
