/*
 * Abstract vertical list drawn as a Layer; subclasses supply the item count, the item text and the
 * activation callback. draw caches row geometry and recomputes it only after a size change or
 * reset, then shifts scroll so the selection stays visible. Key and pointer handlers move the
 * selection and an anchor marking where a press began. They call onItemSelected with action 0 for
 * left, 1 for right and 2 for a completed press or tap.
 */
package tube42.lib.ui2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.lib.ui.Layer;
import tube42.lib.ui.Styles;
import tube42.lib.util.SoftKeys;

//
// Simple list with keyboard and pointer navigation
//
public abstract class ListView extends Layer {

    // inits class-wide parameters
    private static int  background     = Styles.darkColor;
    protected static int    textColor      = Styles.lightColor;
    private static int  itemColor       = Styles.accentColor;
    private static int  selectedFill    = Styles.highlightColor;


    private static Font font;
    protected static int lineHeight;


    static {
        font = Styles.fonts[1];
        lineHeight = font.getHeight();
    }

    /**
     * The colours are static, so this changes every ListView on its next draw; the font is not
     * affected.
     */
    public static void setColors(int _back, int _text, int _item, int _selected)
    {
        background         = _back;
        textColor          = _text;
        itemColor   = _item;
        selectedFill    = _selected;
    }



    // workspace for drawing
    private int selected, height;
    protected int width;
    /**
     * Geometry cache filled by draw and read by handlePointer, so hit tests match the last drawn
     * size.
     */
    private int itemY, itemX, itemWidth, gap, scroll, visibleCount;

    // global padding used for the header/footer
    private int headerHeight = 0;
    private int footerHeight = 0;

    /**
     * Row index where a FIRE press or pointer press began, or -1 when there is none; a release
     * activates only on that row.
     */
    private int anchor;

    public ListView()
    {
        reset();
    }

    //
    // Public Interface
    //

    public final void setTopOffset(int top, int bottom)
    {
        headerHeight = top;
        footerHeight = bottom;
        // Besides forcing a new layout, reset also moves the selection back to row 0.
        reset(); // force recompute
    }

    public final void draw(Graphics g, int _width, int _height)
    {
        if(width != _width || height != _height) {
            width = _width;
            height = _height;
            itemX = 10; // left offset

            // inner width
            itemWidth = Math.max(1, width - itemX * 2);

            // top offset
            itemY = 5 + headerHeight;
            gap = lineHeight / 2;

            // compute visible items
            int actual_height = height - itemY - 5 - footerHeight;
            // Example: with height 200, no header or footer and lineHeight 20, itemY is 5,
            // actual_height is 190 and gap is 10. That gives (190+10)/30 = 6 rows, capped by the
            // item count and at least 1.
            visibleCount = Math.max(1, Math.min((actual_height + gap) / (lineHeight + gap),
                getItemCount()));

            // compute actual offset for center
            int rows_height = visibleCount * lineHeight + (visibleCount - 1) * gap;
            // Leftover space is split above and below the rows: 6 rows take 6*20+5*10 = 170
            // pixels, so itemY moves from 5 to 15.
            itemY += (actual_height - rows_height) / 2;

            scroll = 0;
        }

        // adjust the scroll bar based on the selected
        // if we have one
        if(selected < scroll)
            scroll = selected;
        else if(selected >= scroll + visibleCount)
            scroll = selected - visibleCount + 1;

        paintBackground(g);

        int y = itemY;
        // visibleCount is at least 1, so getItemText(0) is requested even when getItemCount() is
        // 0.
        for(int i = 0; i < visibleCount; i++) {
            int x = itemX, w = itemWidth, h = lineHeight;
            int index = i + scroll;
            String text = getItemText(index);
            boolean itemSelected = (index == selected);
            boolean itemAnchor = (index == anchor);

            drawItem(g, text, x, y, w, h, itemSelected, itemAnchor);
            y += lineHeight + gap;
        }
    }

    /** paint the background. Can be overwritten with your method */
    protected void paintBackground(Graphics g)
    {
        g.setColor(background);
        g.fillRect(0, 0, width, height);
    }


    /** draw an item */
    private final void drawItem(Graphics g, String text, int x, int y,
        int w, int h ,boolean itemSelected, boolean itemAnchor)
    {
        if(itemSelected) {
            if(itemAnchor) {
                // A selected row that is also the anchor grows by 2 pixels on each side, e.g.
                // 100x20 at (10,15) becomes 104x24 at (8,13).
                x -= 2;
                y -= 2;
                w += 4;
                h += 4;
            }

            g.setColor(selectedFill);
            g.fillRect(x , y, w, h);
            g.setColor(itemColor);
            g.drawRect(x, y, w , h);
        } else {
            g.setColor(itemColor);
            g.fillRect(x, y, w, h);
        }

        g.setFont(font);
        g.setColor(textColor);
        g.drawString(text, x  + w / 2,
            y + 1, Graphics.TOP | Graphics.HCENTER);
    }


    /**
     * Layer handleKey
     */
    public final boolean handleKey(int keyCode, int action,
            boolean down, boolean longPress)
    {
        if(down) {
            switch (action) {
                case Canvas.UP :
                    // Wraps to the last row: with 5 items, 0 becomes 5 and then 4.
                    if(selected <= 0)
                            selected = getItemCount();
                    selected--;
                    return true;

                case Canvas.LEFT :
                    return onItemSelected(selected, 0);
                case Canvas.RIGHT :
                    return onItemSelected(selected, 1);
                case Canvas.DOWN :
                    selected ++;
                    if(selected >= getItemCount()) selected = 0;
                    return true;
                case Canvas.FIRE :
                    // FIRE down only marks the anchor; activation happens on release.
                    anchor = selected;
                    return true;
            }
        } else {
            switch (action) {
                case Canvas.FIRE :
                    anchor = -1;
                    return onItemSelected(selected, 2);
                default :
                    // Back is acted on at release only; the default onFire returns false, so the
                    // key is reported as unhandled.
                    if(SoftKeys.isBackKey(keyCode)) return onFire();
            }
        }
        return false;
    }


    /** handles pointer */
    public final boolean handlePointer(int x, int y,
            boolean down, boolean dragged)
    {
        x -= itemX;
        y -= itemY;
        int index = -1;
        if(x >= 0 && x <= itemWidth && y >= 0) {
            // Rows repeat every lineHeight+gap pixels. With 20 and 10, a y of 45 below itemY lands
            // in row 1 at offset 15, while 55 falls at offset 25 in the gap and misses.
            index = y / (lineHeight + gap);
            y = y - index * (lineHeight + gap);
            if(index >= visibleCount)
                index = -1;
            else if(y >= lineHeight)
                index = -1;
            else
                index = index + scroll;
        }

        // nothing hit
        if(index == -1) return false;
        // Any hit, whether press, drag or release, moves the selection to that row.
        selected = index;
        if(down) {
            // Dragging leaves the anchor on the pressed row, so a release over a different row
            // does not activate.
            if(!dragged) anchor = index;
            return true;
        } else {
            if(index == anchor) {
                // The callback's result is ignored; a matching release always reports the pointer
                // as handled.
                onItemSelected(index, 2);
                anchor = -1;
                return true;
            } else {
                anchor = -1;
                return false;
            }
        }
    }

    //
    // private interface
    //

    // reinit some stuff
    private void reset()
    {
        width = -1;
        height = -1;
        selected = 0;
        anchor = -1;
        itemX = itemY = scroll = 0;
        itemWidth = visibleCount = gap = 1;
    }

    //
    // protected interface
    //

    /** get the item count */
    protected abstract int getItemCount();

    /** get a text item */
    protected abstract String getItemText(int index);

    /** called when an item is activated, with the kind of action */
    protected abstract boolean onItemSelected(int index, int action);

    /** called on the back key */
    protected boolean onFire() { return false; }


}
