/*
 * Text entry screen built on a MIDP TextBox with a close and an OK command; the chosen command is
 * reported to the listener as a message. setup fixes the title, starting text and the two message
 * ids, and until it runs both ids are -1.
 */
package tube42.lib.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import tube42.lib.util.MessageListener;

public final class InputForm extends TextBox implements CommandListener, Screen
{
    private MessageListener listener;
    private int cancelId, okId;
    private Command  okCommand, cancelCommand;

    public InputForm(MessageListener l)
    {
        // create the lcdui object
        super("Выбрать текст", "", 1024 /*maxSize*/, 0 /*constraints*/);
        listener = l;
        cancelId = okId = -1;
        
        // add rs commands
        addCommand(cancelCommand = new Command("Закрыть", Command.BACK, 1));
        addCommand(okCommand = new Command("Ок", Command.OK, 1));
        setCommandListener(this);
    }

    /**
     * Sets the title and text and the message ids for ok and cancel.
     */
    public final void setup(String title, String text, int ok, int cancel)
    {
        setTitle(title);
        setString(text);
        okId = ok;
        cancelId = cancel;
    }
    
    public final void commandAction(Command cmd, Displayable scr)
    {
        // Cancel sends the form with null extra data; OK sends the current text as the second
        // object.
        if(cmd == cancelCommand)
            listener.onMessage(cancelId, this, null);
        else if(cmd == okCommand)
            listener.onMessage(okId, this, getString());
    }

    public final void setActive(boolean par) { }    
    public final Displayable getDisplayable() { return this; }
}

//EOF
