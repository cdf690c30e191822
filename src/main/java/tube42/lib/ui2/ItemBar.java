package tube42.lib.ui2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.lib.ui.Styles;
import tube42.lib.util.SoftKeys;

//
// Item bar is a set of horizontal items.
//
// Unlike a tabbar, is DOES NOT keep track of selection,
//  since it's a dialog-like component
//

public final class ItemBar
{

    // ------------------------------------------------------------------
    // Class
    // ------------------------------------------------------------------
    private static Font font;
    private static int  itemHeight;

    private static int  backColor;
    private static int  textColor;
    private static int  selectedColor;
    private static int  borderColor;

    static {
        font = Styles.fonts[0];
        itemHeight = font.getHeight();

        setColors(Styles.lightColor,
            Styles.darkColor,
            Styles.highlightColor,
            Styles.accentColor);
    }

    public static void setColors(int back, int text, int selected, int border)
    {
        backColor = back;
        textColor = text;
        selectedColor = selected;
        borderColor = border;
    }

    // ------------------------------------------------------------------
    // Private vars
    // ------------------------------------------------------------------
    private int offsetX = 0;
    private int top = 0;
    private int width, height;
    private int count, cellWidth, cellDrawWidth;
    private int selected;
    private int indices[];


    /**
     * Contructor
     * @param width - total width
     * @param padding - unused
     * @param count - unused, the bar always has 2 items
     */
    public ItemBar(int width, int padding, int count)
    {
        this.width = width;
        height = itemHeight + 4;
        // The count argument is ignored; two cells are always laid out, one per soft key.
        this.count = 2;
        cellWidth = width / this.count;
        // Each cell keeps a 5 pixel margin on both sides, e.g. width 240 gives cells of 120 and
        // boxes of 110.
        cellDrawWidth = cellWidth - 10;
        selected = -1;

        indices = new int[2];
        for(int i = 0; i < indices.length; i++)
            indices[i] = i;
    }

    // ------------------------------------------------------------------
    // public interface
    // ------------------------------------------------------------------

   /**
    * Handle key event and return the index pressed
    */
    public final int keyToIndex(int keyCode, boolean down)
    {
        int index = -1;
        if(keyCode == Canvas.KEY_STAR || SoftKeys.isLeftKey(keyCode))
            index = 0;
        else if(keyCode == Canvas.KEY_POUND || SoftKeys.isRightKey(keyCode))
            index = 1;
        // indices maps a graphical position to an item number; any unknown key yields -1.
        index = (index >= 0 && index < count) ? indices[index] : -1;

        // A press only highlights the item; the index is returned on release, so one click reports
        // once.
        if(down) {
            selected = index;
            return -1;
        } else {
            selected = -1;
            return index;
        }
    }

    /** handle pointer
     * @returns pointer index or -1 of none or dragged
     */
    public final int pointerToIndex(int x, int y, boolean down, boolean dragged)
    {
        int index = -1;
        // Only the band 2 pixels inside the bar's top and bottom counts as a hit.
        if(y >= top + 2 && y <= top + height - 2) {
            index = x / cellWidth;
            x = x - index * cellWidth;
            // -2 marks a hit past the last cell and -3 a hit in a cell margin; both differ from -1
            // so a release there cannot match a press outside the bar.
            if(index >= count)
                index = -2;
            else if(x <5 || x > cellWidth - 5)
                index = -3;
        }
        if(down && !dragged)
            selected = index;
        else if(!down) {
            int pressed = selected;
            selected = -1;
            // A release reports an item only if it lands on the same index as the press, so
            // dragging off cancels.
            if(index == pressed)
                return index;
        }
        return -1;
    }

    /** clears the selection */
    public final void clearSelection()
    {
        selected = -1;
    }

    /** get the height of the item bar */
    public final int getHeight()
    {
        return height;
    }

    /** draw the item bar */
    public final void paint(Graphics g)
    {

        // background
        g.setColor(backColor);
        g.fillRect(0, top, width, height);
    }

    /** draw an item
    * @param index - graphical index
    * @param text - text
    * @param item - absolute index
    */
    public final void drawItem(Graphics g, int index, String text, int item)
    {
        boolean itemSelected = (item == selected);

        // A negative index counts from the right, e.g. -1 is the last cell.
        if(index < 0)
            index = count + index;

        int x = offsetX + index * cellWidth + 5;
        int y = top + 2;
        int w = cellDrawWidth;
        int h = itemHeight;

        g.setColor(textColor);
        g.setFont(font);

        if(itemSelected) {
            g.setColor(selectedColor);
            // The selected item is filled, the others only get an outline.
            g.fillRect(x, y, w - 1, h - 1);
        } else {
            g.setColor(borderColor);
            g.drawRect(x, y, w - 1, h - 1);
        }

        g.setColor(textColor);
        g.setFont(font);
        g.drawString(text, x + w / 2, y, Graphics.TOP | Graphics.HCENTER);
    }
}
