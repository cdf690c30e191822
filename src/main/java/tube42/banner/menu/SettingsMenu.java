/*
 * Settings list for the banner with nine items: item 0 goes back, and items 1 to 8 each show and
 * change one value in Options or Styles. getItemText builds each label from the current value, and
 * onItemSelected changes that value for a direction, wrapping list indexes through cycleIndex and
 * flipping the boolean ones. Changes go into the shared fields at once but are saved only when
 * back is chosen; the fullscreen item also posts its own message so the listener can apply it
 * straight away.
 */
package tube42.banner.menu;

import tube42.banner.config.Session;
import tube42.banner.data.Labels;
import tube42.banner.data.Options;
import tube42.lib.ui.Styles;
import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

public final class SettingsMenu extends TitledMenu
{
    private MessageListener controller;
    private int backId;
    private int fullscreenId;
    
    /**
     * fullscreenChanged is posted each time item 8 toggles; back is posted after item 0 saves the
     * settings.
     */
    public SettingsMenu(MessageListener controller, int fullscreenChanged, int back)
    {
        super("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438");
        this.controller = controller;
        backId = back;
        fullscreenId = fullscreenChanged;
    }

    
    protected final String getItemText(int i)
    {
        switch(i) {
        case 0: 
            return "\u041d\u0430\u0437\u0430\u0434";
            
            
        case 1: // color scheme
            // Each label indexes a Labels array with the current Options value; cycleIndex keeps
            // those values from 0 to the array length minus one, provided they start in that
            // range.
            return "\u0426\u0432\u0435\u0442: " + Labels.colorNames[Options.colorIndex];
            
        case 2: // speed
            return "\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c: " + Labels.speedNames[Options.speedIndex];
        
        case 3: // font size
            return "\u0428\u0440\u0438\u0444\u0442: " + Labels.sizeNames[Options.sizeIndex];
            
        case 4: // mode
            return "\u0422\u0438\u043f: " + Labels.modeNames[Options.modeIndex];
        
        case 5: // Symbol effect
            return "\u041f\u0438\u043a\u0441\u0435\u043b\u044c: " + Labels.symbolNames[Options.symbolIndex];
        
        case 6: // horizontal
            return Options.horizontal? "\u0413\u043e\u0440\u0438\u0437\u043e\u043d\u0442\u0430\u043b\u044c\u043d\u043e" : "\u0412\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u043e";
            
        case 7: // stretch to fit
            return Options.stretch? "\u0420\u0430\u0441\u0442\u044f\u043d\u0443\u0442\u044c" : "\u0420\u0430\u0437\u043c\u0435\u0440 1/1";
              
        case 8: // fullscreen
            return Styles.fullScreen? "\u042d\u043a\u0440\u0430\u043d: \u041f\u043e\u043b\u043d\u044b\u0439" : "\u042d\u043a\u0440\u0430\u043d: \u041a\u0432\u0430\u0434\u0440\u0430\u0442";
            
        default:
            return "Unknwon menu: " + i;
        }
    }
    
    protected final int getItemCount()
    {
        // Must match the cases of getItemText, 0 to 8; a larger count would show the unknown-item
        // text.
        return 9;
    }
    


    // handle left/right events: return false on bad things
    protected final boolean onItemSelected(int index, int dir) 
    {
        // dir 0 steps one way and 1 or 2 the other, as in cycleIndex; option items change for any
        // dir, while item 0 acts only on dir 2.
        switch(index) {
        case 1: // color scheme
            Options.colorIndex = cycleIndex(Options.colorIndex, dir, Labels.colorNames.length);
            return true;
            
        case 2: // speed
            Options.speedIndex = cycleIndex(Options.speedIndex, dir, Labels.speedNames.length);
            return true;
        
        case 3: // font size
            Options.sizeIndex = cycleIndex(Options.sizeIndex, dir, Labels.sizeNames.length);
            return true;
        
        case 4: // mode
            Options.modeIndex = cycleIndex(Options.modeIndex, dir, Labels.modeNames.length);
            return true;
        
        case 5: // symbol effects
            Options.symbolIndex = cycleIndex(Options.symbolIndex, dir, Labels.symbolNames.length);
            return true;

        case 6: // horizontal
            Options.horizontal = !Options.horizontal;
            return true;
            
        case 7: //fit to screen
            Options.stretch = !Options.stretch;
            return true;
            
        case 8: // fullscreen
            Styles.fullScreen = !Styles.fullScreen;
            MessageDispatcher.post(controller, fullscreenId, this, null);
            return true;
            
        default:
            // Item 0 and any unknown index return false for dir 0 or 1, and an unknown index also
            // returns false for dir 2.
            if(dir != 2) return false;
            
            switch(index) {
            case 0: // back
                // Settings are saved before the back message is posted, so the stored values are
                // current when the menu closes.
                Session.saveSettings();
                MessageDispatcher.post(controller, backId, this, null);
                return true;
                
            default:
                return false;
            }
        }
    }
    
    // fire: return false on bad things
    protected final boolean onFire() 
    {
        // Fire always acts as item 0 with dir 2, so it saves the settings and goes back, whichever
        // item is highlighted.
        return onItemSelected(0, 2);
    }
        
    
    

    // step the index forward (dir 1 or 2) or backward (dir 0), wrapping around
    private static int cycleIndex(int index, int dir, int count)
    {
        // Example with count 4: index 3 with dir 1 gives 0, index 0 with dir 0 gives 3, and index
        // 1 with dir 2 gives 2; any other dir returns the index unchanged.
        switch(dir) {
        case 1:
        case 2:
            index = index + 1;
            if(index >= count) index = 0;
            break;
            
        case 0:
            if(--index < 0) index = count - 1;
        }
        
        return index;    
    }
}
