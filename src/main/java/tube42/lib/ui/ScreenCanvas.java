/*
 * Hosts one current Layer on a GameCanvas and slides between layers with a ProgressAnimator.
 * showLayer either swaps at once or stores the new layer in pending and starts the animator;
 * CanvasCallback repaints through refresh on each progress message and calls setCurrent(pending)
 * when the animation ends. The transition id used to leave a layer is kept in savedIds, and
 * restore replays it in reverse. Input goes only to the current layer.
 */
package tube42.lib.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import tube42.lib.util.ProgressAnimator;

public class ScreenCanvas extends GameCanvas implements Screen
{
    /**
     * Package-private so CanvasCallback can read pending when a transition ends.
     */
    Layer current = null, pending = null;
    private Graphics graphics;

    /**
     * Maps a layer to the transition id used the last time it was left.
     */
    private Hashtable savedIds;
    private ProgressAnimator transitions ;
    /**
     * -1 means switch without animation; paint treats 1, 2 and 3 as directions and any other value
     * like 0.
     */
    private int transitionType = 0;

    public ScreenCanvas()
    {
        super(false);
        graphics = null;
        savedIds = new Hashtable();

        transitions = new ProgressAnimator();
        transitions.setListener(new CanvasCallback(this), 0, 1, 2);
    }

    public final void restore(Layer layer, int id)
    {
        // without a saved transition, the default one (0) is used
        int uid = 0;

        if(layer != null)
        {
            // figure out the correct id
            Integer iid = (Integer) savedIds.get(layer);

            // With no saved id the argument id is not used at all and the layer returns with
            // transition 0.
            if(iid != null)
            {
                id = iid.intValue();
                // reverse the saved direction: 0 <-> 1, 2 <-> 3
                switch(id)
                {
                case 0:  uid = 1; break;
                case 2:  uid = 3; break;
                case 3:  uid = 2; break;
                case 1:  uid = 0; break;
                // Unknown values pass through, so a layer left with -1 also returns without
                // animation.
                default:  uid = id;
                }
            }
        }

        showLayer(layer, uid);
    }

    public void showLayer(Layer layer, int id)
    {
        if(transitions.isRunning())
            endTransition();

        synchronized(this)
        {
            // save info about transition
            transitionType = id;
            
            // we are there already ...
            if(layer == current)
                return;
            
            if(current != null)
                current.setActive(false);
            if(layer != null)
                layer.setActive(true);
            
            // save id for later
            if(current != null)
                savedIds.put(current, new Integer(id));
                    
            // The first layer ever shown, or id -1, becomes current immediately; otherwise the old
            // layer stays current and is drawn alongside pending until the callback promotes it.
            if(current == null || transitionType == -1)
            {
                // either initial setup or transitions disabled
                setCurrent(layer);                
            }
            else
            {
                // save the next guy
                pending = layer;
                
                // kill an existing transition
                endTransition();
                
                // start the new one
                transitions.wake(0, 300, 11);
            }
        }
    }

    // called by the handler when we are done doing a transition
    void setCurrent(Layer layer)
    {
        current = layer;
        // Clearing pending stops paint from drawing a layer that is already current.
        pending = null;
        repaint();
    }

    // do the clean the transition
    private void endTransition()
    {
        transitions.cancel();
        repaint();
    }

    /**
     * Draws into the GameCanvas off-screen buffer and flushes it at once instead of waiting for a
     * repaint; the Graphics is fetched on first use and kept.
     */
    public final void refresh()
    {
        // paint myself
        if(graphics == null)
            graphics = this.getGraphics();

        paint(graphics);
        flushGraphics();
    }


    public void paint(Graphics g)
    {
        final boolean trans = transitions.isRunning();
        final int k = transitions.getProgress();
        final int w = getWidth();
        final int h = getHeight();

        if(trans)
        {
            int dx1 = 0, dy1 = 0;
            int dx2 = 0, dy2 = 0;

            // progress runs from 0 to 65535
            switch(transitionType)
            {
            case 1:
                // Example with w = 240 and k = 32768: dx1 = 32768*240/65535 = 120 and dx2 = -120,
                // so current slides right while pending enters from the left with their edges
                // touching.
                dx1 = k * w / 65535;
                dx2 = dx1 - w;
                break;
                
            default:
                dx1 = -k * w / 65535;
                // dx2 = w + dx1 keeps pending's left edge on current's right edge as both move
                // left.
                dx2 = w -(-dx1);
                break;
                
            // Cases 2 and 3 do the same vertically: 2 moves both layers up, 3 moves them down.
            case 2:
                dy1 = -k * h / 65535;
                dy2 =    h -(-dy1);
                break;
                
            case 3:
                dy1 = k * h / 65535;
                dy2 =  dy1 - h;
                break;
            }
            
            // draw the images twice
            if(current != null) 
            {
                g.translate(dx1, dy1);
                current.draw(g, w, h);
                g.translate(-dx1, -dy1);
            }
            
            if(pending != null)
            {
                g.translate(dx2, dy2);
                pending.draw(g, w, h);
                g.translate(-dx2, -dy2);
            }
        }
        else
        {
            // just draw one screen
            if(current != null)
                current.draw(g, w, h);
        }
    }

    public void setActive(boolean par) 
    { 
        if(current != null)
            current.setActive(par);
        
        // On activation the full-screen flag from Styles, which Settings loads, is reapplied.
        if(par)
        {
            setFullScreenMode(Styles.fullScreen);
            repaint();
        }   
        
    }

    public final Displayable getDisplayable() { return this; }

    // no event handling in pending/transitions
    public void keyPressed(int keycode) 
    {
            // A repaint is requested only when the layer reports that it handled the key.
            int gameCode = getGameAction(keycode);
            if(current != null && current.handleKey(keycode, gameCode, true, false))
                repaint();
    }

    public void keyRepeated(int keycode)     
    {
        int gameCode = getGameAction(keycode);
        if(current != null && current.handleKey(keycode, gameCode, true, true))
            repaint();
    }    

    public void keyReleased(int keycode) 
    {
        int gameCode = getGameAction(keycode);
        if(current != null && current.handleKey(keycode, gameCode, false, false))
            repaint();
    }

    protected void pointerPressed(int x, int y) 
    {
        if(current != null && current.handlePointer(x, y, true, false))
            repaint();
    }

    protected void pointerDragged(int x, int y) 
    {
        if(current != null && current.handlePointer(x, y, true, true))
            repaint();
    }

    protected void pointerReleased(int x, int y) 
    {
        if(current != null && current.handlePointer(x, y, false, false))
            repaint();
    }
}

//EOF
