/*
 * Draws a vertical value scale and, when the model has markers, a framed label with a legend, by
 * adding shapes to a Canvas that paintComponent replays. The Canvas is rebuilt only while
 * needsRepaint is set. The marker's value, or 100 without markers, sets the scale's maximum, and
 * the flag is then cleared so later paints reuse the shapes. initStyles must run before the first
 * paint, since colours and fonts stay null until then. rightEdge, pageStep and needsRepaint are
 * static, so every panel shares them.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;

import javax.swing.JPanel;

import com.brabeza.spv.AppState;

/**
 * Класс, реализующий контекст печати в окне предварительной печати.
 */
public class GraphScalePanel extends JPanel {
  private final int rulerHeight = 40;
  private final int marginX = 10;
  private final int marginY = 10;
  /**
   * The label box is 130 wide when the text area is at least 130, and 110 wide when the area is
   * 110 to 129.
   */
  private final int smallLabelWidth = 110;
  private final int largeLabelWidth = 130;
  private final int tickGap = 5;
  private final int spacing = 10;
  private final int boxWidth = 250;
  private final int boxPadding = 10;
  private final int boxHeight = 25;
  /**
   * Reset to the model's area width at each paint, then moved by pageStep in every drawScale call.
   */
  private static int rightEdge;
  private static int pageStep;
  /**
   * Starts true from the class initializer, and setNeedsRepaint writes it for every panel at once.
   */
  private static boolean needsRepaint;
  private DataModel model = null;
  private ChartRange data = null;
  Date currentDate = null;
  TimeScale currentPage = null;
  Canvas painter = null;

  private Font boldFont = null;
  private Font plainFont = null;
  private Font smallFont = null;

  private Color textColor = null;
  private Color backgroundColor = null;
  private Color highlightColor = null;
  private Color shadeColor = null;
  private Color alertColor = null;
  private Color lightAlertColor = null;
  boolean  usingBoldFont = true;
  String lastLabel = "";
  /**
   * Three texts set by the class initializer: index 0 is the scale caption, and 1 and 2 are the
   * legend rows.
   */
  private static final String[] strings;

  /**
   * Конструктор класса.
   *
   * @param model - параметры вывода данных на печать.
   */
  public GraphScalePanel(DataModel model) {
    this.model = model;
    this.data = model.getContext();
    this.painter = new Canvas();
  }

  public void initStyles() {
    this.textColor = new Color(0, 0, 0);
    this.backgroundColor = new Color(255, 255, 255);
    this.highlightColor = new Color(0, 0, 255);
    this.shadeColor = new Color(200, 200, 255);
    this.alertColor = new Color(255, 0, 0);
    this.lightAlertColor = new Color(255, 200, 200);
    this.boldFont = new Font(AppState.getFont().getName(), Font.BOLD, 12);
    this.plainFont = new Font(AppState.getFont().getName(), Font.PLAIN, 12);
    this.smallFont = new Font(AppState.getFont().getName(), Font.PLAIN, 11);

    setDoubleBuffered(false);
  }

  /**
   * Даёт команду на обновление и перерисовку фрейма.
   */
  public void refresh() {
    revalidate();
    repaint();
  }

  /**
   * Устанавливает флаг рисования.
   */
  public void setNeedsRepaint(boolean value) {
    this.needsRepaint = value;
  }

  public int getPageStep() {
    return pageStep;
  }


  /**
   * Заполняет контекст данными для отображения их на печать.
   * @param painter графический контекст компонента
   */
  @Override
  protected synchronized void paintComponent(Graphics painter) {
    Graphics2D gp = (Graphics2D) painter;
    rightEdge = model.getAreaWidth();
    this.setBackground(backgroundColor);
    super.paintComponent(gp); // заполняем контекст белым цветом
    currentDate = data.getEndDate();
    currentPage = data.getTimeScale();
    // Without a time scale, only the background is painted, not even the shapes from the last
    // rebuild.
    if (currentPage != null) {
      if (needsRepaint) {
        // показываем сообщение о занятости
        SPVFrame.beginWait();
        this.painter.clear();
        // drawLabel already draws the scale for the marker's value. With altMode set,
        // drawScale(100) is called after it as well.
        if (this.model.getMarkerCount() != 0) {
          // отображаем метку и шкалу по её значению:
          drawLabel(painter, model.getMarkerIndex());
          // при установленном флаге дополнительно рисуем шкалу по умолчанию:
          if (DataModel.altMode != 0) {
            drawScale(100);
          }
        } else {
          // отображаем шкалу по умолчанию:
          drawScale(100);
        }
        needsRepaint = false;
        // убираем сообщение о занятости
        SPVFrame.endWait();
      }
      this.painter.render(gp);
    }
  }

  public String getLastLabel() {
    return lastLabel;
  }

  public boolean isUsingBoldFont() {
    return usingBoldFont;
  }

  /**
   * Отображает метку.
   *
   * @param painter контекст печати
   * @param index   индекс метки
   */
  private void drawLabel(Graphics painter, int index) {
    int currentWidth = model.getAreaWidth();
    String label = model.getMarkerLabel(index);
    lastLabel = label;
    int markerValue = this.model.getMarkerValue(index);

    drawScale(markerValue);

    // Sixty is kept back from the area width; for example, width 200 leaves 140, which is at least
    // 130, so the large box is used.
    int textWidth = currentWidth - 60;
    Font font = plainFont;
    // A value over 100 gets the bold font unless altMode is set, and 100 or less always gets the
    // plain font.
    if (markerValue > 100)
    {
      font = boldFont;
      usingBoldFont = true;

      if (DataModel.altMode != 0)
      {
        font = plainFont;
        usingBoldFont = false;
      }
    }
    else {
      usingBoldFont = false;
    }
    FontMetrics metrics = getFontMetrics(font);
    int labelWidth = (int) metrics.getStringBounds(label, painter).getWidth();
    // The last argument becomes the legend swatch width: 25 (boxHeight) in the large box and 10
    // (boxPadding) in the small one.
    if (textWidth >= largeLabelWidth) {
      // if there is room for the large box, the label is drawn in it:
      drawBoxedLabel(painter, label, labelWidth, textWidth, largeLabelWidth, font, boxHeight);
    }
    else if (textWidth >= smallLabelWidth && textWidth < largeLabelWidth) {
      // if not, but there is room for the small box, the label is drawn in that:
      drawBoxedLabel(painter, label, labelWidth, textWidth, smallLabelWidth, font, boxPadding);
    }
    else if (textWidth < smallLabelWidth) {
      // otherwise the label gets a tight frame, but only if it still fits:
      int frameWidth = tickGap + (boxPadding) + labelWidth + tickGap + tickGap;
      // frameWidth is the label width plus 25. For example, textWidth 100 with a 60-wide label
      // gives 85 and the frame is drawn, while an 80-wide label gives 105 and nothing is drawn.
      if (textWidth > frameWidth) {
        this.painter.addText(true, label, marginX + tickGap + boxPadding, 290);
        if (font == boldFont) {
          // a bold label is drawn in red:
          this.painter.setFont(true, font);
          this.painter.setColor(true, Color.RED);
        }
        drawFrame(marginX, 270, frameWidth, 30);
      }
    }
  }

  private void drawBoxedLabel(Graphics painter, String label, int labelWidth,
      int textWidth, int labelStandardWidth, Font font, int leftPadding) {
    int centerX = marginX + (textWidth / 2);
    int calculatedWidth = boxPadding + labelWidth + tickGap;
    // Width is the label plus 15 but at least the standard width. For example, a 60-wide label in
    // the large box gives 130, and with centerX 110 the corner lands at 45.
    int realWidth = calculatedWidth > labelStandardWidth ? calculatedWidth : labelStandardWidth;
    // calculating top-left corner position:
    int cornerX = (centerX - (realWidth / 2));
    // For example, textWidth 120 with a 200-wide label gives width 215 and corner 70 - 107 = -37,
    // so the box is pinned at x 10 and made 110 wide.
    if (cornerX < marginX) {
      // move label to box start if canvas is not wide enough
      realWidth = textWidth - marginX;
      cornerX = marginX;
    }
    // calculating text x offset inside a box:
    int xOffset = cornerX + boxPadding;
    // truncating the string to fit the box width:
    String s = fitText(painter, label, realWidth - 15, font);
    // painting the label and frame, and also the legend:
    this.painter.addText(true, s, xOffset, 270);
    // Font and colour are set after the text they follow, the same order drawLegend and drawScale
    // keep for each shape.
    this.painter.setFont(true, font);
    if (font == boldFont) {
      // a bold label is drawn in red:
      this.painter.setFont(true, font);
      this.painter.setColor(true, Color.RED);
    }
    // drawing the frame
    drawFrame(cornerX, 250, realWidth, 70);
    // drawing the legend
    drawLegend(xOffset, 250, leftPadding);
  }

  private void drawFrame(int x, int y, int width, int height) {
    painter.addRect(true, x, y, width, height);
    // тень снизу и справа
    painter.addFilledRect(true, x + 5, y + height, width, 5.0F);
    painter.addFilledRect(true, x + width, y + 5, 5.0F, height);
  }

  /**
   * Рисует легенду: две подписи и два цветных прямоугольника.
   *
   * @param cornerX  - координата X.
   * @param cornerY  - координата Y.
   * @param boxWidth - ширина цветных прямоугольников.
   */
  private void drawLegend(int cornerX, int cornerY, int boxWidth) {
    // The boxWidth parameter hides the field of that name. The swatches start 80 to the right of
    // the text and span +30 to +45 and +50 to +65, around the baselines at +40 and +60.
    painter.addText(true, strings[2], cornerX, cornerY + 40);
    painter.addText(true, strings[1], cornerX, cornerY + 60);
    painter.setFont(true, smallFont);
    painter.addFilledRect(false, cornerX + 80, cornerY + 30, boxWidth, 15.0F);
    painter.setColor(false, lightAlertColor);
    painter.addRect(false, cornerX + 80, cornerY + 30, boxWidth, 15.0F);
    painter.setColor(false, alertColor);
    painter.addFilledRect(false, cornerX + 80, cornerY + 50, boxWidth, 15.0F);
    painter.setColor(false, shadeColor);
    painter.addRect(false, cornerX + 80, cornerY + 50, boxWidth, 15.0F);
    painter.setColor(false, highlightColor);
  }

  /**
   * Укорачивает метку так, чтобы она помещалась в заданную ширину.
   *
   * @param painter  - контекст печати.
   * @param text     - метка.
   * @param maxWidth - максимально допустимая ширина текста.
   * @return Возвращает метку, укороченную при необходимости.
   */
  private String fitText(Graphics painter, String text, int maxWidth, Font font) {
    int mf = DataModel.altMode;
    String s = text;
    FontMetrics metrics = getFontMetrics(font);
    if ((int) metrics.getStringBounds(text, painter).getWidth() <= maxWidth) {
      return text;
    }
    // Tries prefixes from longest to shortest and keeps the first one narrower than maxWidth. If
    // none is, as with a maxWidth of 0 or less, the whole text comes back.
    for (int k = text.length(); k >= 0; k--) {
      if ((int) metrics.getStringBounds(text, 0, k, painter).getWidth() < maxWidth) {
        s = text.substring(0, k);
        break;
      }
      // In altMode only the full length is tried, so a label that is too long is returned uncut.
      if (mf != 0) {
        break;
      }
    }
    return s;
  }

  /**
   * Рисует вертикальную шкалу.
   *
   * @param maxHeight - максимальное значение шкалы.
   */
  private void drawScale(int maxHeight) {
    int mf = DataModel.altMode;
    if (maxHeight == 0)
    {
      maxHeight = 100;
    }
    int step = (this.model.getScale(maxHeight));

    // The tick count is the maximum divided by the step, rounded up: 250 with step 50 gives 5, and
    // 260 gives 6. Maxima up to 100 always get 5 ticks.
    int limit = (int) Math.ceil((float) maxHeight / step);
    if (maxHeight <= 100)
    {
      limit = 5;
    }

    int i = step;
    int yOffset = this.getHeight() - 30 - 30;
    rightEdge = rightEdge + getPageStep();

    // For example, height 360 with 5 ticks gives space 60, and tick k lands at y = 332 - 60k, from
    // 272 up to 32.
    int space = ((this.getHeight() - 30 - 30) / limit);
    for (int k = 1; k <= limit; k++) {
      float drawHeight = k * space - 2;
      // Tick labels run step, 2 × step, and so on up to limit × step; step 20 gives 20 to 100.
      String curStr = i + "";
      // The offset left of rightEdge depends on the digit count: 30 plus 2 per digit for 1, 2 or 4
      // digits, 31 for 3 digits, and 30 plus 3 per digit from 5 digits. So "20" sits 34 to the
      // left and "100" 31.
      int marg = 30 + curStr.length() * 2;
      // With altMode set, this returns on the first pass, before any tick, label or caption is
      // added.
      if (mf != 0)
      {
        return;
      }
      if (curStr.length() > 4) {
        marg = 30 + curStr.length() * 3;
      } else if (curStr.length() == 3) {
        marg = 25 + curStr.length() * 2;
      }
      painter.addText(false, curStr, rightEdge - marg, yOffset + 30 - drawHeight + 5.0F);
      painter.addLine(false, rightEdge - 8, yOffset + 30 - drawHeight, rightEdge, yOffset + 30 - drawHeight);
      painter.setColor(false, textColor);
      i = i + step;
      if (mf != 0)
      {
        break;
      }
    }
    painter.addText(true, strings[0], rightEdge - 60, this.getHeight() - 22);
    painter.setFont(true, smallFont);
    painter.setColor(true, textColor);
  }

  /**
   * Подготавливает контекст печати.
   *
   * @return Возвращает размеры контекста для отображения данных на печать.
   */
  @Override
  public Dimension getPreferredSize() {
    // The width follows the time scale up to the context's end date, and the height stays at the
    // current height. Without a time scale, Swing's default is used.
    TimeScale timeScale = data.getTimeScale();
    if (timeScale != null) {
      int h = this.getHeight();
      int w = (int) timeScale.computeWidth(data.getEndDate());
      return new Dimension(w, h);
    } else {
      return super.getPreferredSize();
    }
  }
  static {
    // Runs once when the class loads. Three passes of the outer loop fill strings in slot order 0,
    // 1, 2, and the last pass also sets pageStep to 0 and needsRepaint to true.
    String[] decoded = new String[3];
    String[] target = decoded;
    int slot = 0;
    String encoded = "";
    int nextState = -1;
    outer:
    for (;;)
    {
      int state = nextState;
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int pos = 0;
      int end = length;
      char[] buffer = chars;
      int phase;
      if (length <= 1)
      {
        phase = 0;
      }
      else
      {
        phase = 1;
      }
      if (length == 0) phase = 1;
      for (;;)
      {
        if (phase == 0)
        {
          // XOR-расшифровка с циклическим ключом из пяти значений
          char[] work = buffer;
          int index = pos;
          for (;;)
          {
            char c = work[index];
            int key;
            switch (pos % 5)
            {
              case 0:
                key = 76;
                break;
              case 1:
                key = 47;
                break;
              case 2:
                key = 124;
                break;
              case 3:
                key = 78;
                break;
              default:
                key = 126;
                break;
            }
            work[index] = ((char) (c ^ key));
            pos++;
            if (end != 0) {
              break;
            }
            work = buffer;
            index = end;
          }
          phase = 1;
          continue;
        }
        if (end <= pos)
        {
          String value = new String(buffer).intern();
          switch (state)
          {
            case 0:
              target[slot] = value;
              target = decoded;
              slot = 2;
              encoded = "";
              nextState = 1;
              continue outer;
            case 1:
              target[slot] = value;
              strings = decoded;
              pageStep = 0;
              needsRepaint = true;
              break outer;
            default:
              target[slot] = value;
              target = decoded;
              slot = 1;
              encoded = "";
              nextState = 0;
              continue outer;
          }
        }
        phase = 0;
      }
    }
  }
}
