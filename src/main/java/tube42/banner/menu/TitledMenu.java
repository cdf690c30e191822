/*
 * Base for menus that draw a title between two horizontal rules above a ListView list; subclasses
 * supply the items.
 */
package tube42.banner.menu;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import tube42.lib.ui.Styles;
import tube42.lib.ui2.ListView;

public abstract class TitledMenu extends ListView
{
    /**
     * The font and its height are read once, when the class loads.
     */
    private static Font titleFont = Styles.fonts[2];
    private static int titleHeight = titleFont.getHeight();
    
    private String title;
    
    protected TitledMenu(String title)
    {
        this.title = title;
        // Moves list items down by the title height plus 16, which places them just below the
        // lower rule at 17 plus the title height.
        setTopOffset(titleHeight + 16, 0);
    }
    
    
    protected final void paintBackground(Graphics g) 
    {
        super.paintBackground(g);
        
        // The title sits between two rules, at y 15 and at y 15 plus titleHeight plus 2.
        int ypos = 15;
        int ypos2 = 15 + titleHeight + 2;
                
        g.setFont(titleFont);
        g.setColor(textColor);
        
        g.drawLine(0, ypos, width, ypos);
        g.drawLine(0, ypos2, width, ypos2);
    
        g.drawString(title, width/2, ypos, Graphics.TOP | Graphics.HCENTER);
    }
    
}
