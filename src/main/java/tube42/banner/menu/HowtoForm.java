/*
 * Plain LCDUI form that shows the text of the /Howto.txt resource under a fixed title, with a
 * single softkey command. Any command posts the back id to the controller. As a Screen it returns
 * itself as its Displayable and ignores activation.
 */
package tube42.banner.menu;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import tube42.banner.BannerInfo;
import tube42.lib.ui.Screen;
import tube42.lib.ui.Styles;
import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

public final class HowtoForm extends Form implements CommandListener, Screen
{
    private MessageListener controller;
    private int backId;

    
    public HowtoForm(MessageListener controller, int back) 
    {
        super("\u041a\u0430\u043a \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c?");
        this.controller = controller;
        backId = back;

        // readResource returns null when the resource cannot be read, and that value is passed to
        // the StringItem as is.
        final String text = BannerInfo.readResource( "/Howto.txt");
        StringItem item = new StringItem("", text);  
        item.setFont(Styles.fonts[0]);
        append(item);
        
        // add softkeys
        addCommand(new Command("\u041d\u0430\u0437\u0430\u0434", Command.EXIT, 0));
        setCommandListener(this);
    }
    
    
    public final Displayable getDisplayable() { return this; }
    
    
    public final void setActive(boolean b) {}
        
        
    public final void commandAction(Command c, Displayable d) 
    {
        MessageDispatcher.post(controller, backId, this, null);
    }
}
