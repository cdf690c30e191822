package tube42.lib.ui2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.lib.ui.Layer;
import tube42.lib.ui.Styles;
import tube42.lib.ui.WrappedText;
import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;
import tube42.lib.util.SoftKeys;

//
// Modal message box with two soft key buttons that reports
// the chosen action to the parent
//

public final class MessageBox extends Layer
{

    // ------------------------------------------------------------------
    // Class
    // ------------------------------------------------------------------
    private static Font font;
    private static int  lineHeight;
    private static int  backColor;
    private static int  textColor;

    static {
        font = Styles.fonts[1];
        lineHeight = font.getHeight();
        setColors(Styles.darkColor, Styles.lightColor);
    }

    public static void setColors(int back, int text)
    {
        backColor = back;
        textColor = text;
    }

    // ------------------------------------------------------------------
    // Private vars
    // ------------------------------------------------------------------

    private MessageListener listener;

    private int leftAction, rightAction, backAction;
    private String title, line1, line2;
    private ItemBar buttons;
    private WrappedText textBlock;
    private int lastWidth, lastHeight;

    private int textWidth, textHeight;
    private int textX, textY;

    /**
     * Contructor
     * @param _listener - MessageListener to send the commands to
     */
    public MessageBox(MessageListener _listener)
    {
        listener = _listener;

        textBlock = null;
        buttons = null;
        // "?" placeholders and action 5 stand until setup is called.
        title = line1 = line2 = "?";
        rightAction = leftAction = 5;
    }

    /**
     * Sets the text lines and actions in the middle of the screen
     * and in the top bar
     * @param title - title in the middle
     * @param line1, line2 - text lines in the top bar
     * @param leftAction, rightAction - actions for the softkeys
     */
    public final void setup(String title, String line1, String line2,
        int leftAction, int rightAction)
    {
        setup(title, line1, line2, leftAction, rightAction, -1);
    }

    /**
     * Sets the bar text lines and actions in the middle of the screen
     * and in the top bar
     * @param title - title in the middle
     * @param line1, line2 - text lines in the top bar
     * @param leftAction, rightAction - actions for the softkeys
     * @param backAction - action for Back key, -1 if not used
     */
    public final void setup(String title, String line1, String line2,
        int leftAction, int rightAction, int backAction)
    {
        this.title = title;
        // The prefixes show which key picks each button: star for left, pound for right, matching
        // ItemBar.keyToIndex.
        this.line1 = "* " + line1;
        this.line2 = "# " + line2;
        this.leftAction = leftAction;
        this.rightAction = rightAction;
        this.backAction = backAction;

        // Clearing the text block forces the next draw to lay out the new title.
        textBlock = null;
    }

    /***
     * Draw
     */

    public final void draw(Graphics g, int width, int height)
    {

        // Layout is redone only on a size change or after setup, so buttons is null until the
        // first draw.
        if(lastWidth != width || lastHeight != height ||
            textBlock == null) {
            lastWidth = width;
            lastHeight = height;

            textBlock = null;

            // pre-compute values
            buttons = new ItemBar(lastWidth, 0, 2);
            int buttonHeight = buttons.getHeight();
            textX = 5;
            textY = 20;
            textWidth = lastWidth - 10;
            // With no title the height stays 1 and textY stays 20, while textBlock stays null so
            // nothing is drawn in the middle.
            textHeight = 1;

            if(title != null) {
                textBlock = new WrappedText();
                textBlock.layout(font, textWidth,
                    title);

                textHeight = lineHeight * textBlock.getLineCount();

                 // verticly center
                textY = (lastHeight - buttonHeight - textHeight) / 2;
                // horizontally center
                textX = Math.max(textX,   (lastWidth -textBlock.getContentWidth()) / 2);
            }
        }

        g.setColor(backColor);
        g.fillRect(0, 0, width, height);

        buttons.paint(g);
        buttons.drawItem(g, 0, line1, 0);
        buttons.drawItem(g, 1, line2, 1);

        if (textBlock !=null) {
            textBlock.draw(g, 0, textX, textY,
                textHeight, 0);

            g.setColor(textColor);
            // The rules sit 20 pixels above and below the text and span the middle half of the
            // width.
            int y0 = textY - 20;
            int y1 = textY + textHeight + 20;
            int x0 = width/4;
            int x1 = x0 + width/2;
            g.drawLine(x0, y0, x1, y0);
            g.drawLine(x0, y1, x1, y1);

        }
    }

    /**  Layer handleKey */
    public final boolean handleKey(int code, int action,
        boolean down, boolean longPress)
    {
        // Handling a key before the first draw would fail, since buttons is created only in draw.
        int index = buttons.keyToIndex(code, down);
        if(index != -1)
            dispatchAction(index);
        else if(SoftKeys.isBackKey(code) && backAction != -1)
            MessageDispatcher.post(listener, backAction, this, null);
        // Always true: the box is modal and consumes every event.
        return true;
    }

    /** handles pointer */
    public final boolean handlePointer(int x, int y,
        boolean down, boolean dragged)
    {

        int index = buttons.pointerToIndex(x, y, down, dragged);
        if(index != -1)
            dispatchAction(index);

        return true;
    }

    /** clears the button selection */
    public final void setActive(boolean active)
    {
        if(buttons != null)
            buttons.clearSelection();
    }


    // ------------------------------------------------------------------
    // private interface
    // ------------------------------------------------------------------

    private void dispatchAction(int index)
    {
        if (index == 0)
            MessageDispatcher.post(listener, leftAction, this, null);
        else if (index == 1)
            MessageDispatcher.post(listener, rightAction, this, null);
    }
}
