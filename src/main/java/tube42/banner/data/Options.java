/*
 * Holds the banner's settings as static fields that any class can read or change: the text, a run
 * counter, list indexes and four on/off switches.
 */
package tube42.banner.data;

// the banner options, kept by Settings

public final class Options
{
    public static final String version = "1.0";

    public static String text = "";
    public static int runCount = 0;

    /**
     * Each index picks an entry of a choice list, as speedIndex picks from Labels.speeds in the
     * banner tests.
     */
    public static int colorIndex = 0;
    public static int sizeIndex = 0;
    public static int speedIndex = 0;
    public static int modeIndex = 0;
    public static int symbolIndex = 0;

    public static boolean blink = false;
    public static boolean inverse = false;
    public static boolean horizontal = true;
    public static boolean stretch = false;
}

//EOF
