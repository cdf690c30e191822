package tube42.lib.util;

import javax.microedition.midlet.MIDlet;

public abstract class MidletBase extends MIDlet {

    private Controller controller = null;
    
    /**
     * The first start builds the controller and posts message 0 to it; later starts resume it
     * through setActive(true).
     */
    public void startApp() {
        if(controller == null) {
            controller = createController();
            MessageDispatcher.post(controller, 0, this, null);
        } else {
            controller.setActive(true);
        }
    }
    
    public void pauseApp() {
        // Assumes startApp ran first; controller is null before that.
        controller.setActive(false);
    }
    
    public void destroyApp(boolean unconditional) {}
    
    protected abstract Controller createController();
}
