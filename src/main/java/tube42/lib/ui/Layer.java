package tube42.lib.ui;

import javax.microedition.lcdui.Graphics;

// base class for something that can be drawn as current page

public abstract class Layer 
{
    /**
     * Draws the whole layer; the canvas may translate g while a transition runs.
     */
    public abstract void draw(Graphics g, int width, int height);
    public void setActive(boolean par) { }
    /**
     * Returning true asks the canvas to repaint.
     */
    public boolean handleKey(int code, int game, boolean pressed, boolean repeat) 
    { return false; }
    public boolean handlePointer(int x, int y, boolean pressed, boolean drag) 
    { return false; }

}

//EOF
