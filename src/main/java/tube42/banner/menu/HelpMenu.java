/*
 * Help submenu of five entries, each activation posting one caller-supplied message id to the
 * listener through MessageDispatcher, with this menu as sender. selectDefault behaves as if the
 * back entry at index 0 were activated.
 */
package tube42.banner.menu;

import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

public final class HelpMenu extends BaseMenu
{
    private MessageListener listener;
    private int 
        backId, usageId, authorId, aboutId, getjarId;

    /**
     * The parameter order puts getjarId before aboutId; item 3 posts getjarId and item 4 posts
     * aboutId, so callers must pass them in that order.
     */
    public HelpMenu(MessageListener l, 
                    int backId, int usageId, 
                    int authorId, int getjarId, int aboutId)
    {
        super("Помощь");
        listener = l;
        this.backId = backId;
        this.usageId = usageId;
        this.authorId = authorId;
        this.aboutId = aboutId;
        this.getjarId = getjarId;
    }

    protected final String itemLabel(int item_id) 
    {
        // Cases are listed out of order but cover indexes 0 to 4, matching itemCount.
        switch(item_id)
        {
        case 1: return  "Как использовать?";
        case 2: return  "Автор";
        case 4: return "О проге";
        case 0: return "Назад";
        case 3: return "Getjar";
        default: return "Unknwon menu: " + item_id;
        }        
    }

    protected final int itemCount()
    {
        return 5;
    }

    protected final boolean handleItem(int item_id, int what)
    {
        if(what != 2)
            return false;

        switch(item_id)
        {
        case 0: 
            MessageDispatcher.post(listener, backId, this, null);        
            return true;

        case 1: 
            MessageDispatcher.post(listener, usageId, this, null);        
            return true;

        case 2: 
            MessageDispatcher.post(listener, authorId, this, null);        
            return true;

        case 3: 
            MessageDispatcher.post(listener, getjarId, this, null);        
            return true;

        case 4: 
            MessageDispatcher.post(listener, aboutId, this, null);      
            return true;

        }

        return false;
    }

    protected final boolean selectDefault()
    {
        // Action code 2 is the one handleItem treats as activation, so this posts backId and
        // returns true.
        return handleItem(0, 2);
    }
}

//EOF
