package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import tube42.banner.data.Labels;
import tube42.banner.data.Options;
import tube42.banner.menu.BannerCanvas;

/** Show banner: the text as lit cells of the font resource; a key or a tap goes back home. */
public class BannerTest
{
    @Test
    public void showsTheTextThenKeyOrTapGoesHome() throws Exception
    {
        Phone.home();
        Phone.setOption("text", "Hi!");
        Phone.choose("BannerMenu", 0);
        Object banner = Phone.waitLayer("BannerCanvas");

        // the font file as shipped, read here on its own: width, rows, then each row's words
        DataInputStream in = new DataInputStream(getClass().getResourceAsStream("/8x16.bin"));
        // A row holds 128 glyphs of width bits plus one spare word. For width 8 that is 1 + 8 *
        // 128 / 32 = 33 words.
        int width = in.readInt(), rows = in.readInt(), words = 1 + width * 128 / 32;
        Object[] columns = (Object[]) Phone.get(banner, "columns");
        assertEquals(rows, columns.length);
        int lit = 0;
        for(int y = 0; y < rows; y++) {
            int[] row = new int[words];
            for(int i = 0; i < words; i++)
                row[i] = in.readInt();
            for(int i = 0; i < 3; i++) {
                for(int x = 0; x < width; x++) {
                    // Character c, column x is bit c * width + x. For example, 'H' (72) at column
                    // 3 with width 8 is bit 579, found in word 18 at bit 3.
                    int bit = "Hi!".charAt(i) * width + x;
                    boolean on = (row[bit >> 5] & (1 << (bit & 31))) != 0;
                    // Banner columns are indexed by text position i * width + x, with glyphs
                    // placed end to end.
                    Object shown = Phone.call(columns[y], "getBit", new Object[] { new Integer(i * width + x) });
                    assertEquals(new Boolean(on), shown);
                    if(on) lit++;
                }
            }
        }
        // This stops an all-blank font from passing the comparison above.
        assertTrue(lit > 20);

        // a key: its press stays, its release leaves
        Phone.display().keyPressed(Phone.code(Canvas.FIRE));
        Thread.sleep(300);
        assertEquals("BannerCanvas", Phone.layerName());
        Phone.display().keyReleased(Phone.code(Canvas.FIRE));
        Phone.waitLayer("BannerMenu");

        Phone.choose("BannerMenu", 0);
        Phone.waitLayer("BannerCanvas");
        // A tap anywhere leaves as well.
        Phone.tap(50, 50);
        Phone.waitLayer("BannerMenu");
    }

    @Test
    public void scrollWrapsPastTheWidthAndModeOneStepsAGlyph() throws Exception
    {
        Options.text = "AB";
        Options.speedIndex = 0;
        Options.modeIndex = 0;
        // The second argument is the id posted on leaving.
        BannerCanvas banner = new BannerCanvas(null, 202);
        banner.setActive(true);

        // mode 0: one column a step, from one glyph before the text to two glyphs past it
        int step = Labels.speeds[0] / 8, last = -9;
        // Starting at -8, forty steps end at 32, and the next step wraps back to 0.
        for(int i = 0; i < 8 + 16 + 16; i++) {
            assertTrue(banner.accept(step));
            last = scrollPos(banner);
        }
        assertEquals(32, last);
        assertTrue(banner.accept(step));
        assertEquals(0, scrollPos(banner));
        // Less than one column's time moves nothing, and accept reports no redraw.
        assertFalse(banner.accept(step - 1));

        // mode 1: a whole glyph once its delay has passed; long pauses count as 132 ms
        Options.modeIndex = 1;
        // setActive restarts the position at -8 under the new mode.
        banner.setActive(true);
        // The 10000 ms pause counts as only 132 here, which is why the loop below starts at 2 *
        // 132.
        assertFalse(banner.accept(10000));
        for(int t = 2 * 132; t < Labels.speeds[0]; t += 132)
            assertFalse(banner.accept(132));
        assertEquals(-8, scrollPos(banner));
        // The accept that reaches the speed delay moves a whole glyph, from -8 to 0.
        assertTrue(banner.accept(132));
        assertEquals(0, scrollPos(banner));
    }

    private static int scrollPos(BannerCanvas banner) throws Exception
    {
        return ((Integer) Phone.get(banner, "scrollPos")).intValue();
    }

    @Test
    public void leavingPostsTheBackIdItIsGiven() throws Exception
    {
        final Vector got = new Vector();
        // Both flags false posts the back id. The message arrives later, hence the wait.
        new BannerCanvas(Phone.recorder(got), 77).handlePointer(0, 0, false, false);
        for(long end = Phone.deadline(2000); got.isEmpty(); )
            Phone.pause(end);
        assertEquals("[77]", got.toString());
    }
}

//EOF
