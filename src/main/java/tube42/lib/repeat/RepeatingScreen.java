/*
 * Ties a RepeatTimer to the canvas's life. The timer stays paused until the screen becomes active
 * and pauses again when it goes inactive, and each layer shown becomes the timer's filter.
 */
package tube42.lib.repeat;

import tube42.lib.ui.Layer;
import tube42.lib.ui.ScreenCanvas;

/**
 * Canvas whose repeat timer runs only while the screen is active.
 */
public class RepeatingScreen extends ScreenCanvas {
    
    private RepeatTimer repeater = new RepeatTimer(this);
    
    public RepeatingScreen() {
        setPaused(true);
    }
    
    public final void setActive(boolean active) {
        super.setActive(active);
        setPaused(!active);
    }
    
    private void setPaused(boolean paused) {
        repeater.setPaused(paused);
    }
    
    public final void showLayer(Layer layer, int delay) {
        super.showLayer(layer, delay);
        try {
            // A layer that does not implement RepeatFilter fails the cast, and the filter is
            // cleared instead.
            repeater.schedule((RepeatFilter)layer, null);
        } catch (Exception ignore) {
            repeater.schedule(null, null);
        }
    }
}
