package tube42.banner.menu;

import javax.microedition.lcdui.Graphics;

import tube42.banner.data.BitArray;
import tube42.banner.data.BitmapFont;
import tube42.banner.data.ColorSchemes;
import tube42.banner.data.Labels;
import tube42.banner.data.Options;
import tube42.lib.repeat.RepeatFilter;
import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

/**
 * Draws Options.text as a scrolling dot matrix. Its bit columns are rebuilt on every activation.
 */
public final class BannerCanvas extends tube42.lib.ui.Layer implements RepeatFilter
{
    private MessageListener controller;
    private BitmapFont font = null;
    
    private int scrollPos;
    private int totalWidth;
    
    private int lastWidth, lastHeight;
    private int originX, originY;
    private int cellWidth, cellHeight;
    private int dotWidth, dotHeight;
    private int backColor, textColor, shadowColor;
    private int backId;
    
    private int scrollAccum;
    private int scrollDelay;
    private int stepDelay;

       
    private int scrollMode;
    private boolean horizontal;
    private boolean stretch;
    private boolean dotted;
    private boolean roundDots;

    
    private BitArray[] columns;
    
    
    // controller - message listener.
    // backId - when back is choosen.
    public BannerCanvas(MessageListener controller, int backId)
    {
        this.controller = controller;
        this.backId = backId;

        // A size of -1 forces the layout to be computed on the first draw.
        lastWidth = -1;
        lastHeight = -1;
    }
    
    
    public final boolean accept(int elapsedTime)
    {
        // hack to manually ignore that long delays (paused game?)
        if(elapsedTime>132) elapsedTime = 132;
        
        boolean repaint = false;
    
        scrollAccum += elapsedTime;
    
        // -----------------------------------  
        switch(scrollMode){
        case 0:
        case 2:
            // advance one column at a time
            while(scrollAccum >= stepDelay) {
                scrollAccum -= stepDelay;
                repaint = true;
                scrollPos++;
                // totalWidth already includes two blank glyph widths, so the text has fully left
                // before it wraps to 0.
                if(scrollPos > totalWidth) scrollPos = 0;
            }
            break;
            
        case 1:
            // advance one glyph at a time
            while(scrollAccum >= scrollDelay) {
                scrollAccum -= scrollDelay;
                repaint = true;
                // Mode 1 jumps a whole glyph at once.
                scrollPos += font.getGlyphWidth();
                if(scrollPos > totalWidth) scrollPos = 0;
            }
            break;
        }

        return repaint;
    }

    
    public final void draw(Graphics g, int width, int height)
    {
        // font is null only if no font has ever loaded in setActive.
        if(null == font) {
            g.setColor( backColor );
            g.fillRect(0, 0, width, height);
            g.setColor( textColor);
            g.drawString("ERROR: could not load font!", width/2, height/2, Graphics.TOP | Graphics.HCENTER);
            return;
        }

        // New size deteced ? 
        if(lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            
            /* calculate the largest cell size that fits the screen,
             * originX and originY center the cells on the screen
             * 
             * (we deduct 1 to leave a gap between the cells)
             */

              
            // calculate cell width and height
            if(horizontal) {
                // Take a 240x320 screen and an 8x8 font. This gives cells of 30 by 40. Without
                // stretch that becomes 30 by 30, with originX 0 and originY 40.
                cellWidth = lastWidth / font.getGlyphWidth();
                cellHeight = lastHeight / font.getRowCount();
                if(!stretch) cellWidth = cellHeight = Math.min(cellWidth, cellHeight);
                originX = (lastWidth - cellWidth * font.getGlyphWidth()) / 2;
                originY = (lastHeight - cellHeight * font.getRowCount()) / 2;
            } else {
                // Vertical mode rotates the banner. Font rows run across the width, and glyph
                // columns run down the height.
                cellWidth = lastWidth / font.getRowCount();
                cellHeight = lastHeight / font.getGlyphWidth();
                if(!stretch) cellWidth = cellHeight = Math.min(cellWidth, cellHeight);
                originX = (lastWidth - cellWidth * font.getRowCount()) / 2;
                originY = (lastHeight - cellHeight * font.getGlyphWidth()) / 2;
            }
            
            // One pixel of each cell is given up as a gap. The steps below add it back as
            // cellWidth+1.
            --cellWidth;
            --cellHeight;
                
            // find dot size
            if(dotted) {
                // Dots fill 4/5 of the cell but are never below 3 pixels. A 29-pixel cell gives a
                // 23-pixel dot.
                dotWidth = Math.max(3, (cellWidth << 2) / 5);
                dotHeight = Math.max(3, (cellHeight << 2) / 5);
            } else {
                dotWidth = cellWidth;
                dotHeight = cellHeight;
            }
        }

        // -------------------------------------------------
        
        // define screen
        g.setColor(backColor);
        g.fillRect(0, 0, width, height);
    
        int placex = originX;
        int placey = originY;
        int spos= scrollPos;
        // The glyph width is the number of banner columns shown at once.
        int cols = font.getGlyphWidth();

        // step from one column to the next
        int dxv = horizontal ? (cellWidth+1) : 0;
        int dyv = horizontal ? 0 : (cellHeight+1);
        
        if(scrollMode == 0) {
            // fill the whole screen height with columns
            if(!horizontal && !stretch) {
                // In vertical mode 0 without stretch, columns fill the whole screen height from
                // the top edge.
                cols = height/cellHeight;
                placey = 0;
            }
            
        } else if(scrollMode == 2) {
            //  draw once on screen
            cols = 1;
            
            if(horizontal) {
                placex = (width - cellWidth) / 2;
            } else {
                placey = (height - cellHeight) / 2;
            }
        }

        int px, py;
        // The shadow paints every cell of the matrix at full size, so unlit dots stay faintly
        // visible.
        if(dotted && scrollMode != 2) {
            // draw shadow first
            
            // for all on screen cols
            px = placex;
            py = placey;
            g.setColor(shadowColor);
            for(int i = 0; i < cols; i++) {
                
                // draw all rows 
                int R = font.getRowCount();
                int dx = horizontal ? 0 : (cellWidth+1);
                int dy = horizontal ? (cellHeight+1) : 0;
                int x2 = px;
                int y2 = py;
                while(R > 0) {
                    if(roundDots)
                        g.fillArc(x2, y2, cellWidth, cellHeight, 0, 360);
                    else
                        g.fillRect(x2, y2, cellWidth, cellHeight);
                    x2 += dx;
                    y2 += dy;
                    --R;
                }
                
                // next col
                px += dxv;
                py += dyv;
            }
        }

        // for all on screen cols
        px = placex + (cellWidth-dotWidth)/2;
        py = placey + (cellHeight-dotHeight)/2;
        g.setColor(textColor);
        for(int i = 0; i < cols; i++, spos++) {

            // draw all rows 
            int R = font.getRowCount();
            // In vertical mode, font row 0 is drawn at the rightmost cell and later rows step
            // leftwards.
            int dx = horizontal ? 0 : -(cellWidth+1);
            int dy = horizontal ? (cellHeight+1) : 0;
            int x2 = px;
            int y2 = py;
            
            if(!horizontal) {
                // start at last pos
                x2 = px - dx * (R-1);
            }
            for(int r = 0; r < R; r++) {
                if(columns[r].getBit( spos )) {
                    if(roundDots)
                        g.fillArc(x2, y2, dotWidth, dotHeight, 0, 360);
                    else
                        g.fillRect(x2, y2, dotWidth, dotHeight);
                }
                
                x2 += dx;
                y2 += dy;
            }
            
            // next col
            px += dxv;
            py += dyv;
        }
    }

    
    private void notifyBack()
    {
        MessageDispatcher.post(controller, backId, this, null);
    }
    
    // ---------------------------------------------------------------
    // since we don't have a startup menu we hook back to the menu option
    
    public final boolean handleKey(int keyCode, int type, boolean pressed, boolean repeat) 
    {
        // A key or pointer release leaves the banner.
        if(!pressed) notifyBack();
        return true;
    }
    
    public final boolean handlePointer(int x, int y, boolean pressed, boolean repeat) 
    {
        if(!pressed) notifyBack();
        return true;
    }
    
    
    
    // ---------------------------------------------------------------
    
    
    public final void setActive(boolean b) 
    {
        super.setActive(b);
        // Only activation rebuilds the font, colours and columns. Deactivation changes nothing.
        if(b == false) return;
    
        // ...::: reset things :::...
    
        // make sure there is text
        if(Options.text.length() == 0 ) Options.text = "-- Banner by studio.example --";
        
        try {
            
            String resName = Labels.sizeFiles[Options.sizeIndex];
            // The font is reloaded only when the selected size file differs from the one already
            // loaded.
            if(null == font || !font.getResourcePath().equals(resName))
                font = new BitmapFont(resName);
            
        }catch(Exception ex) {
            ex.printStackTrace();
            // A failed load keeps the previous font and columns. With no font at all, draw shows
            // an error.
            return;
        }
        
        {
            // find colors: backcolor, textcolor, shadowcolor
            int []pair = ColorSchemes.colorPairs[Options.colorIndex];
            // Colour pairs hold the background colour first and the text colour second.
            backColor = pair[0];
            textColor = pair[1];
            
            // shadow is mostly background with a little text color
            int dim = 223;
            // Red and blue are blended together under mask 0xff00ff, and green separately, at
            // 32/256 text and 223/256 background. White text on black gives 0x1f1f1f.
            shadowColor = 
                    ( (((textColor & 0xff00ff) << 5) + ((backColor & 0xff00ff) * dim) >> 8) & 0xff00ff) |
                    ( (((textColor >>> 8) & 0xff00ff) << 5) + (((backColor >>> 8) & 0xff00ff) * dim) & 0xff00ff00);
        }
        
        // generate columns
        {
            // columns has one BitArray per font row, indexed by banner column.
            int glyphWidth = font.getGlyphWidth();
            int rowCount = font.getRowCount();
            
            final String S = Options.text;
            final int N = S.length();
            
            // this is the actual number of columns found in the font and size of the array
            totalWidth = Math.max(1, N * glyphWidth);
            
            // create all the row arrays
            columns = new BitArray[rowCount];
            for(int i=0; i < columns.length; i++) { 
                columns[i] = new BitArray( totalWidth );
            }
                     
            // for all characters
            for(int i=0; i<N; i++) {
                char ic = S.charAt(i);
                
                // for all font rows
                for(int y = 0; y < rowCount;  y++) {
                
                    // for all columns of the glyph
                    for(int x = 0; x < glyphWidth; x++) {

                        // add bit
                        columns[y].setBit(i * glyphWidth + x, 
                                          font.hasPixel(ic, x, y) );
                    }
                }
            }
            
            // Forces the layout to be recomputed for the new font and options on the next draw.
            lastHeight = -1;
            lastWidth = -1;
            // Starting one glyph width before the text makes it scroll in from the edge.
            scrollPos = -glyphWidth;
            scrollAccum = 0;
            scrollDelay = Labels.speeds[Options.speedIndex];
            // A speed of 400 ms per glyph with 8-wide glyphs gives 50 ms per column.
            stepDelay = scrollDelay / glyphWidth;
            // symbolIndex 0 means round dots and 1 square dots. 2 means round full cells, and any
            // other value square full cells.
            dotted = (Options.symbolIndex == 1) || (Options.symbolIndex == 0);
            roundDots =  (Options.symbolIndex == 2) || (Options.symbolIndex == 0);
            stretch = Options.stretch;
            scrollMode = Options.modeIndex;
            horizontal = Options.horizontal;
            // The two-glyph padding is added after the BitArrays were sized, so it only delays the
            // wrap in accept.
            totalWidth += glyphWidth * 2;
        }
    }
}
