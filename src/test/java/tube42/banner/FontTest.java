package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import tube42.banner.data.BitArray;
import tube42.banner.data.BitmapFont;

/** The bits and the font file that the banner's cells come from. */
public class FontTest
{
    @Test
    public void bitArrayWordLayoutAndRange()
    {
        BitArray bits = new BitArray(64);
        // 64 bits give 64 / 32 + 1 = 3 words, one of them spare.
        assertEquals(3, bits.getWords().length);
        bits.setBit(37, true);
        bits.setBit(0, true);
        assertEquals(1, bits.getWords()[0]);
        // Bit 37 is in word 1 at position 37 & 31 = 5.
        assertEquals(1 << 5, bits.getWords()[1]);
        assertTrue(bits.getBit(37));
        assertFalse(bits.getBit(36));

        bits.setBit(37, false);
        assertFalse(bits.getBit(37));
        assertEquals(0, bits.getWords()[1]);

        // out of range: ignored on write, false on read
        bits.setBit(64, true);
        bits.setBit(-1, true);
        // The spare word stays 0, so writing bit 64 does not reach it.
        assertEquals(0, bits.getWords()[2]);
        assertFalse(bits.getBit(64));
        assertFalse(bits.getBit(-1));
    }

    @Test
    public void fontsReadTheirFormatAndRefuseOutOfRange() throws Exception
    {
        String[] files = { "/8x16.bin", "/16x32.bin" };
        for(int f = 0; f < files.length; f++) {
            BitmapFont font = new BitmapFont(files[f]);
            // The second file doubles both sizes: 16 wide and 32 rows.
            int w = 8 << f, h = 16 << f;
            assertEquals(w, font.getGlyphWidth());
            assertEquals(h, font.getRowCount());

            // printable characters have pixels, space and control codes none
            assertTrue(count(font, 'A', 0, h) > w);
            assertTrue(count(font, '~', 0, h) > 0);
            assertEquals(0, count(font, ' ', 0, h));
            assertEquals(0, count(font, (char) 10, 0, h));

            // rows come in order: '_' lies in the lower half, '^' in the upper one
            assertEquals(0, count(font, '_', 0, h / 2));
            assertTrue(count(font, '_', h / 2, h) > 0);
            assertEquals(0, count(font, '^', h / 2, h));
        }

        // column 8 of 'L' would be the bits of column 0 of 'M'
        BitmapFont font = new BitmapFont("/8x16.bin");
        boolean m = false;
        for(int y = 0; y < 16; y++) {
            m |= font.hasPixel('M', 0, y);
            // x equal to the glyph width is refused rather than read from the next glyph's bits.
            assertFalse(font.hasPixel('L', 8, y));
        }
        assertTrue(m);
        assertFalse(font.hasPixel('|', 3, 16));
        assertFalse(font.hasPixel('|', 3, -1));
        // Characters above 127 have no glyph and read as no pixel.
        assertFalse(font.hasPixel((char) 200, 3, 8));
    }

    /**
     * Counts lit pixels of c in rows from up to, but not including, to.
     */
    private static int count(BitmapFont font, char c, int from, int to)
    {
        int n = 0;
        for(int y = from; y < to; y++)
            for(int x = 0; x < font.getGlyphWidth(); x++)
                if(font.hasPixel(c, x, y)) n++;
        return n;
    }
}

//EOF
