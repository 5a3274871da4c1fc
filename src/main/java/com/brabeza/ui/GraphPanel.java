/*
 * Draws a bar chart of per-day record counts from DataModel by recording shapes on a Canvas and
 * replaying them on each paint. paintComponent rebuilds the recording only while the static
 * renderRequested flag is set. A rebuild clears the canvas and loads counts through loadEntries,
 * which adds labels, bars and the horizontal grid. It then adds the current-time line and vertical
 * grid lines chosen by the scale mode, and clears the flag. X positions come from the ChartRange
 * time scale, snapped to 40-pixel columns; bar heights come from maxValue, gridStep and
 * DataModel.getScale. initialize must run before the first paint, because it creates the colors,
 * timeFields and dateCounts.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Panel display graph info about feeded records
 * Data extracted from external Model class
 */
@SuppressWarnings({"SuspiciousNameCombination"})
public class GraphPanel extends JPanel {

  private float offsetX = 0.0F;
  private float offsetY = 0.0F;
  private int counter = 0;
  // Number of horizontal grid bands: 5 when the maximum is at most 100, otherwise ceil(max /
  // getScale(max)).
  private int gridStep = 5;
  // Largest count in the loaded data. It is reset to 100 on each load and sets the vertical scale
  // used by drawBar and drawGrid.
  private int maxValue = 100;
  private int pendingCount = 0;

  // Static, so every GraphPanel shares one request. The static initializer sets it, so the first
  // paint builds the chart.
  private static boolean renderRequested = false;

  DataModel dataSource = null;
  ChartRange context = null;
  TimeFields timeFields = null;
  Canvas painter = null;
  private HashMap dateCounts = null;

  private Color textColor = null;
  private Color backgroundColor = null;
  private Color barColor = null;
  private Color barFillColor = null;
  private Color gridColor = null;
  private Color nowColor = null;
  private Color shadeColor = null;
  private Color highlightColor = null;
  private Color highlightFillColor = null;

  TimeScale timeScale = null;
  Date endDate = null;

  // Builds the two label texts used by drawLabel with the same per-position XOR scheme as
  // DialogFlow. After index 1 is stored it publishes the array and raises renderRequested.
  private static final String[] strings; static {
    String[] decoded = new String[2];
    String[] target = decoded;
    int index = 0;
    String input = "";
    int prevState = -1;
    l1: while (true) {
      int state = prevState;
      char[] chars = input.toCharArray();
      int len = chars.length;
      int pos = 0;
      int end = len;
      char[] buf = chars;
      int start;
      if (len == 1) {
        start = 0;
      } else {
        start = 1;
      }
      while (true) {
        if (start == 0) {
          char[] cur = buf;
          int at = pos;
          while (true) {
            char ch = cur[at];
            int key;
            switch (pos % 5) {
              case 0:  key = 36; break;
              case 1:  key = 10; break;
              case 2:  key = 82; break;
              case 3:  key = 53; break;
              default: key = 28; break;
            }
            cur[at] = (char) (ch ^ key);
            pos += 1;
            if ((end = end) != 0) {
              break;
            }
            cur = buf;
            at = end;
          }
          start = 1;
          continue;
        }
        if (!((end = end) > pos)) {
          break;
        }
        start = 0;
      }
      String str = new String(buf).intern();
      {
        int at = end;
        switch (state) {
          case 0: {
            target[index] = str;
            strings = decoded;
            renderRequested = true;
            break l1;
          }
          default: {
            target[index] = str;
            target = decoded;
            index = 1;
            input = "";
            prevState = 0;
          }
        }
      }
    }
  }

  public GraphPanel(DataModel dataSource) {
    // dataSource must be non-null, since its context is read here; the canvas starts empty until a
    // rebuild.
    this.dataSource = dataSource;
    context = dataSource.getContext();
    painter = new Canvas();
  }

  public void initialize() {
    gridColor = new Color(195, 195, 195);
    textColor = new Color(0, 0, 0);
    backgroundColor = new Color(255, 255, 255);
    barColor = new Color(0, 0, 255);
    barFillColor = new Color(200, 200, 255);
    nowColor = new Color(255, 0, 0);
    shadeColor = new Color(120, 120, 120);
    highlightColor = new Color(255, 0, 0);
    highlightFillColor = new Color(255, 200, 200);

    setDoubleBuffered(false);
    context = dataSource.getContext();
    timeFields = new TimeFields();
    dateCounts = new HashMap();
  }

  @Override
  protected synchronized void paintComponent(Graphics graphics) {
    // endDate and timeScale are refreshed on every paint. Without a time scale only the background
    // is painted, and the cached canvas is not replayed.
    endDate = context.getEndDate();
    Graphics2D g2 = (Graphics2D) graphics;
    setBackground(backgroundColor);
    super.paintComponent(g2);

    timeScale = context.getTimeScale();
    g2.getFont();

    if (timeScale == null)
      return;

    // beginWait and endWait bracket the rebuild. With no records, the axis and a grid for a
    // maximum of 100 are drawn directly instead of through loadEntries.
    if (renderRequested) {
      SPVFrame.beginWait();
      painter.clear();

      if (dataSource.getRecordCount() != 0) {
        loadEntries(dataSource.getPeriod());

        if (DataModel.mode != 0) {
          drawLabel("", 0.0F);
          drawGrid(100);
        }
      } else {
        drawLabel("", 0.0F);
        drawGrid(100);
      }

      drawNowLine();
      // with the mode flag set, finer grids fall through to the coarser ones
      switch (context.scaleMode) {
        case 0:
          drawVerticalGrid(7);
          if (DataModel.mode == 0)
            break;
        case 3:
          drawVerticalGrid(3);
          if (DataModel.mode == 0)
            break;
        case 4:
          drawVerticalGrid(12);
      }

      renderRequested = false;
      SPVFrame.endWait();
    }

    // Runs on every paint, so a repaint without a new request redraws the last recorded chart.
    painter.render(g2);
  }

  // Gets counts per date for timeDelta, sets each date key's hours, minutes and seconds from
  // timeFields, and draws a label and bar per entry. Each x is snapped to a 40-pixel column plus
  // 2. Example: toX gives 95, 95 / 40 rounds to 2, giving x = 82.
  @SuppressWarnings({"MagicConstant"})
  public void loadEntries(int timeDelta) {
    dateCounts = dataSource.getDateCounts(timeDelta);
    // Resetting to 100 before the size check means empty data is drawn with 5 bands.
    maxValue = 100;
    setStep(maxValue);

    if (dateCounts.size() == 0)
      drawLabel("", 0.0F);
    else {
      maxValue = dataSource.getMaxCount(dateCounts);
      Iterator iterator = dateCounts.entrySet().iterator();
      setStep(maxValue);

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        Date date = (Date) entry.getKey();
        date.setHours(timeFields.HOURS_ZERO());
        date.setSeconds(timeFields.SECONDS_ZERO());
        date.setMinutes(timeFields.MINUTES_ZERO());

        float position = timeScale.toX(date);

        // snap to the 40 pixel column grid
        position = Math.round(position / 40.0F) * 40.0F + 2.0F;

        drawLabel(((Integer) entry.getValue()).toString(), position);
        drawBar(((Integer) entry.getValue()).intValue(), position);
        if (DataModel.mode != 0)
          return;
      }

      if (DataModel.mode != 0)
        drawLabel("", 0.0F);
    }

    drawGrid(maxValue);
  }

  // Adds two axis lines, one 13 px above the bottom and one 1 px above it, with the strings[0]
  // caption at x -60. Tick marks run every 40 px up to the end date. Example: height 200 puts the
  // lines at y 187 and 199. A value longer than 4 chars is shown as strings[1]; a shorter one is
  // drawn shifted right by half its length.
  public void drawLabel(String value, float position) {
    float x0 = 0.0F;
    float zeroY = getHeight() - 13;
    float x1 = timeScale.toX(endDate);

    painter.addLine(true, x0, zeroY, x1, zeroY);
    float length0 = zeroY + 13 - 1;

    painter.addLine(true, x0, length0, x1, length0);
    painter.addText(true, GraphPanel.strings[0], -60.0F, getHeight() - 2);

    float steps = 0.0F;
    while (steps <= x1) {
      painter.setColor(true, textColor);
      painter.addLine(true, steps, zeroY, steps, getHeight());

      steps += 40.0F;
      if (DataModel.mode != 0)
        return;
    }

    if (!value.equals("")) {
      if (value.length() > 4)
        painter.addText(true, GraphPanel.strings[1], position, getHeight() - 2);
      if (value.length() <= 4 || DataModel.mode != 0)
        painter.addText(true, value + "", position + (value + "").length() / 2, getHeight() - 2);
      painter.setColor(true, textColor);
    }
  }

  // Example: a step of 250 with getScale returning 100 gives ceil(2.5) = 3 bands; any step up to
  // 100 gives 5.
  public void setStep(int step) {
    if (step > 100) {
      gridStep = ((int) Math.ceil((float) step / (float) dataSource.getScale(step)));
      if (DataModel.mode != 0)
        gridStep = 5;
    } else
      gridStep = 5;
  }

  // Bars are 37 px wide, leaving a gap in each 40 px column. One band is baseLine / gridStep
  // pixels (integer division) and spans quad units. Height is the whole bands in value / quad plus
  // the remainder's share of a band. Example: height 215, 5 bands and quad 100 give 40 px per
  // band, so 250 gives 80 + 20 = 100 px. Above 100, the part up to 100 uses the bar colors and the
  // rest uses the highlight colors. Values under 10 are raised to 10 so small bars stay visible.
  public void drawBar(int value, float position) {
    float length = 37.0F;
    int zeroY = getHeight() - 13 - 0;
    int baseLine = zeroY - 2;
    int quad = dataSource.getScale(maxValue);

    if (value > 100) {
      int tenHeight = (int) (baseLine / gridStep * (100.0 / (float) quad));
      painter.addRect(true, position, zeroY - tenHeight,
       length, tenHeight);
      painter.setColor(true, barColor);
      painter.addFilledRect(true, position, zeroY - tenHeight,
       length, tenHeight);
      painter.setColor(true, barFillColor);

      int hundHeight = (int) ((baseLine / gridStep) * (value / quad) + (float) (baseLine / gridStep) / (float) quad * (float) (value % quad));
      painter.addRect(true, position, zeroY - hundHeight, length, hundHeight - tenHeight);
      painter.setColor(true, highlightColor);
      painter.addFilledRect(true, position, zeroY - hundHeight, length, hundHeight - tenHeight);
      painter.setColor(true, highlightFillColor);
      if (DataModel.mode == 0)
        return;
    }

    if (value < 10)
      value = 10;
    int countHeight = (int) ((baseLine / gridStep) * (value / quad) + (float) (baseLine / gridStep) / (float) quad * (float) (value % quad));

    painter.addRect(true, position, zeroY - countHeight,
     length, countHeight);
    painter.setColor(true, barColor);
    painter.addFilledRect(true, position, zeroY - countHeight,
     length, countHeight);
    painter.setColor(true, barFillColor);
  }

  // Recomputes gridStep as setStep does, then adds a line per band except the one at the 100 mark.
  // That mark is drawn as a doubled line at yLowLimit. Example: baseLine 200, 5 bands and getScale
  // 100 give yLowLimit 40, so band 1 is skipped and drawn as the double line.
  public void drawGrid(int value) {
    if (value > 100) {
      gridStep = ((int) Math.ceil((float) value / (float) dataSource.getScale(value)));
      if (DataModel.mode != 0)
        gridStep = 5;
    } else
      gridStep = 5;

    int zeroY = getHeight() - 13 - 0;
    int baseLine = zeroY - 2;

    double scale = 100.0 / dataSource.getScale(maxValue);
    int yLowLimit = (int) (baseLine / gridStep * scale);

    for (int i = 1; (i <= gridStep); ++i) {
      int linePosition = (baseLine / gridStep) * i;
      if (DataModel.mode != 0)
        return;

      if (zeroY - yLowLimit != zeroY - linePosition)
        painter.addLine(true, -5.0F, zeroY - linePosition,
                            timeScale.toX(endDate), zeroY - linePosition);
      painter.setColor(true, gridColor);
    }
    painter.addLine(true, -5.0F, zeroY - yLowLimit + 1,
                        timeScale.toX(endDate), zeroY - yLowLimit + 1);
    painter.addLine(true, -5.0F, zeroY - yLowLimit,
                        timeScale.toX(endDate), zeroY - yLowLimit);
    painter.setColor(true, Color.BLACK);
  }

  // revalidate makes an enclosing layout read getPreferredSize again, whose width follows the end
  // date.
  public void refresh() {
    revalidate();
    repaint();
  }

  // The flag is static, so this requests a rebuild for every panel; the chart only changes on the
  // next paint.
  public void setRenderRequested(boolean flag) {
    renderRequested = flag;
  }

  // step counts 40-pixel columns. Example: step 7 draws a line every 280 px from x 0 up to the end
  // date.
  void drawVerticalGrid(int step) {
    int x1 = (int) timeScale.toX(endDate);
    int zeroY = getHeight() - 13 - 0;
    int posX = 0;

    while (posX <= x1) {
      painter.addLine(true, posX, 0.0F, posX, zeroY);
      painter.setColor(true, gridColor);
      posX = (int) (posX + step * 40.0F);
      if (DataModel.mode != 0) {
        return;
      }
    }
  }

  // Marks the current time with a vertical line from the top down to the axis.
  void drawNowLine() {
    painter.setColor(true, backgroundColor);
    float nowX = timeScale.toX(new Date());
    int zeroY = getHeight() - 13 - 0;

    painter.addLine(true, nowX, 0.0F, nowX, zeroY);
    painter.setColor(true, nowColor);
  }

  // The width follows the x of the end date, so a scroll container can hold the full time range;
  // the height stays the current one.
  @Override
  public Dimension getPreferredSize() {
    TimeScale pi = context.getTimeScale();
    if (pi != null) {
      int width = (int) pi.toX(context.getEndDate());
      int height = getHeight();
      return new Dimension(width, height);
    }
    return super.getPreferredSize();
  }

}
