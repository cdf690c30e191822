package tube42.lib.util;

import javax.microedition.midlet.MIDlet;

public abstract class MidletBase extends MIDlet {

    private Controller screen = null;
    
    /**
     * The first start builds the screen and posts message 0 to it; later starts resume it through
     * setActive(true).
     */
    public void startApp() {
        if(screen == null) {
            screen = createScreen();
            MessageDispatcher.post(screen, 0, this, null);
        } else {
            screen.setActive(true);
        }
    }
    
    public void pauseApp() {
        // Assumes startApp ran first; screen is null before that.
        screen.setActive(false);
    }
    
    public void destroyApp(boolean unconditional) {}
    
    protected abstract Controller createScreen();
}
