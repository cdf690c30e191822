package tube42.lib.ui2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tube42.lib.ui.Layer;
import tube42.lib.ui.Styles;
import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

//
// One-use modal screen that disappears if user hits a key or
// after some time passes - by sending a message to the parent
//

public class SplashScreen extends Layer implements Runnable
{

    // ------------------------------------------------------------------
    // Class
    // ------------------------------------------------------------------
    private static Font font;
    private static int  backColor;
    private static int  textColor;
    private static int  lineHeight;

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
    private int delay, action;
    private boolean active;
    private Image image;
    private String[] textTop, textBottom;
    private Object mutex;


    /** constructor
     * @param _listener - parent listener
     * @param action - action to be send to parent
     * @param delay - time to wait, in ms
     * @param stretch - unused
     * @param image - image
     * @param topText, bottomText - text to be shown if any
     */
    public SplashScreen(MessageListener _listener,
        int action, int delay, boolean stretch,
        Image image, String topText[],
        String bottomText[])
    {
        listener = _listener;
        this.action = action;
        this.delay = delay;
        active = true;
        this.image = image;
        this.textTop = topText;
        this.textBottom = bottomText;
        mutex = new Object();

        // The timer starts at construction, not when the screen is first shown.
        Thread thread = new Thread(this);
        thread.start();
    }

    //
    // thread
    //
    public void run()
    {
        try {
            // The wait ends either when the delay runs out or when a key or pointer press calls
            // notifyAll, so both paths post the same message.
            synchronized(mutex) {
                // An interrupt or spurious wakeup also ends the wait early; the exception is
                // swallowed so the message is still posted.
                mutex.wait(delay);
            }
        }catch(Exception e) {
            // ignore
        }
        // Posted at most once per thread run, but a press after the post still calls wakeUp, which
        // then wakes nobody.
        MessageDispatcher.post(listener, action, this, null);
    }

    //
    // draw function
    //
    public final void draw(Graphics g, int width, int height)
    {
        g.setColor(backColor);
        g.fillRect(0, 0,width, height);

        g.setColor(textColor);
        g.setFont(font);
        int y1 = 0;
        if(textTop != null) {
            // Top lines start half a line below the edge, anchored at their top centre.
            y1 += lineHeight/2;
            for(int i = 0; i < textTop.length; i++) {
                g.drawString(textTop[i], width/2, y1, Graphics.TOP | Graphics.HCENTER);
                y1 += lineHeight;
            }
        }

        int y2 = height;
        if(textBottom != null) {
            y2 -= lineHeight/2;
            // Bottom lines are drawn last to first so the final line sits half a line above the
            // bottom edge.
            for(int i = textBottom.length; i > 0;) {
                i--;
                y2 -= lineHeight;
                g.drawString(textBottom[i], width/2, y2, Graphics.TOP | Graphics.HCENTER);
            }
        }

        // The image is centred in the gap left between the two text blocks.
        if(image != null)
            g.drawImage(image, width/2, (y1 + y2) / 2, Graphics.HCENTER | Graphics.VCENTER);
    }


    /**
     * Layer handleKey
     */
    public final boolean handleKey(int keyCode, int action,
        boolean down, boolean repeated)
    {
        if(active && down)
            wakeUp();
        // Returning false lets the key or pointer event pass on to other layers.
        return false;
    }

    /** handles pointer */
    public final boolean handlePointer(int x, int y,
        boolean down, boolean dragged)
    {
        if(active && down)
            wakeUp();
        return false;
    }

    // wake up from sleep
    private void wakeUp()
    {
        synchronized(mutex) {
            // wake the waiting thread
            mutex.notifyAll();
        }
    }
}
