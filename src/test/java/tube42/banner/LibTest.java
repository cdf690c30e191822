/*
 * Checks library behaviour that the app's screens depend on, run inside the emulated device
 * started from home. Objects are either built directly and driven by calls, or reached through the
 * shown menu and driven with device keys and taps. Results are read through Phone's reflection on
 * private fields, or through recorders that append each message id to a Vector, which the test
 * polls with a deadline or after a short sleep.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import tube42.lib.storage.RecordStoreBase;
import tube42.lib.ui.Styles;
import tube42.lib.ui.WrappedText;
import tube42.lib.ui2.ItemBar;
import tube42.lib.ui2.MessageBox;
import tube42.lib.util.IntList;
import tube42.lib.util.ProgressAnimator;
import tube42.lib.util.SoftKeys;

/** The UI library's rules that the jobs rest on, on the host's device. */
public class LibTest
{
    @Before
    public void fromHome() throws Exception
    {
        Phone.home();
    }

    @Test
    public void messageBoxAnswersStarPoundSoftKeysAndButtonTaps() throws Exception
    {
        final Vector got = new Vector();
        MessageBox box = new MessageBox(Phone.recorder(got));
        // Ids 1 and 2 go to the two answers; the expected list below is star, pound, left soft key
        // and right soft key, then the left-half and right-half taps.
        box.setup("Go?", "Yes", "No", 1, 2);
        // Drawn at the 176 by 208 size that the tap points below assume.
        box.draw(Image.createImage(176, 208).getGraphics(), 176, 208);
        SoftKeys.detectKeys((Canvas) Phone.current());
        int left = 0, right = 0;
        // Scans each code from -127 to 126; a soft key not found stays 0.
        for(int c = -127; c < 127; c++) {
            if(SoftKeys.isLeftKey(c)) left = c;
            if(SoftKeys.isRightKey(c)) right = c;
        }

        // a press only marks the button, its release answers; other keys answer nothing
        int[] keys = { Canvas.KEY_STAR, Canvas.KEY_POUND, left, right, Canvas.KEY_NUM5 };
        for(int i = 0; i < keys.length; i++) {
            // The press must be taken for every key, even 5, which answers nothing.
            assertTrue(box.handleKey(keys[i], 0, true, false));
            box.handleKey(keys[i], 0, false, false);
        }
        // taps on the bar at the top: left half, right half; a drag across, a margin, below it
        int y = Styles.fonts[0].getHeight() / 2 + 2;
        int[][] taps = { { 40, y, 40, y }, { 130, y, 130, y }, { 40, y, 130, y }, { 2, y, 2, y },
                         { 40, 150, 40, 150 } };
        for(int i = 0; i < taps.length; i++) {
            box.handlePointer(taps[i][0], taps[i][1], true, false);
            box.handlePointer(taps[i][2], taps[i][3], false, false);
        }
        // Half a second lets any posted answer reach the recorder before the list is compared.
        Thread.sleep(500);
        assertEquals("[1, 2, 1, 2, 1, 2]", got.toString());
    }

    @Test
    public void softKeysFallBackToMinusSixAndMinusSeven() throws Exception
    {
        // Every key name is "x", so nothing can be detected and the fallback codes must stay.
        SoftKeys.detectKeys(new Canvas() {
            protected void paint(Graphics g) { }
            public String getKeyName(int code) { return "x"; }
        });
        assertTrue(SoftKeys.isLeftKey(-6));
        assertTrue(SoftKeys.isRightKey(-7));
    }

    @Test
    public void itemBarLabelsShowInTheDefaultColours() throws Exception
    {
        ItemBar bar = new ItemBar(176, 0, 2);
        int h = bar.getHeight();
        Image image = Image.createImage(176, h);
        bar.paint(image.getGraphics());
        // Wide letters give item 0 many pixels; the count below treats the top-left pixel's colour
        // as the background.
        bar.drawItem(image.getGraphics(), 0, "WWWW", 0);
        int[] rgb = new int[176 * h];
        image.getRGB(rgb, 0, 176, 0, 0, 176, h);
        int text = 0;
        // inside the item's outline
        for(int y = 4; y < h - 3; y++)
            for(int x = 7; x < 80; x++)
                if((rgb[y * 176 + x] & 0xffffff) != (rgb[0] & 0xffffff)) text++;
        assertTrue(text > 0);
    }

    @Test
    public void animatorRunsAWakeRightAfterItIsMadeWithItsIds() throws Exception
    {
        final Vector got = new Vector();
        ProgressAnimator animator = new ProgressAnimator();
        // With ids 5, 6 and 7, the test expects 5 to come first, waits for 6, and expects 7 second
        // to last.
        animator.setListener(Phone.recorder(got), 5, 6, 7);
        animator.wake(0, 50, 10);
        for(long end = Phone.deadline(3000); !got.contains(new Integer(6)); )
            Phone.pause(end);
        assertEquals(new Integer(5), got.firstElement());
        assertEquals(new Integer(7), got.elementAt(got.size() - 2));
    }

    @Test
    public void listWrapsUpAndDownAndATapReleasedOffItsRowDoesNothing() throws Exception
    {
        Phone.choose("BannerMenu", 4);
        Object menu = Phone.waitLayer("HelpMenu");
        // Up from the first item wraps to 4, the last one, and down from there wraps to 0.
        Phone.press(Canvas.UP);
        expectSelected(menu, 4);
        Phone.press(Canvas.DOWN);
        expectSelected(menu, 0);

        // rows: itemY + row * (lineHeight + gap)
        int x = ((Integer) Phone.get(menu, "itemX")).intValue() + 20;
        // The 2 extra pixels put the point just inside a row's top edge.
        int top = ((Integer) Phone.get(menu, "itemY")).intValue() + 2;
        int step = ((Integer) Phone.get(menu, "lineHeight")).intValue()
            + ((Integer) Phone.get(menu, "gap")).intValue();
        // Pressed on row 1 and released on row 2, the selection moves to row 2, but no item opens,
        // so the help menu stays.
        Phone.display().pointerPressed(x, top + step);
        Phone.display().pointerReleased(x, top + 2 * step);
        expectSelected(menu, 2);
        Thread.sleep(500);
        assertEquals("HelpMenu", Phone.layerName());

        // A full tap on row 2 opens its link prompt; pound answers no and returns to the help
        // menu.
        Phone.tap(x, top + 2 * step);
        Phone.waitLayer("MessageBox");
        Phone.key(Canvas.KEY_POUND);
        Phone.waitLayer("HelpMenu");
    }

    @Test
    public void wrappedTextBreaksAtASpaceTheWidthAndANewline() throws Exception
    {
        Font font = Styles.fonts[0];
        WrappedText text = new WrappedText();
        // The width fits "aaa b" but not "aaa bbb", so the line breaks at the space; the offsets
        // hold a start and a length for each line, here 0,3 and 4,3, and the space belongs to
        // neither.
        text.layout(font, font.stringWidth("aaa b"), "aaa bbb");
        assertEquals("[0, 3, 4, 3]", lines(text));

        // The newline breaks the line and is skipped, giving "ab" at 0 with length 2 and "cd" at 3
        // with length 2.
        text.layout(font, 1000, "ab\ncd");
        assertEquals("[0, 2, 3, 2]", lines(text));

        // a word wider than the width is cut into pieces that follow each other
        text.layout(font, font.stringWidth("www"), "wwwwwwwwwwww");
        IntList offsets = (IntList) Phone.get(text, "lineOffsets");
        // Six or more entries means at least three lines; each start must equal the previous start
        // plus its length, and the lengths must add up to all 12 characters.
        assertTrue(offsets.getSize() >= 6);
        int next = 0;
        for(int i = 0; i < offsets.getSize(); i += 2) {
            assertEquals(next, offsets.get(i));
            next += offsets.get(i + 1);
        }
        assertEquals(12, next);
    }

    @Test
    public void goingBackPlaysTheSlideReversed() throws Exception
    {
        // settings slide up (2), the apps prompt (3), the banner sideways (0)
        Object canvas = Phone.current();
        Phone.choose("BannerMenu", 2);
        Phone.select(Phone.waitLayer("SettingsMenu"), 0);
        Phone.press(Canvas.FIRE);
        Phone.waitLayer("BannerMenu");
        // Leaving settings plays 3, the reverse of its slide 2; the prompt's 3 reverses to 2 and
        // the banner's 0 to 1, so the reverses pair 0 with 1 and 2 with 3.
        assertEquals(new Integer(3), Phone.get(canvas, "transitionType"));

        Phone.choose("BannerMenu", 3);
        Phone.waitLayer("MessageBox");
        Phone.key(Canvas.KEY_POUND);
        Phone.waitLayer("BannerMenu");
        assertEquals(new Integer(2), Phone.get(canvas, "transitionType"));

        Phone.choose("BannerMenu", 0);
        Phone.waitLayer("BannerCanvas");
        Phone.press(Canvas.FIRE);
        Phone.waitLayer("BannerMenu");
        assertEquals(new Integer(1), Phone.get(canvas, "transitionType"));
    }

    @Test
    public void aNewStoreIsReadAsEmptyAndItsFirstSaveIsLost() throws Exception
    {
        Store store = new Store();
        store.value = 7;
        // On a new store, this first save writes nothing and load reads nothing, so done stays
        // empty.
        store.save();
        store.load();
        assertEquals("", store.done);

        // This save does write, so a new Store with the same name reads back 7, making done "w" in
        // the first object and "r" in the second.
        store.save();
        Store again = new Store();
        again.load();
        assertEquals("wr", store.done + again.done);
        assertEquals(7, again.value);
    }

    /**
     * Appends to done on each readData and writeData call, so the test sees which of them the base
     * class made.
     */
    private static final class Store extends RecordStoreBase
    {
        int value;
        String done = "";

        Store() { super("LibTest.store"); }

        protected void readData(DataInputStream in)
        {
            done += "r";
            // A failed read leaves value as it was.
            try { value = in.readInt(); } catch(IOException ex) { }
        }

        protected void writeData(DataOutputStream out)
        {
            done += "w";
            try { out.writeInt(value); } catch(IOException ex) { }
        }
    }

    private static String lines(WrappedText text) throws Exception
    {
        IntList offsets = (IntList) Phone.get(text, "lineOffsets");
        Vector v = new Vector();
        for(int i = 0; i < offsets.getSize(); i++)
            v.addElement(new Integer(offsets.get(i)));
        return v.toString();
    }

    private static void expectSelected(Object list, int item) throws Exception
    {
        for(long end = Phone.deadline(3000); ((Integer) Phone.get(list, "selected")).intValue() != item; )
            Phone.pause(end);
    }
}

//EOF
