/*
 * Builds a Form-based about screen. It lists the title, an optional resource text, free and total
 * memory, the system properties the device defines, and a library version line. Property lines are
 * added only when the property exists, so the item list varies by device. The Back command reports
 * message 5 to the listener, and each activation through setActive refreshes the memory line. Once
 * all items are appended, the constructor puts each on its own line and centres the first.
 */
package tube42.lib.ui2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import tube42.banner.BannerInfo;
import tube42.lib.ui.Screen;
import tube42.lib.ui.Styles;
import tube42.lib.util.MessageListener;

public class AboutForm extends Form implements CommandListener, Screen {

    private MessageListener  listener;
    private Command backCommand;
    private StringItem memoryItem;

    public AboutForm(MessageListener _listener, String title, String resource)
    {
        super("О проге" + title);
        listener = _listener;

        append(new StringItem(title + " ", " by dev@mail.example"));

       // Returns null and appends nothing when the property is undefined, so a device without a
       // version property shows no version line.
       addPropertyItem("Version ", "MIDlet-Version");

        String text = BannerInfo.readResource(resource);
        if(text != null) {
            StringItem item = new StringItem("", text);
            item.setFont(Styles.fonts[0]);
            append(item);
        }
        // Kept as a field so setActive can overwrite this placeholder with live values each time
        // the form becomes active.
        append(memoryItem = new StringItem("Memory ", "???? KB"));

        addPropertyItem("Platform ", "microedition.platform");
        addPropertyItem("Configuration ", "microedition.configuration");
        addPropertyItem("MSA version ", "microedition.msa.version");
        addPropertyItem("SE java version ", "com.sonyericsson.java.platform");
        addPropertyItem("Profile ", "microedition.profile");

        append(new StringItem("tube42-lib v", "0.6"));

        // Stored in a field so commandAction can recognise this command by identity.
        addCommand(backCommand = new Command("Назад", Command.BACK, 0));
        setCommandListener(this);

        // every item on its own line, the 1st one centered
        for(int i = 0; i < size(); i++)
            get(i).setLayout( (i > 0)
                ? Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_EXPAND
                : Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_EXPAND | Item.LAYOUT_CENTER);
    }

    private StringItem addPropertyItem(String msg, String prop)
    {
        String out = System.getProperty(prop);
        if(out == null) return null;
        return addItem(msg, out);
    }

    public final StringItem addItem(String msg, String str)
    {
        StringItem item = new StringItem(msg, str);
        item.setLayout(Item.LAYOUT_NEWLINE_AFTER | Item.LAYOUT_EXPAND);
        append(item);
        return item;
    }


    // ------------------------------------------------------------------
    // commandlistener
    // ------------------------------------------------------------------
    public void commandAction(Command cmd, Displayable d)
    {
        // Only the back command is handled; it sends code 5 with this form as the source and no
        // payload.
        if(cmd == backCommand)
            listener.onMessage(5, this, null);
    }

    // ------------------------------------------------------------------
    // screen impl
    // ------------------------------------------------------------------
    public final void setActive(boolean active)
    {
        // Deactivation leaves the last memory text in place; values are read again only on the
        // next activation.
        if(!active)
            return;

       // Shifting right by 10 divides bytes by 1024, so 2,097,152 bytes gives 2048 KB and the text
       // reads like "2048/4096 KB".
       int free = (int) (Runtime.getRuntime().freeMemory() >> 10);
       int total = (int) (Runtime.getRuntime().totalMemory() >> 10);
       memoryItem.setText(free + "/" + total + " KB");
    }


    public final Displayable getDisplayable()
    {
        return this;
    }


}
