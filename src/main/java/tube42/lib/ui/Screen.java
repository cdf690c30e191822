package tube42.lib.ui;

import javax.microedition.lcdui.Displayable;

// interface for something than can be set as current page


public interface Screen
{
    /**
     * Called when this screen is shown on, or removed from, the display.
     */
    public void setActive(boolean par);
    public Displayable getDisplayable();
}

//EOF
