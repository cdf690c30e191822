/*
 * Keeps one static Font, initialised from Styles.fonts[0] when the class loads and replaceable
 * through setFont.
 */
package tube42.lib.ui2;

import javax.microedition.lcdui.Font;

import tube42.lib.ui.Styles;

//
// Holds the shared font
//

public final class FontHolder
{
    private static Font font;


    static {
        setFont(Styles.fonts[0]);
    }

    public static void setFont(Font f)
    {
        font = f;
        font.getHeight();
    }
}
