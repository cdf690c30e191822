/*
 * Drives the settings screen through the Phone helper and checks each option value. It polls the
 * option rather than reading it once, because keys are handled on the device's thread. The first
 * test walks items 1 to 8 by key press. The second checks persistence: a restart after Back, an
 * exit and a restart, and a record whose tag differs, which must leave every value at its default.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** Settings: choices cycle, toggles flip, fullscreen applies at once; what is saved is loaded. */
public class SettingsTest
{
    /**
     * Every test starts from the home menu, so item indexes below count from there.
     */
    @Before
    public void fromHome() throws Exception
    {
        Phone.home();
    }

    @Test
    public void choicesCycleTogglesFlipBackGoesHome() throws Exception
    {
        Phone.choose("BannerMenu", 2);
        Object menu = Phone.waitLayer("SettingsMenu");

        // items 1 to 5, each with as many choices as its labels: round both ways, then fire
        String[] fields = { "colorIndex", "speedIndex", "sizeIndex", "modeIndex", "symbolIndex" };
        // Worked case for item 1 with v = 3 and n = 10: RIGHT gives 4 to 9, then 0 to 3; LEFT then
        // gives 2, 1, 0, 9 and on back to 3; FIRE ends on 4, one step forward like RIGHT.
        int[] counts = { 10, 3, 2, 3, 4 };
        for(int i = 0; i < fields.length; i++) {
            Phone.select(menu, i + 1);
            int n = counts[i], v = ((Integer) Phone.option(fields[i])).intValue();
            for(int k = 1; k <= n; k++) {
                Phone.press(Canvas.RIGHT);
                expect(fields[i], (v + k) % n);
            }
            for(int k = 1; k <= n; k++) {
                Phone.press(Canvas.LEFT);
                expect(fields[i], (v + n - k) % n);
            }
            Phone.press(Canvas.FIRE);
            expect(fields[i], (v + 1) % n);
        }

        String[] toggles = { "horizontal", "stretch" };
        for(int i = 0; i < toggles.length; i++) {
            Phone.select(menu, 6 + i);
            Object was = Phone.option(toggles[i]);
            Phone.press(Canvas.FIRE);
            expect(toggles[i], Boolean.valueOf(!((Boolean) was).booleanValue()));
        }

        Phone.select(menu, 8);
        boolean full = Phone.display().isFullScreenMode();
        Phone.press(Canvas.FIRE);
        // Fullscreen is only checked to have changed from the value read before FIRE, polling up
        // to 5 seconds.
        for(long end = Phone.deadline(5000); Phone.display().isFullScreenMode() == full; )
            Phone.pause(end);

        // Item 0 leads back home; LEFT is pressed on it before FIRE and the home menu is still
        // expected.
        Phone.select(menu, 0);
        Phone.press(Canvas.LEFT);
        Phone.press(Canvas.FIRE);
        Phone.waitLayer("BannerMenu");
    }

    @Test
    public void savedOnBackAndExitLoadedOnStartUnderItsTag() throws Exception
    {
        // Back saves
        Phone.choose("BannerMenu", 2);
        Object menu = Phone.waitLayer("SettingsMenu");
        // Item 2 is the speed choice with 3 values, and LEFT is expected to give 2, which is (0 +
        // 3 - 1) % 3 from 0.
        Phone.select(menu, 2);
        Phone.press(Canvas.LEFT);
        expect("speedIndex", 2);
        Phone.select(menu, 0);
        Phone.press(Canvas.FIRE);
        Phone.waitLayer("BannerMenu");
        // The run count is read here so the checks below are relative to it: each start is
        // expected to add one.
        int runs = ((Integer) Phone.option("runCount")).intValue();

        Phone.start();
        Phone.waitLayer("BannerMenu");
        expect("speedIndex", 2);
        expect("runCount", runs + 1);

        // exit saves
        Phone.setOption("text", "kept");
        // Item 5 is the exit entry; the confirmation box must be answered with the star key before
        // the run ends.
        Phone.choose("BannerMenu", 5);
        Phone.waitLayer("MessageBox");
        Phone.key(Canvas.KEY_STAR);
        Phone.waitEnd();
        Phone.home();
        expect("text", "kept");
        expect("speedIndex", 2);
        expect("runCount", runs + 2);

        // another tag: nothing is read
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The record has the shape a UTF tag, a boolean and eight ints. All ints are 1, so reading
        // it would show as speed 1 or a run count of 1 instead of the expected 0.
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF("v0.2");
        out.writeBoolean(false);
        for(int i = 0; i < 8; i++)
            out.writeInt(1);
        // Passing false opens an existing store only, which the starts above have created.
        RecordStore store = RecordStore.openRecordStore("Banner.configuration", false);
        store.setRecord(1, bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();
        Phone.start();
        Phone.waitLayer("BannerMenu");
        expect("text", "");
        expect("speedIndex", 0);
        expect("runCount", 0);
    }

    private static void expect(String option, int value) throws Exception
    {
        // The int is wrapped so equals matches an Integer option value.
        expect(option, new Integer(value));
    }

    // the key is handled on the device's thread: wait for it
    private static void expect(String option, Object value) throws Exception
    {
        // equals is called on the expected value, so an option that reads as null just keeps the
        // loop waiting until the 3-second deadline.
        for(long end = Phone.deadline(3000); !value.equals(Phone.option(option)); )
            Phone.pause(end);
    }
}

//EOF
