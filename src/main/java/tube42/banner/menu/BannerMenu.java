/*
 * Main menu with six fixed entries: labels come from itemLabel, and activating one posts a message
 * through MessageDispatcher to the listener given at construction, with the menu as sender and no
 * extra data. Only the show-banner entry uses a caller-supplied id; the other five post fixed ids.
 */
package tube42.banner.menu;

import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

public final class BannerMenu extends BaseMenu
{
    private MessageListener listener;
    private int showBannerId
        ;

    public BannerMenu(MessageListener l, 
                      int showBannerId)
    {
        super("Banner");
        listener = l;
        this.showBannerId = showBannerId;
    }

    protected final String itemLabel(int item_id) 
    {
        // Indexes 0 to 5 must match itemCount; anything else yields a diagnostic label.
        switch(item_id)
        {
        case 0 : return "Показать баннер";
        case 1: return "Текст";
        case 2: return "Настройки";
        case 3: return "Приложения";
        case 4: return "Помощь";
        case 5: return "Выход";

        default: return "Unknwon menu: " + item_id;
        }        
    }

    protected final int itemCount()
    {
        return 6;
    }

    protected final boolean handleItem(int item_id, int what)
    {
        // Only action code 2 activates an entry; every other code returns false and leaves the
        // event unhandled.
        if(what != 2)
            return false;

        switch(item_id)
        {
        case 0: 
            MessageDispatcher.post(listener, showBannerId, this, null);        
            return true;

        case 1: 
            MessageDispatcher.post(listener, 310, this, null);        
            return true;

        case 2: 
            MessageDispatcher.post(listener, 10, this, null);        
            return true;

        case 3: 
            MessageDispatcher.post(listener, 308, this, null);        
            return true;

        case 4: 
            MessageDispatcher.post(listener, 301, this, null);        
            return true;

        case 5: 
            MessageDispatcher.post(listener, 3, this, null);        
            return true;
        }

        return false;
    }
}

//EOF
