/*
 * Holds ten fixed color pairs, the same count as the names in Labels.colorNames, so one index can
 * select from both tables.
 */
package tube42.banner.data;

public final class ColorSchemes
{
    public static final int[][] colorPairs = {
        {0x000000, 0xff0000},
        {0xffffff, 0x000000},
        {0x000000, 0xffffff},
        {0x000000, 0xffcd00},
        {0x000000, 0x808080},
        {0xffffff, 0x0000ff},
        {0x000000, 0x0000ff},
        {0xffffff, 0xff0000},
        {0xffffff, 0x00ff00},
        {0x000000, 0x00ff00},
    };
}

//EOF
