/*
 * Combines two roles: static helpers that load and save the stored configuration through the
 * Settings singleton and push the app's colors and font into the shared UI widgets, and an
 * immutable holder for one message's id, payload, extra object and listener. The instance side has
 * no setters, so a Session's values are fixed by the constructor that built it.
 */
package tube42.banner.config;

import tube42.lib.ui.Styles;
import tube42.lib.ui2.FontHolder;
import tube42.lib.ui2.ItemBar;
import tube42.lib.ui2.ListView;
import tube42.lib.ui2.MessageBox;
import tube42.lib.ui2.SplashScreen;
import tube42.lib.util.MessageListener;

// holds a message (id, payload, extra, listener) and the global settings and theme helpers

public class Session
{
    
    private int id;
    private Object payload;
    private Object extra;
    private MessageListener listener;

    /**
     * Leaves id at 0 and the three references null.
     */
    public Session()
    {
    }

    public static void init()
    {
        Settings.loadStore();
        applyTheme();
    }

    public static void saveSettings()
    {
        Settings.saveStore();
    }

    public static void applyTheme()
    {
        // global colors
        ListView.setColors(0xe0e1b3, 0, 0xa6a779, 0x5f603f);
        SplashScreen.setColors(0xe0e1b3, 0);
        MessageBox.setColors(0xe0e1b3, 0x441f1f);
        ItemBar.setColors(0xa6a779, 0, 0x5f603f, 0xa6a779);

        // global fonts
        FontHolder.setFont(Styles.fonts[2]);
    }

    public Session(int id, Object payload, Object extra, MessageListener listener)
    {
        this.id = id;
        this.payload = payload;
        this.extra = extra;
        this.listener = listener;
    }

    public int getId()
    {
        return id;
    }

    public Object getPayload()
    {
        return payload;
    }

    public Object getExtra()
    {
        return extra;
    }

    public MessageListener getListener()
    {
        return listener;
    }
}

//EOF
