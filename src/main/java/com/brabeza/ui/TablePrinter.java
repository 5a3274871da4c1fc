/*
 * Lays out a Swing table, a side content component, or both across printed pages, and drives the
 * print preview and the print job. The constructor takes the components from the page view
 * according to its type, gets a PrinterJob, the shared page layout and an optional BandPrinter,
 * computes a first layout, registers itself as the job's Printable and opens the preview.
 * computePageLayout derives the scale, the page grid (pageRows by pageColumns) and the current
 * page's row and column from the settings and component sizes. print calls it for each page before
 * it translates, clips and scales the Graphics2D to paint that page's slice. doPrint turns the
 * settings into print request attributes and starts the job on the service chosen in the preview's
 * setup panel.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterGraphics;
import java.awt.print.PrinterIOException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.MultipleDocumentHandling;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.RepaintManager;

public class TablePrinter implements Printable {
    /**
     * Message, label and font-name texts looked up by position, each passed through decode once
     * when the class loads; strings[0] is placed between a problem and its detail, and between a
     * label and its value.
     */
    private static final String[] strings = {
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode("")};
	
	/**
	 * Heights of the optional header, middle and bottom bands; they stay 0 when no BandPrinter is
	 * available, and computePageLayout subtracts them from pageHeight to get bodyHeight.
	 */
	private int headerBandHeight = 0;
	private int middleBandHeight = 0;
	private int bottomBandHeight = 0; 
	/**
	 * Static, so it counts print callbacks across all instances; it is only shown in the message
	 * for a page past the end.
	 */
	static long printCallCount = 0;	
	
	private PrinterJob printerJob;   
	private PrintService printService;
    private PageLayout printSettings;
    /**
     * Rebuilt from scratch on every doPrint call.
     */
    private PrintRequestAttributeSet attributes;
    
    /* Strings are stored XOR-masked with a five-step key */
    private static String decode(String s) {
    	// Each character is XORed with a mask picked by its index modulo 5, so running decode
    	// twice gives back the input; the result is interned so equal texts share one instance.
    	char[] chars = s.toCharArray();
    	for (int index = 0; index < chars.length; index++) {
    		int mask;
    		switch (index % 5) {
    		case 0:
    			mask = 72;
    			break;
    		case 1:
    			mask = 107;
    			break;
    		case 2:
    			mask = 97;
    			break;
    		case 3:
    			mask = 112;
    			break;
    		default:
    			mask = 4;
    			break;
    		}
    		chars[index] = (char) (chars[index] ^ mask);
    	}
    	return new String(chars).intern();
    }
    
    public TablePrinter(PageView ribbonAction) {
    	// The flag is read once here and used for every case below.
    	final boolean ENABLED = PrintSetupPanel.flagSet;
    	// Every layout field is reset before the components are picked, so a failed type match
    	// leaves a known empty state.
    	table = null;
    	rowHeader = null;
    	contentComponent = null;
    	printerJob = null;
        printSettings = null;  
        printService = null;  
        pageRows = 1;
        pageColumns = 1;
        totalPages = 0;
        omitRowHeader = false;
        repeatHeader = false;
        pageHeight = 0;        
        pageWidth = 0; 
        pageColumn = 0;
        pageRow = 0;
        rowHeaderColumn = 0;
        scaledTableWidth = 0f;
        scaledRowHeaderWidth = 0f;
        scaledRowHeight = 0;
        rowsPerPage = 0;
        scaleX = 1f;
        scaleY = 1f;
        offsetX = 0;
        tableWidth = 0;
        rowHeight = 0;
        fontHeight = 0;
        tableHeaderHeight = 0;        
        bands = null;
        scaledHeaderHeight = 0;
        scaledRowsHeight = 0;
        bodyHeight = 0;
        rowHeaderWidth = 0;
        rowHeaderHeight = 0;
        hasRowHeader = false ;
        hasTable = false;
        hasReportHeader = false;
        dataModel = null;
        
        SPVFrame.getInstance();
        // The type decides which subclass the view is cast to; a view whose class does not match
        // its type makes the cast throw ClassCastException.
        printType = ribbonAction.getType();
        emptyLayout = false;
             
        // With PrintSetupPanel.flagSet clear, each case breaks after filling its own fields; a
        // type with no case shows a warning and returns before printerJob and printSettings are
        // set.
        switch (printType) {
	        case 0:
	          	hasTable = true;
	            // Type 0 always prints the MenuPage table; the row header and content panel are
	            // used only when the page shows a row header, and only then is the content
	            // switched into print mode.
	            MenuPage menuPage = (MenuPage)ribbonAction;
	            table = menuPage.getTable();   
	            if (menuPage.isRowHeaderShown()) {
	            	hasRowHeader = true;
	            	rowHeader = menuPage.getRowHeader();
	            	contentComponent = menuPage.getContent();
	            	menuPage.getContent().setPrintMode(true);
	            } else {	 
	            	break;
	            }
	          	if(!ENABLED) {
	          		break;
	          	}
	        case 10:
	        	// Type 10 prints only the chart, as the content component; no table and no row
	        	// header panel are set.
	        	hasTable = false;
	        	hasRowHeader = true;
	        	ChartReport chartReport = (ChartReport)ribbonAction;
	        	contentComponent = chartReport.getChart();      	
	         	if(!ENABLED) {
	         		break;
	         	}
	        case 2:
	        	// Types 2 and 3 print a table, a row header panel above the content, and the
	        	// content component beside the table.
	        	hasTable = true;
	        	hasRowHeader = true;
	        	FormReport formReport = (FormReport)ribbonAction;
	        	table = formReport.getTable();
	        	rowHeader = formReport.getRowHeader();
	        	contentComponent = formReport.getContent();	         	        	
	        	if(!ENABLED) {
	        		break;
	        	}
	        case 3:
	        	hasTable = true;
	        	hasRowHeader = true;
	        	ListReport listReport = (ListReport)ribbonAction;
	        	table = listReport.getTable();
	        	rowHeader = listReport.getRowHeader();
	        	contentComponent = listReport.getContent();
	        	if(!ENABLED) {
	        		break;
	        	}
	        case 1:
	        	// Type 1 prints the grid table alone; no content or row header is set.
	        	hasTable = true;
	        	hasRowHeader = false;
	        	GridReport gridReport = (GridReport)ribbonAction;
	        	table = gridReport.getTable();
	        	rowHeader = null;
	        	contentComponent = null;	         	
	        	if(!ENABLED) {
	        		break;
	        	}
	        case 9:
	        	// Type 9 paints a title page through drawPageRowHeader, and it keeps dataModel
	        	// because drawTitle reads the title from it.
	        	hasReportHeader = true;
	        	hasTable = false;
	        	hasRowHeader = true;
	        	dataModel = (DataModel)ribbonAction;
	        	rowHeader = dataModel.getRowHeader();
	          	contentComponent = dataModel.getContent();	          	
	          	if(!ENABLED) {
	          		break;
	          	}
	        case 4:
	        	// Types 4 and 11 print a single component with no table and no row header panel.
	        	hasTable = false;
	        	hasRowHeader = true;
	        	TablePanel tablePanel = (TablePanel)ribbonAction;
	        	table = null;
	        	rowHeader = null;
	        	contentComponent = tablePanel.getViewComponent();
	          	if(!ENABLED) {
	          		break;
	          	}        		
	        case 11:
	        	hasTable = false;
	        	hasRowHeader = true;
	        	ImageReport imageReport = (ImageReport)ribbonAction;
	        	table = null;
	        	rowHeader = null;
	        	contentComponent = imageReport.getContent();        	
	        	if(!ENABLED) {
		        	break;
	        	}
	        default:
	        	Dialogs.warn(strings[12]);
	        	return;
        }
        
        if (hasTable) {
        	// Clears the selection so selected rows are not painted highlighted on paper.
        	table.clearSelection();
        }
        // Toolbars stay disabled until reportError or closePreview turns them back on.
        SPVFrame.instance.setToolbarsEnabled(false);
             
        printerJob = PrinterJob.getPrinterJob();        
        printerJob.setJobName(strings[11] + SPVFrame.instance.getDocumentTitle());
        SPVFrame.getInstance();
        printSettings = SPVFrame.getPageLayout();   
                
        // An unavailable band printer is dropped, so every later null check skips band drawing and
        // the band heights stay 0.
        bands = new BandPrinter();
        if (!bands.isAvailable()) {
        	bands = null;
        }
        
        // Must run before setupPageFormat, which reads emptyLayout, tableWidth and rowHeaderWidth
        // as set by the layout.
        computePageLayout(0);
        SPVFrame.getInstance();
        setupPageFormat(printerJob.defaultPage());
        // From here the job calls print once per page index until it gets NO_SUCH_PAGE.
        printerJob.setPrintable(this);
        
        showPreviewDialog();               
    }
    
    
    /**
     * Shows the combined message as an error and then as an info dialog, and re-enables the
     * toolbars so a failed print does not leave the frame locked.
     */
    public void reportError(String problem, String detail) {
    	String message = problem + strings[0] + detail;
    	Dialogs.error(message);
    	Dialogs.info(message);
    	SPVFrame.instance.setToolbarsEnabled(true);
    }
    
    @Override
    public int print(Graphics g, PageFormat pf, int pi) throws PrinterException {
    	final boolean ENABLED = PrintSetupPanel.flagSet;
    		
    	printCallCount++;
    	Graphics2D g2 = (Graphics2D) g;            
    	int currentPage = pi + 1;  
    	 
        // The page range applies only to real printer graphics, so preview drawing always counts
        // from page 1. Example: start 3, end 5 maps pi 0 to page 3 and pi 2 to page 5, and pi 3
        // gives page 6, which returns NO_SUCH_PAGE. A start of 0 or less means no range, and an
        // end below the start means no upper limit.
        if (g instanceof PrinterGraphics) {
        	((PrinterGraphics) g).getPrinterJob();        
        	int startPage = printSettings.getStartPage();
        	int endPage = printSettings.getEndPage();
        	if (startPage > 0) {
        		currentPage = pi + startPage;
            	if (endPage >= startPage && currentPage > endPage) {
            		return Printable.NO_SUCH_PAGE;
            	}
        	}
        }
               
        // Line step used as the baseline for band text: font height plus descent.
        fontHeight = g2.getFontMetrics().getHeight() + g2.getFontMetrics().getDescent();
    	// Sets pageColumn and pageRow for this page. Pages run down a column first: with pageRows
    	// 3, index 4 is column 1, row 1.
    	this.computePageLayout(currentPage - 1);  

    	// Checked after the layout call because totalPages comes from it.
    	if (currentPage > totalPages) {  
    		Dialogs.info(strings[19] + printCallCount);
    		return Printable.NO_SUCH_PAGE;
    	}

    	g2.translate(printSettings.getImageableX(), printSettings.getImageableY());	           
    	g2.setColor(Color.black); 
    	
    	/* Header bands */
    	drawHeaderBands(g2);     	
    	
    	/* Draw page number */
    	if (!emptyLayout && printSettings.isPageNumbering()) {
    		// Places the number about half the page width from the left, in the margin that
    		// computePageLayout took off pageHeight. Example: pageHeight 700 gives y 740, and the
    		// text is drawn at 723.
    		int x = (int)pageWidth/2 - 35;
    		int y = (int)(pageHeight + TablePrinter.getDefaultMargin() + 10);   	
    		g2.drawString(Messages.getText(strings[20]) + currentPage, x, y - 17);     		
    	}   
    
    	/* Report with a title on the first page */
    	if (hasReportHeader) {
    		drawPageRowHeader(currentPage - 1, g);	
    	}
    		
    	/* Table part of the page */    		
    	if (pageColumn <= rowHeaderColumn && hasTable) {
    		g2.translate(0, scaledHeaderHeight);
    		
    		/* Draw table */
    		g2.translate(-pageColumn * pageWidth, -pageRow * scaledRowsHeight);
    		int x;
    		int y;
    		int width;
    		int height;
    		
    		/* Clip X */
    		if (pageColumn + 1 == pageColumns) {
    			x = (int)(pageColumn * pageWidth);
    	    	width = (int)Math.ceil(scaledTableWidth - (pageColumn * pageWidth));
    			if (ENABLED) {
    				x = (int)(pageColumn * pageWidth);
        	    	width = (int)Math.ceil(pageWidth);
    			}
    		} else {
    			x = (int)(pageColumn * pageWidth);
    	    	width = (int)Math.ceil(pageWidth);    		    		
    		}
    		
    		/* Clip Y */
    		if (pageRow + 1 == pageRows) {
        		y = (int)(pageRow * scaledRowsHeight);
    			int rowCount = this.rowsPerPage * pageRow;    			
    			int totalRows = this.table.getRowCount() - rowCount;
    			height = (int)Math.ceil(totalRows * scaledRowHeight);
    			if (ENABLED) {
    				y = (int)(pageRow * scaledRowsHeight);
    	    		height = (int)Math.ceil(this.scaledRowsHeight);
    			}
    		} else {
    			y = (int)(pageRow * scaledRowsHeight);
    			height = (int)Math.ceil(scaledRowsHeight);    			
    		}
    		    		    		
    		// The clip is set before scaling, so its values are in page units, not table pixels.
    		g2.setClip(x, y, width, height);
    		g2.scale(scaleX, scaleY);

    		/* Finally paint the table */
    		printComponent(table, g2);    		

    		/* Reset the scale */
    		g2.scale(1. / scaleX, 1. / scaleY);    		    		
    		g2.translate(+pageColumn * pageWidth, +pageRow * scaledRowsHeight); 
    		// Also removes the downward shift that drawHeaderBands leaves behind, putting the
    		// origin back at the top of the imageable area.
    		g2.translate(0, -scaledHeaderHeight - headerBandHeight);
    		    		
    		/* Draw textual header if repeat header is requested */
    		if (repeatHeader || (pageRow == 0))  {
    			g2.translate(-pageColumn * pageWidth, headerBandHeight);
    			// Uses the same x and width as the table slice, so the header columns line up with
    			// the cells below.
    			g2.setClip(x, 0, width, (int)Math.ceil(scaledHeaderHeight));
    			g2.scale(scaleX, scaleY);

    			/* Header is of type JComponent */
    			printComponent(this.table.getTableHeader(), g2);
    			g2.scale(1. / scaleX, 1. / scaleY); 
    			g2.translate(+pageColumn * pageWidth, -headerBandHeight);    			
    		}
    	}
    	    		
    	/* Draw the content component on the page columns following the table */
    	if (hasRowHeader && !hasReportHeader && (printType != 0 || !omitRowHeader)) { 
    		if (pageColumn >= rowHeaderColumn) {
        		g2.translate(0, scaledHeaderHeight);

    			int offsetX = 0;
    			int offsetY = 0;   			
    			// Moves the content left by one page width for each column past rowHeaderColumn,
    			// and right by offsetX, the part of that column the table used. Example:
    			// scaledTableWidth 1300, pageWidth 500 gives rowHeaderColumn 2 and offsetX 300; on
    			// column 3 the origin is -500 + 300 = -200.
    			int originX = offsetX - (int)((pageColumn - rowHeaderColumn) * pageWidth) + this.offsetX;
    			int originY = offsetY;    			
    			// Next to a table the content scrolls with the table's row pages; on its own it
    			// moves by one bodyHeight per page row.
    			if (hasTable) {
    				originY -= (int)(pageRow * this.scaledRowsHeight);
        			if (ENABLED) {    				
    	    			originY -= (int)(pageRow * this.bodyHeight);
        			}
    			} else {    				
    	    		originY -= (int)(pageRow * this.bodyHeight);
    			}

    			int x;
    			int width;
    			// On the column shared with the table the clip starts at 0 and takes only the
    			// width the table left, pageWidth minus offsetX.
    			if (pageColumn == rowHeaderColumn) {
    				x = 0;
    				width = (int)(pageWidth - this.offsetX);    				
           			if (ENABLED) {       				
        				x = (int)((pageColumn - rowHeaderColumn) * pageWidth) - this.offsetX;
        				width = (int)Math.ceil(pageWidth);
        			}
    			} else {
    				x = (int)((pageColumn - rowHeaderColumn) * pageWidth) - this.offsetX;
    				width = (int)Math.ceil(pageWidth);
    			}
    			
    			int y;
    			int height;
    			if (pageRow + 1 == pageRows) {
    				if (hasTable) {
    	    			int rowCount = this.rowsPerPage * pageRow;    			
    	    			int totalRows = this.table.getRowCount() - rowCount;
    					y = (int)(pageRow * scaledRowsHeight);
    	    			height = (int)Math.ceil(totalRows * this.scaledRowHeight);    			
    					if (ENABLED) {    		    								
    	    				y = (int)(pageRow * bodyHeight);
    		    			height = (int)Math.ceil(bodyHeight);
    					}    				
    				} else {    				
    					y = (int)(pageRow * bodyHeight);
		    			// Without a table the last page row takes what is left of the content.
		    			// Example: rowHeaderHeight 1500, bodyHeight 600, pageRow 2 gives y 1200
		    			// and height 300.
		    			height = (int)(rowHeaderHeight - (pageRow * bodyHeight));
		    			if (ENABLED) {
		    				height = (int)Math.ceil(bodyHeight);
		    			}
    				}
    			} else {
    				if (hasTable) {    				
    					y = (int)(pageRow * scaledRowsHeight);
    					height = (int)Math.ceil(scaledRowsHeight);    			
    					if (ENABLED) {    		    								
    						y = (int)(pageRow * bodyHeight);
    	        			height = (int)Math.ceil(bodyHeight);    			    						
    					}
    				} else {
    					y = (int)(pageRow * bodyHeight);
    					height = (int)Math.ceil(bodyHeight); 
    				}
    			}

    			// Translate first and then clip, so x and y are measured from the shifted content
    			// origin.
    			g2.translate(originX, originY);
       			g2.setClip(x, y, width, height);
    			g2.scale(scaleX, scaleY);

    			if (hasRowHeader) {
    				/* Panel is of type JComponent */
    				printComponent(contentComponent, g2);
    			}
    			
    			g2.scale(1. / scaleX, 1. / scaleY);	    			
    			g2.translate(-originX, -originY);

    			g2.translate(0, -scaledHeaderHeight); 
    			
    			// The row header panel is drawn as the header strip above the content, under the
    			// same first-row and repeat rules as the table header.
    			if (rowHeader != null && (repeatHeader || (pageRow == 0)))  {	
    				g2.translate(originX, 0);
    				g2.setClip(x, 0, width, (int)Math.ceil(scaledHeaderHeight));
    				
    				g2.scale(scaleX, scaleY);
    				printComponent(rowHeader, g2);
    				g2.scale(1. / scaleX, 1. / scaleY);	
    				g2.translate(-originX, 0);
    			}
        	}
    	}
    	 		    	
    	g2.translate(-1. * printSettings.getImageableX(), -1. * printSettings.getImageableY());    	    	    	
	    
    	return Printable.PAGE_EXISTS;
    }    
    
    /**
     * For report-header pages: the title box goes on page 0, and the content is drawn shifted
     * right by RIGHT_OFFSET. It moves left by one page width per page index, so the clip always
     * starts at the page's left edge.
     */
    private void drawPageRowHeader(int pageIndex, Graphics graphics) {
		Graphics2D g2 = (Graphics2D)graphics;

		if (pageIndex == 0) {
			drawTitle(graphics);			
		}
		
		final int RIGHT_OFFSET = 250; /* Shift content to the right */

		g2.translate(0., scaledHeaderHeight);
		
		int offsetX = 0;
		int offsetY = 0;      		
		int originX = offsetX;
		int originY = offsetY;    		
		int width = (int)pageWidth;
		// The clip height is the unscaled content height, not bodyHeight.
		int height = (int)(rowHeaderHeight);    		

		/* Clip X */
		int x;
		int y;

		if (pageIndex == 0) {
			// On page 0 originX becomes 250 and x becomes -250, so the clip starts at the page
			// edge while the content starts 250 units in. Example with pageWidth 500 on page 1:
			// originX is -250 and x is 250.
			originX -= ((int)(pageIndex * pageWidth) - RIGHT_OFFSET);
			x = (int)(pageIndex * pageWidth) - RIGHT_OFFSET;			
			if (PrintSetupPanel.flagSet) {				
				originX = originX - (int)(pageIndex * pageWidth) + RIGHT_OFFSET;
				x = (int)(pageIndex * pageWidth) - RIGHT_OFFSET;
			}
		} else {			
			originX = originX - (int)(pageIndex * pageWidth) + RIGHT_OFFSET;
			x = (int)(pageIndex * pageWidth) - RIGHT_OFFSET;
		}

		y = 0;  	
		
		g2.translate(originX, originY);
		g2.setClip(x, y, width, height);
		g2.scale(scaleX, scaleY);
		
		if (hasRowHeader) {
			/* Panel is of type JComponent */
			printComponent(contentComponent, g2);
		}
		
		g2.scale(1. / scaleX, 1. / scaleY);	    			
		g2.translate(-originX, -originY);
		g2.translate(0, -scaledHeaderHeight);    				
		
		// Uses the pageRow field from the last layout, not pageIndex.
		if (rowHeader != null && (repeatHeader || (pageRow == 0)))  {	
			g2.translate(originX, 0);
			g2.setClip(x, 0, width, (int)Math.ceil(scaledHeaderHeight));
			
			g2.scale(scaleX, scaleY);
			printComponent(rowHeader, g2);
			g2.scale(1. / scaleX, 1. / scaleY);	
			g2.translate(-originX, 0);
		}
    }
        
    /**
     * Draws the title, cut to 25 characters and fitted into 170 units, at (20, 270), then the
     * legend, then a raised box at (10, 250) of 170 by 70 around both.
     */
    private void drawTitle(Graphics graphics) { 
    	/* Draw title */
		String title = dataModel.getTitleInfo().getTitle();
		// A highlighted title is drawn red in a 12-point bold font; the bold font stays set until
		// drawLegend sets its own.
		if (dataModel.getTitleInfo().isHighlighted()) {		
			graphics.setColor(Color.RED); 
			graphics.setFont(new Font(graphics.getFont().getFontName(), Font.BOLD, 12));
			if (PrintSetupPanel.flagSet) {
				graphics.setColor(Color.BLACK);
			}
		} else {
			graphics.setColor(Color.BLACK); 
		}
		
		if (title.length() > 25) {
			title = title.substring(0, 25);
		}
		
		graphics.drawString(fitText(graphics, title, 170, graphics.getFont()), 20, 270);
		
		// Resets the color, since the highlighted branch may have left it red.
		graphics.setColor(Color.BLACK);
    	drawLegend(graphics, 20, 250, 20);

		graphics.setColor(Color.black); 
		graphics.draw3DRect(10, 250, 170, 70, true);
    }

    /**
     * Draws two labels at y+40 and y+60, each with a swatch 80 units to the right that is width
     * wide and 15 high: light red with a red outline, and light blue with a blue outline.
     * strings[8] is used as the font family name.
     */
    private void drawLegend(Graphics g, int x, int y, int width) {
    	g.setFont(new Font(strings[8], Font.PLAIN, 12));		
		g.drawString(strings[10], x, y + 40);
		g.drawString(strings[9], x, y + 60);
		g.setColor(new Color(255, 200, 200)); 
		g.fillRect(x + 80, y + 30, width, 15);
		g.setColor(Color.RED); 
		g.drawRect(x + 80, y + 30, width, 15);
		g.setColor(new Color(200, 200, 255)); 
		g.fillRect(x + 80, y + 50, width, 15);
		g.setColor(Color.BLUE); 
		g.drawRect(x + 80, y + 50, width, 15);
    }
    
    /**
     * Returns the text unchanged when its measured width fits. Otherwise it tries prefixes from
     * longest to shortest and returns the first one narrower than totalWidth; setting i to -1 ends
     * the loop. Widths are cut to whole units before the comparison.
     */
    private String fitText(Graphics g, String text, int totalWidth, Font font) {
    	final boolean ENABLED = PrintSetupPanel.flagSet;    	
    	String newText = text;
    	
    	double strWidth = (int)g.getFontMetrics(font).getStringBounds(text, g).getWidth();
		if (strWidth <= totalWidth) {
    		return text;	
    	}
    	
    	int i;    	
    	// The empty prefix measures 0, so for a positive totalWidth the loop always finds a
    	// result, at worst an empty string.
    	for (i = text.length(); i >= 0; --i) {
    		strWidth = (int)g.getFontMetrics(font).getStringBounds(text, 0, i, g).getWidth();
        	if (strWidth >= totalWidth) {    	
        	} else {    		
        		newText = text.substring(0, i);    	    			
        		i = -1;
        	}
        	if (ENABLED) {
        		break;
        	}
    	}
    	return newText;
    }
    
    public void setPrintService(PrintService service) {
    	// doPrint replaces this value with the setup panel's service before printing.
    	this.printService = service;
    }

    /**
     * One preview frame is kept in the static SPVFrame.printPreview. The first call creates it
     * bound to this printer; later calls reuse it, rebind it through applySettings, reset it to
     * all pages and the first page, and reload and refresh it.
     */
    private void showPreviewDialog() {
    	SPVFrame.getInstance();
    	if (null == SPVFrame.printPreview) {
    		SPVFrame.printPreview = new PrintPreviewFrame(Messages.getText(strings[21]), this);
    		SPVFrame.printPreview.addWindowListener(new PreviewWindowListener(this));
    		// With the flag clear, a newly created frame is shown right away without the reset
    		// steps, which it has no earlier state to need.
    		if (!PrintSetupPanel.flagSet) {
        		SPVFrame.setPreviewActive(true);
    			SPVFrame.printPreview.setAlwaysOnTop(true);
        		SPVFrame.printPreview.showWindow();
    			return;
    		}
    	} 
		SPVFrame.printPreview.applySettings(this);		
		SPVFrame.printPreview.getSetupPanel().printAllRadio.doClick(0); // a new print job: all pages until a range is set
		SPVFrame.printPreview.setPageNumber(0);
		SPVFrame.printPreview.reloadSettings();
		SPVFrame.printPreview.refreshAll();
		SPVFrame.setPreviewActive(true);
		SPVFrame.printPreview.setAlwaysOnTop(true);
		SPVFrame.printPreview.showWindow();
    }
        
    /**
     * lock and unlock only raise and lower this counter; nothing in this class acts on its value.
     */
    public int getLockCount() {
    	return lockCount;
    }
    
    public void setLockCount(int lockCount) {
    	this.lockCount = lockCount;
    }
    
    public void lock() {
    	lockCount++;
    }
    
    public void unlock() {
    	lockCount--;
    }
    
    /**
     * These getters return the values from the last computePageLayout call, which print repeats
     * for each page.
     */
    public int getTotalPages() {
    	return totalPages;
    }
    
    public int getPageRows() {
    	return pageRows;
    }
    
    public int getPageColumns() {
    	return pageColumns;
    }
    
    public void doPrint() {   
    	final boolean ENABLED = PrintSetupPanel.flagSet;
    	
    	attributes = new HashPrintRequestAttributeSet(); 	    	
    	// The settings are in points, and 72 points make an inch. Example: 612 by 792 points is
    	// 8.5 by 11 inches.
    	float pageWidth = (float)printSettings.getPaperWidth() / 72f;
    	float pageHeight = (float)printSettings.getPaperHeight() / 72f;

    	float printableX = (float)printSettings.getImageableX() / 72f;
    	float printableY = (float)printSettings.getImageableY() / 72f;
    	float printableWidth = (float)printSettings.getImageableWidth() / 72f;
    	float printableHeight = (float)printSettings.getImageableHeight() / 72f;

    	printSettings.getStartPage();
    	printSettings.getEndPage();
    	int copies = printSettings.getCopies();    	
    	boolean collate = printSettings.isCollate();
    	
    	// Asks the library for the standard media name closest to the paper size in inches.
    	MediaSizeName paperSize = MediaSize.findMedia(pageWidth, pageHeight, MediaPrintableArea.INCH);
   	
    	MediaPrintableArea area = new MediaPrintableArea(printableX, printableY,
    									printableWidth, printableHeight, MediaPrintableArea.INCH);
    		
    	// Any orientation other than portrait is requested as landscape.
    	OrientationRequested orientation = OrientationRequested.LANDSCAPE;
    	if (printSettings.getOrientation() == PageFormat.PORTRAIT) {
    		orientation = OrientationRequested.PORTRAIT;    		
    	}
    	   	
    	// An exception while adding attributes is reported, but printing still goes ahead with
    	// whatever was added.
    	try {
    		attributes.add(paperSize);
    		attributes.add(orientation);
    		attributes.add(area);

    		// Copies and collation are only requested for more than one copy; a single copy leaves
    		// both to the service's default.
    		if (copies > 1) {
    			attributes.add(new Copies(copies));
    			if (collate) {
    				attributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_COLLATED_COPIES);  				
    				if (ENABLED) {
    					attributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
    				}
    			} else {
    				attributes.add(MultipleDocumentHandling.SEPARATE_DOCUMENTS_UNCOLLATED_COPIES);
    			}
    		}
    	} catch (Exception e) {
    		reportError(strings[15], e.getMessage());
    	}   	

    	// Needs the preview frame created in the constructor, because the service comes from its
    	// setup panel.
    	printService = SPVFrame.printPreview.getSetupPanel().getPrintService();
    	try { 
    		// With the flag clear, a successful print returns here; a missing service falls
    		// through to the error report below.
    		if (printService != null) {
    			printerJob.setPrintService(printService);
    			printerJob.print(attributes);
    			if (!ENABLED) {
    				return;    				
    			}
    		}
    		reportError(strings[14], strings[16]);
    	} catch (PrinterIOException e) {
    		reportError(Messages.getText(strings[18]), e.getMessage());
    	} catch (PrinterAbortException e) {
    		reportError(Messages.getText(strings[13]), e.getMessage());
    	} catch (PrinterException e) {
    		reportError(strings[17], e.getMessage());
    	}
    }
    
   /* Fit to % = percentage factor, e.g. 75% = 0.75 factor
    * Fit to width = computed factor, e.g. 0.75 factor
    * Fit to height = computed factor, e.g. 0.75 factor */
    public void computePageLayout(int pageIndex) {    	
    	final boolean ENABLED = PrintSetupPanel.flagSet;    	
    	
    	// Resets the scale on each call so zoom is worked out afresh and the 0.999 shrinks below
    	// do not build up.
    	scaleX = 1f;
    	scaleY = 1f;

    	boolean fitToPercent = false;
    	float fitToFact = 0;    	
    	boolean fitToWidth = false;
    	boolean fitToHeight = false;
    	int fitWidthPages = 0;
    	int fitHeightPages = 0;
    	omitRowHeader = false;
    	repeatHeader = false;
    	
    	// If a setting cannot be read, the error is logged and the defaults above stay: no
    	// fitting, scale 1, no repeated header.
    	try {    
    		fitToPercent = printSettings.getScaleMode().equals(Messages.getText(strings[1]));    	
    		// The zoom percent becomes a factor, so 75 becomes 0.75.
    		fitToFact = printSettings.getZoom() / 100f;  	
    		fitToWidth = printSettings.getScaleMode().equals(strings[5]);
    		fitWidthPages = printSettings.getPagesWide();    		
    		fitToHeight = printSettings.getScaleMode().equals(strings[4]);        		
    		fitHeightPages = printSettings.getPagesTall();    	
    		omitRowHeader = printSettings.isOmitRowHeader();
    		repeatHeader = printSettings.getHeaderMode().equals(Messages.getText(strings[3]));  		
    	} catch (Exception ex) {
    		Dialogs.debug(Messages.getText(strings[2]) + ex.toString());
    	}
    	    	
		// Portrait uses the imageable size directly. Landscape swaps the paper axes and subtracts
		// the margins: paper 612x792 with imageable 540x720 gives pageWidth 792-72=720 and
		// pageHeight 612-72=540. Any other orientation value keeps the previous sizes.
		int pageOrientation = printSettings.getOrientation();  		
		if (pageOrientation == PageFormat.PORTRAIT) {
			pageHeight = (printSettings.getImageableHeight());
			pageWidth = (printSettings.getImageableWidth());
		}
		
		if (pageOrientation == PageFormat.LANDSCAPE) {
			double pgWidth = printSettings.getPaperWidth() - printSettings.getImageableWidth();
			pageWidth = printSettings.getPaperHeight() - pgWidth;
			double pgHeight = printSettings.getPaperHeight() - printSettings.getImageableHeight();
			pageHeight = printSettings.getPaperWidth() - pgHeight;
		}
  
		if (printSettings.isPageNumbering()) {
			// Reserves the 30-unit margin where print draws the page number.
			pageHeight -= TablePrinter.getDefaultMargin();
		}
		
		// A zero page width switches to a layout sized to the content instead of the paper.
		emptyLayout = pageWidth == 0.0;
	  
		if (null != bands) {
	    	headerBandHeight = bands.hasHeader() ? bands.getHeaderHeight() : 0;    	
	    	middleBandHeight = bands.hasMiddleBand() ? bands.getMiddleBandHeight() : 0;
	        bottomBandHeight = bands.hasBottomBand() ? bands.getBottomBandHeight() : 0;
		}
		// Example: pageHeight 540 with bands of 40, 30 and 0 leaves a bodyHeight of 470.
		bodyHeight = pageHeight - headerBandHeight - middleBandHeight - bottomBandHeight;	 
		
		double tableHeight = 0;
    	if (hasTable) {
    		tableWidth = table.getColumnModel().getTotalColumnWidth();    		
    		rowHeight = table.getRowHeight();    	
    		tableHeaderHeight = table.getTableHeader().getHeight();
    		// Example: a 20-unit header plus 100 rows of 16 gives 1620.
    		tableHeight = tableHeaderHeight + table.getRowCount() * rowHeight;
    	}
    	if (!hasTable || ENABLED) {
    		tableWidth = 0;    		
    		rowHeight = 0;  
    		tableHeaderHeight = 0;
    		tableHeight = 0;
    	}
    	rowHeaderWidth = 0;
    	rowHeaderHeight = 0;

    	// Content sizes are the component's unscaled width and height. On report-header types the
    	// row header panel's height takes the place of the table header height.
    	if (hasRowHeader) {   	
    		if (contentComponent != null) {
    			rowHeaderWidth = contentComponent.getWidth();
    			rowHeaderHeight = contentComponent.getHeight();    		
    			if (hasReportHeader) {
        			tableHeaderHeight = rowHeader.getHeight();
    			}
    		}
    		// Omitting the row header beside a table removes its width from fitting and from the
    		// page column count.
    		if (hasTable && omitRowHeader) {
    			rowHeaderWidth = 0.0;
    		}
    	} 

    	if (!emptyLayout) {
    		/* Fit to % */
    		if (fitToPercent) {
    			scaleX = scaleY = fitToFact;
    		}    		
    		/* Fit to width */
    		if (fitToWidth) {
    			// Spreads the combined width over fitWidthPages pages but never enlarges. Example:
    			// pageWidth 500, 2 pages, width 1250 gives 0.8.
    			scaleX = (float)((pageWidth * fitWidthPages) / (tableWidth + rowHeaderWidth));
    			scaleY = scaleX;
    			if (scaleX > 1.) {
    				scaleX = 1f;
    				scaleY = 1f;
    			}
    		}
    		/* Fit to height */
    		if (fitToHeight) {
    			if (hasTable) {
    				// The first estimate is corrected by taking one scaled row off the body
    				// height, leaving room for a partial last row. Example: 470 over 2 pages with
    				// 1620 gives 0.58, then (470-9.28)*2/1620 gives about 0.569.
    				scaleY = (float)((bodyHeight * fitHeightPages) / tableHeight);
    				double correctedHeight = scaleY * rowHeight;
    				scaleY = (float)((bodyHeight - correctedHeight) * fitHeightPages / tableHeight);
    				if (ENABLED) {    				
    					scaleY = (float)((bodyHeight * fitHeightPages) / rowHeaderHeight);
    				}    			
    			} else {
    				// A zero content height makes the factor infinite for a positive body, and the
    				// check below then caps it to 1.
    				scaleY = (float) ((bodyHeight * fitHeightPages) / rowHeaderHeight);
    			}
    			
    			scaleX = scaleY;    			
        		if (scaleY > 1.) {    			
        			scaleY = scaleX = 1f;
    				if (ENABLED && tableHeight > pageHeight) {
    					scaleY = Math.max(0f, (float)(pageHeight / tableHeight));
    				}
    			}
    		}
    	} else if (tableHeight > pageHeight) {
    		scaleY = Math.max(0f, (float)(pageHeight / tableHeight));
    	} 
    	updateScale();
    	// An empty layout is one page wide, set to the unscaled content width so later divisions
    	// by pageWidth have a size to use.
    	if (emptyLayout) {
    		pageRows = 1;
    		pageColumns = 1;    		
    		pageWidth = tableWidth + rowHeaderWidth;
    	}
    	if (!emptyLayout || ENABLED) {   	
    		if (hasTable) {
    			// Example: 95 rows at 40 per page gives 3 page rows; at least 1 even with no rows.
    			pageRows = Math.max(1, (int)Math.ceil(table.getRowCount() / (double)rowsPerPage));
    		}
    		if (!hasTable || ENABLED) {   			
    			if (hasRowHeader) {    			
    				// Content page rows use its unscaled height: 1500 over a bodyHeight of 600
    				// gives 3.
    				pageRows = Math.max(1, (int)Math.ceil(contentComponent.getHeight() / bodyHeight));
    				if (ENABLED) {
        				pageRows = 1;    					
    				}
    			} else {
    				pageRows = 1;    				
    			}
    		}
    		// Example: (1300 + 400) / 500 rounds up to 4 page columns.
    		pageColumns = (int)Math.ceil((scaledTableWidth + scaledRowHeaderWidth) / pageWidth);
    	}

    	/* Shrink slightly when more pages are needed than the fit setting allows */    	
    	if (!emptyLayout) {
	    	if (fitToWidth) {
	    		if (pageColumns > fitWidthPages) {
	    			pageColumns = fitWidthPages;
	    			scaleX *= 0.999;   	    				    		
	    			scaleY = scaleX;   			
	    			updateScale();
	    		}
	    	}
	    	if (fitToHeight) {
	    		if (pageRows > fitHeightPages) {
	    			pageRows = fitHeightPages;   	    				    		
	    			scaleY *= 0.999;    			
	    			scaleX = scaleY;        			
	    			updateScale();
	    		}
	    	}
    	}
   
    	totalPages = pageRows * pageColumns;
    	// Whole page columns used by the table: (int)1300 / (int)500 gives 2, and the remaining
    	// 300 becomes offsetX.
    	rowHeaderColumn = (int)scaledTableWidth / (int)pageWidth;    
    	offsetX = (int)(scaledTableWidth - (rowHeaderColumn * pageWidth));
    	// Column-major order, matching print's mapping of page indexes.
    	pageColumn = pageIndex / pageRows;
    	pageRow = pageIndex % pageRows;
    	if (null != bands) {
        	// Gives the band printer the page total and the current index for its footer values.
        	bands.setPageInfo(totalPages, pageIndex);
    	}
    }
    
    /**
     * Derives every scaled size from scaleX and scaleY. With a table, rowsPerPage is the
     * rounded-up count of scaled rows that fit under the header, less 10 units: (470-20-10)/16 =
     * 27.5 gives 28, and scaledRowsHeight is 448. With the flag clear and no table, both are zero.
     */
    private void updateScale() {
    	scaledTableWidth = scaleX * tableWidth;
    	scaledRowHeaderWidth = scaleX * rowHeaderWidth;
    	scaledHeaderHeight = scaleY * tableHeaderHeight;
    	scaledRowHeight = scaleY * rowHeight;
    	if (hasTable) {
	    	rowsPerPage = (int)Math.ceil(((bodyHeight - scaledHeaderHeight - 10) / scaledRowHeight));
	    	scaledRowsHeight = scaledRowHeight * rowsPerPage;
	    	if (!PrintSetupPanel.flagSet) {
	    		return;
	    	}
    	} 
		rowsPerPage = 0;
		scaledRowsHeight = 0.0;
    }

    /**
     * Hides the frame but keeps it, so showPreviewDialog can reuse it, and re-enables the
     * toolbars.
     */
    public void closePreview() {
    	if (null != SPVFrame.printPreview) {
    		SPVFrame.printPreview.setVisible(false);
    	}
    	SPVFrame.instance.setToolbarsEnabled(true);
    }

    /**
     * Builds a Paper from the layout settings and puts it on pf with the layout's orientation. For
     * landscape the width and height and the imageable rectangle are swapped, because Paper is
     * described upright and PageFormat rotates it.
     */
    public void setupPageFormat(PageFormat pf) {
    	int pageOrientation = printSettings.getOrientation();
    	
    	pf.setOrientation(pageOrientation);
    	
    	Paper paper = new Paper();

    	double width = 0d;
    	double height = 0d;
    	double x = 0d;
    	double y = 0d;
    	double w = 0d;
    	double h = 0d;
    	
    	switch (pageOrientation) {
    	case PageFormat.LANDSCAPE:
    		width = printSettings.getPaperHeight();
    		height = printSettings.getPaperWidth();
    		x = printSettings.getImageableY();
    		y = printSettings.getImageableX();
    		w = printSettings.getImageableHeight();
    		h = printSettings.getImageableWidth();    		
    		if (!PrintSetupPanel.flagSet) {
    			break;
    		}
    	default:
    		width = printSettings.getPaperWidth();
    		height = printSettings.getPaperHeight();
    		x = printSettings.getImageableX();
    		y = printSettings.getImageableY();
    		w = printSettings.getImageableWidth();
    		h = printSettings.getImageableHeight();        		
    	}

    	// On an empty layout the paper is sized to the content width plus an equal margin x on
    	// each side.
    	if (emptyLayout) {    	
    		w = tableWidth + rowHeaderWidth;    		
    		width = w + x + x;    		
    	}
    	
    	paper.setSize(width, height);
    	paper.setImageableArea(x, y, w, h); 
 
    	pf.setPaper(paper); 
    }   

    /**
     * Splits the header band into three equal cells drawn left, center and right, and leaves the
     * origin moved down by headerBandHeight for the table below. The footer band is drawn below
     * the body and its translation is fully undone.
     */
    private void drawHeaderBands(Graphics2D g2) { 
    	if (null == bands) {
    		return;
    	}

    	int cellWidth = (int)pageWidth / 3;
    	/* Draw header band */
    	if (headerBandHeight > 0) {
    		g2.drawRect(0, 0, (int)pageWidth, headerBandHeight - 1);

    		drawCellContent(g2, bands.getHeaderLeft(), cellWidth, 0);
    		g2.translate(cellWidth, 0); 
    		drawCellContent(g2, bands.getHeaderCenter(), cellWidth, 1);
    		g2.translate(cellWidth, 0); 
    		drawCellContent(g2, bands.getHeaderRight(), cellWidth, 2); 

    		g2.translate(-(cellWidth * 2), headerBandHeight);     		
    	}
    	
    	if (bottomBandHeight > 0) {   		 		
    	}
    	
    	/* Draw bands bottom footer */
    	if (middleBandHeight > 0) {
    		// The footer sits below the body, at bodyHeight plus the scaled header height from the
    		// origin left by the header band; each of its three cells holds three label rows.
    		double heightTranslate = bodyHeight + scaledHeaderHeight;
    		g2.translate(0, heightTranslate);
    		
    		g2.drawRect(0, 0, (int)pageWidth, middleBandHeight);

    		drawLabelCell(g2, bands.getFooterLeft1(), 1, cellWidth, 0);
    		drawLabelCell(g2, bands.getFooterLeft2(), 2, cellWidth, 0);
    		drawLabelCell(g2, bands.getFooterLeft3(), 3, cellWidth, 0);
    		g2.translate(cellWidth, 0); 
    		drawLabelCell(g2, bands.getFooterCenter1(), 1, cellWidth, 1);
    		drawLabelCell(g2, bands.getFooterCenter2(), 2, cellWidth, 1);
    		drawLabelCell(g2, bands.getFooterCenter3(), 3, cellWidth, 1);
    		g2.translate(cellWidth, 0); 
    		drawLabelCell(g2, bands.getFooterRight1(), 1, cellWidth, 2);
    		drawLabelCell(g2, bands.getFooterRight2(), 2, cellWidth, 2);
    		drawLabelCell(g2, bands.getFooterRight3(), 3, cellWidth, 2); 

    		g2.translate(-(cellWidth * 2), -heightTranslate);     		
    	}   	
    }    
    
    /**
     * Type 1 draws aligned text; type 2 draws an image; any other type draws nothing. With the
     * flag clear, text cells return right after drawing.
     */
    private void drawCellContent(Graphics2D g2, CellContent cell, int cellWidth, int col) {    	
    	final boolean ENABLED = PrintSetupPanel.flagSet;    	
    	
    	switch (cell.getType()) {
    	case 1:
    		int xOffset = alignOffset(g2.getFontMetrics().stringWidth(cell.getText()), cellWidth, col);
    		g2.drawString(cell.getText(), xOffset, fontHeight);

    		if (ENABLED) {
    			break;
    		} else {
    			return;
    		}
    	case 2:
    		break;
    	default:
    		return;
    	}
    	
    	ImageIcon icon = new ImageIcon(cell.getImageSource());
    	// An icon with no height could not be loaded, so strings[7] is drawn in its place.
    	if (icon.getIconHeight() < 1) {
    		g2.drawString(strings[7], 4, fontHeight);
    		if (!ENABLED) {
    			return;
    		}
    	}

    	// Images larger than 120 by 24 are not drawn; strings[6] is drawn instead.
    	if (icon.getIconHeight() > 24 || icon.getIconWidth() > 120) {
    		g2.drawString(strings[6], 4, fontHeight);
    		if (!ENABLED) {
    			return;
    		}
    	}
    	g2.drawImage(icon.getImage(), 4, 4, icon.getImageObserver()); 
    }
    
    /**
     * Joins the label, strings[0] and the value, adding strings[0] only after a non-empty label.
     * Rows 1 to 3 put the baseline at row times fontHeight.
     */
    private void drawLabelCell(Graphics2D g2, LabelCell cell, int row, int cellWidth, int col) {    		
        String textElement = cell.getLabel();
        if (textElement.length() > 0) {
        	textElement += strings[0];  
        }
        textElement += cell.getValue();
		int xOffset = alignOffset(g2.getFontMetrics().stringWidth(textElement), cellWidth, col);
		g2.drawString(textElement, xOffset, row * fontHeight);  
    }
    
    /**
     * Left alignment, and text that is empty or wider than the cell, always get the 4-unit margin.
     * Example: cell 200 and text 60 give 70 when centered and 136 when right-aligned.
     */
    private int alignOffset(int textElementWidth, int cellWidth, int col) {
    	int xOffset = 0;
		int textMargin = 4;
		switch (col) {
		/* Center */
		case 1:
			if (textElementWidth > 0 && textElementWidth <= cellWidth) {
				xOffset = (cellWidth - textElementWidth) / 2;
			} else {
				return textMargin;
			}
			break;			
		/* Right */
		case 2:
			if (textElementWidth > 0 && textElementWidth <= cellWidth) {
				xOffset = cellWidth - textMargin - textElementWidth;
			} else {
				return textMargin;
			}
			break;		
		/* Left */
		case 0:
		default:
			return textMargin;
		}
		return xOffset;
    }
    
	/* Disable double buffering to paint offscreen to the printer buffer */  
    public static void printComponent(Component c, Graphics2D g2) {     
        // Turning off double buffering makes paint draw straight onto the printer graphics. The
        // finally block sets it again from the component's own flag, even if paint throws.
        RepaintManager manager = RepaintManager.currentManager(c);
        boolean doubleBuffered = c.isDoubleBuffered();
        manager.setDoubleBufferingEnabled(false);
        try {
            c.paint(g2);
        } finally {
            manager.setDoubleBufferingEnabled(doubleBuffered);
        }
    }
 	
    public static int getDefaultMargin() {
    	// Height in page units kept below the body for the page number, used by computePageLayout
    	// and print.
    	return 30;
    }
	
	private int lockCount;
	JTable table;
	JPanel rowHeader;
	JComponent contentComponent;
	/**
	 * Size of the page grid; totalPages is their product.
	 */
	private int pageRows;
	private int pageColumns;
	private int totalPages;
    private boolean omitRowHeader;
    private boolean repeatHeader;	
    private double pageHeight;
    private double pageWidth;   
    /**
     * Position of the page being printed, set by computePageLayout from its page index.
     */
    private int pageColumn;
    private int pageRow;
	/**
	 * First page column holding content; offsetX is where the table ends inside that column.
	 */
	private int rowHeaderColumn;
    private double scaledTableWidth;
    private double scaledRowHeaderWidth;
	private double scaledRowHeight;
	/**
	 * Table rows per page; scaledRowsHeight is their combined scaled height, and both are 0
	 * without a table.
	 */
	private int rowsPerPage;
	private float scaleX;
	private float scaleY;
	private int offsetX;
	double tableWidth;	
	double rowHeight;
	/**
	 * Set at the start of each print call from the current font.
	 */
	private int fontHeight;
	double tableHeaderHeight;
	
	private BandPrinter bands;
	private double scaledHeaderHeight;
	private double scaledRowsHeight;
	/**
	 * Page height left for content after the bands and the page number margin.
	 */
	double bodyHeight;
	
	double rowHeaderWidth;
	double rowHeaderHeight;  
	
	boolean hasRowHeader;
	boolean hasTable;
	private int printType;
	/**
	 * True when the layout's page width is zero, so pages are sized to the content instead.
	 */
	boolean emptyLayout;
	private boolean hasReportHeader;
	private DataModel dataModel;	
}
