package tube42.banner.menu;

import javax.microedition.lcdui.Graphics;

import tube42.lib.repeat.RepeatingScreen;
import tube42.lib.ui.Layer;
import tube42.lib.util.SoftKeys;

/**
 * GUI root object. 
 */
public final class SyncCanvas extends RepeatingScreen
{
    private Object lock = new Object();

    public SyncCanvas()
    {
        // Soft key codes are detected once, when the root canvas is created.
        SoftKeys.detectKeys(this);
    }
    
    // synced
    public final void paint(Graphics g)
    {
        // Only paint takes this lock, so it serialises paint calls with each other.
        synchronized(lock) { super.paint(g); }
    }

    // swap to a layer, going back the way it came
    public final void showScreen(Layer layer, int id)
    {
        restore(layer, id);
    }

    // push a layer with the given slide
    public final void pushScreen(Layer layer, int id)
    {
        showLayer(layer, id);
    }
}
