/*
 * Base for the application controller, which tracks the one Screen on the display. It turns
 * application pause and resume into messages posted through MessageDispatcher, so they reach
 * onMessage on the dispatcher's thread. showPage deactivates the old page, puts the new page's
 * displayable on the MIDlet's Display and then activates the new page, in that order.
 */
package tube42.lib.util;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class Controller implements MessageListener {


    protected MIDlet midlet;
    protected tube42.lib.ui.Screen currentPage;


    public Controller(MIDlet midlet, boolean started) {      
        this.midlet = midlet;
        new MessageForwarder(this);
        currentPage = null;
    }

	/**
	 * false posts message 1; true first shows the current page again and then posts message 2.
	 */
	public final void setActive(boolean active) {
        if(!active)
            MessageDispatcher.post(this, 1, this, null);
        else {
            // Clear first so showPage sees a change and sets the display to the page again.
            tube42.lib.ui.Screen page = this.currentPage;
            this.currentPage = null;
            showPage(page);
            MessageDispatcher.post(this, 2, this, null);
        }
    }

    protected final void showPage(tube42.lib.ui.Screen page) {
        // Showing the page that is already current does nothing, so setActive is not called twice.
        if(page != currentPage) {
            if(currentPage != null)
                currentPage.setActive(false);

            this.currentPage = page;
            // A null page clears the displayable shown by the display.
            Display.getDisplay(this.midlet).setCurrent(
                currentPage == null ? null : currentPage.getDisplayable());

            if(currentPage != null)
                currentPage.setActive(true);
        }
    }

    protected final void showAlert(String title, String text, AlertType type,
              int timeout)
    {
        Alert a;

        a = new Alert(title, text, null, type);
        a.setTimeout(timeout);

        // With no page, the alert is shown alone. Otherwise the display returns to the page once
        // the alert is dismissed or times out.
        if(this.currentPage == null) {
            Display.getDisplay(this.midlet).setCurrent(a);
        } else {
            Display.getDisplay(this.midlet).setCurrent(a, this.currentPage.getDisplayable());
        }
    }        
}
