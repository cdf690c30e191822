/*
 * Fixed Russian UI strings and the value tables that pair with them by index.
 */
package tube42.banner.data;

// those are the labels of the UI - divide, if want to have N languages

public final class Labels
{
    public static final String[] colorNames =  {
        "Красный на черном",
        "Черный на белом",
        "Белый на черном",
        "Желтый на черном",
        "Серый на черном",
        "Синий на белом",
        "Синий на черном",
        "Красный на белом",
        "Зеленый на белом",
        "Зеленый на черном",
    };

    public static final String[] speedNames = {"Нормально", "Медленно", "Быстро"};
    /**
     * Same length as speedNames: entry i is the value for the name at index i.
     */
    public static final int[] speeds = {600, 1500, 250};
    public static final String[] sizeNames = {"8x16", "16x32"};
    /**
     * Same length as sizeNames; each is an absolute resource path like the one BitmapFont's
     * constructor opens.
     */
    public static final String[] sizeFiles = {"/8x16.bin", "/16x32.bin"};

    public static final String[] modeNames = {"Движение", "Символы", "Скорость"};

    public static final String[] symbolNames = {
        "LED круги", "LED квадраты", "Круги", "Квадраты"
    };
}

//EOF
