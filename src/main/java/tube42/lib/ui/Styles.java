/*
 * Holds shared theme state as public static fields: four base colors that code may reassign, three
 * plain system fonts, and the full-screen flag that Settings reads from storage and ScreenCanvas
 * applies when activated.
 */
package tube42.lib.ui;

import javax.microedition.lcdui.Font;

// UI "theme"

public final class Styles
{
    public static int 
        darkColor = 0x404040,
        lightColor = 0xffffff,
        highlightColor = 0xe04040,
        accentColor = 0x8d1523;

    /**
     * Ordered small, medium, large; Session.applyTheme uses index 2 and WrappedText starts with
     * index 0.
     */
    public static final Font[] fonts = {
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL),
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE)
    };

    // the scheme and font tables below are built but not used afterwards
    static
    {
        final String[] schemeNames = {
            "black/red", 
            "dark",
            "light",
            "blue",
            "tube42",
            "glow",
            "visible",
            "madness",
            "grayscale", 
            "grayscale2", 
            "Gameboy",
            "Hello Kitty",
            "Simpsons",
            "Futurama"
        }; 

        // Rows follow the bg, fg, hl, acc header, one per name in schemeNames; the tube42 row
        // reads the color fields, which already hold their values because static initializers run
        // in source order and those fields are declared above this block.
        final int[][] schemeColors = {
            // bg, fg, hl, acc
            {0x000000, 0xff0000, 0xffbf00, 0x806000},
            {darkColor, 0xd0d0a0, 0x808080, 0x404040},
            {0xffffff, 0x0000ff, 0x808000, 0xd0d080},
            {0x000000, 0xffff00, 0x4040ff, 0x202080},
            {darkColor, lightColor, highlightColor, accentColor}, 
            {0x004000, 0x00ffff, 0xff0000, 0x802020},
            {0x000000, 0xff0000, 0x0000a0, 0x000040},
            {0xff033e, 0x99ff66, 0xf0ffff, 0x9966cc},
            {0x000000, 0xe0e0e0, 0xffffff, 0x808080},
            {0x000000, 0xffffff, 0xaaaaaa, 0x555555},
            {0x104010, 0x9bbc10, 0x80ac10, 0x306030},
            {0xffffff, 0xe0b0c0, 0xe04099, 0xe08090},
            {0xffffff, 0x000000, 0xecbd04, 0xeee6e9},
            {0x152030, 0x0183c0, 0xadbcd2, 0x71e3a1},
        }; 

        final Font[] fonts2 = {
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL),
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM),
            Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE)
        };

        final String[] fontFiles = { "small", "medium", "large" };

        Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    }


    /**
     * Defaults to full screen until stored settings override it.
     */
    public static boolean fullScreen = true; 
}

//EOF
