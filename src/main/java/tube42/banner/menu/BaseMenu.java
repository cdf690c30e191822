/*
 * Bridges the TitledMenu hooks to item hooks that a subclass fills in: text, count and selection
 * go to itemLabel, itemCount and handleItem, and onFire goes to selectDefault.
 */
package tube42.banner.menu;

/**
 * Titled list menu whose items come from the subclass.
 */
public abstract class BaseMenu extends TitledMenu
{
    protected BaseMenu(String title)
    {
        super(title);
    }

    protected abstract String itemLabel(int item_id);
    protected abstract int itemCount();
    protected abstract boolean handleItem(int item_id, int what);

    // back key: nothing by default
    protected boolean selectDefault()
    {
        return false;
    }

    /**
     * The four bridges are final, so a subclass changes the menu only through the abstract hooks
     * and selectDefault.
     */
    protected final String getItemText(int index)
    {
        return itemLabel(index);
    }

    protected final int getItemCount()
    {
        return itemCount();
    }

    protected final boolean onItemSelected(int index, int action)
    {
        return handleItem(index, action);
    }

    protected final boolean onFire()
    {
        return selectDefault();
    }
}

//EOF
