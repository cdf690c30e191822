/*
 * Loads a monochrome font for the first 128 character codes from a classpath resource and answers
 * per-pixel queries. The resource holds glyph width and row count as ints, then one BitArray per
 * pixel row whose bits place the 128 glyphs side by side, so column x of character c sits at bit
 * c*glyphWidth+x.
 */
package tube42.banner.data;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class BitmapFont
{
    private String resourcePath;
    private int glyphWidth, rowCount, bitsPerRow;
    private BitArray rows[];

    public BitmapFont(String resourcePath) throws IOException
    {
        this.resourcePath = resourcePath;

        InputStream is = getClass().getResourceAsStream(resourcePath);
        DataInputStream dis = new DataInputStream(is );
        
        glyphWidth = dis.readInt();
        rowCount = dis.readInt();

        bitsPerRow = glyphWidth << 7;

        rows = new BitArray[rowCount];        
        for(int i = 0; i < rows.length; i++)
        {
            rows[i] = new BitArray(bitsPerRow);
            int[] words =  rows[i].getWords();
            // Each row reads exactly as many ints as its BitArray has words: width 8 gives 1024
            // bits and 1+1024/32 = 33 words.
            for(int j = 0; j < words.length; j++)
                words[j] = dis.readInt();
        }
        dis.close();
    }

    public final String getResourcePath()
    {
        return resourcePath;
    }
        
    public final int getGlyphWidth()
    {
        return glyphWidth;
    }

    public final int getRowCount()
    {
        return rowCount;
    }

    public final boolean hasPixel(char c, int x, int y)
    {
        if(c < 0 || c >= 128)
            return false;
        if(x < 0 || x >= glyphWidth)
            return false;
        if(y < 0 || y >= rowCount)
            return false;

        return rows[y].getBit(c * glyphWidth + x);
    }
}

//EOF
