/*
 * Drives the running MIDlet from the home menu through the emulated device: the text entry screen
 * with its two commands, the exit prompt, and the host's pause and start calls. Phone.home starts
 * the MIDlet when none runs, else routes back home. Whether the banner scrolls is judged only by
 * whether its scrollPos field changes within 200 ms.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import tube42.lib.ui.InputForm;
import tube42.lib.util.MessageListener;

/** Enter text, exit, and the host's pause and resume. */
public class HomeTest
{
    @Before
    public void fromHome() throws Exception
    {
        Phone.home();
    }

    @Test
    public void enterTextOkSetsItCancelKeepsIt() throws Exception
    {
        // Set by reflection through the MIDlet's class loader, so the box must show it as its
        // starting text.
        Phone.setOption("text", "old");
        Phone.choose("BannerMenu", 1);
        TextBox box = (TextBox) Phone.waitScreen("InputForm");
        assertEquals("old", box.getString());
        box.setString("Hello");
        // This command must store the box text in the option, while the one below must leave the
        // option as it was.
        Phone.command("\u041e\u043a");
        Phone.waitLayer("BannerMenu");
        assertEquals("Hello", Phone.option("text"));

        Phone.choose("BannerMenu", 1);
        box = (TextBox) Phone.waitScreen("InputForm");
        assertEquals("Hello", box.getString());
        box.setString("Other");
        Phone.command("\u0417\u0430\u043a\u0440\u044b\u0442\u044c");
        Phone.waitLayer("BannerMenu");
        assertEquals("Hello", Phone.option("text"));

        // the text box posts the ids it is given
        final Vector got = new Vector();
        InputForm form = new InputForm(new MessageListener() {
            public void onMessage(int id, Object pass, Object extra) { got.addElement(id + " " + extra); }
        });
        // Title, text and two message ids; the expected list shows that OK posts 7 with the text
        // as extra, and cancel posts 8 with null.
        form.setup("T", "abc", 7, 8);
        // The form's private command fields are fed straight to commandAction, so the display
        // takes no part.
        form.commandAction((Command) Phone.get(form, "okCommand"), form);
        form.commandAction((Command) Phone.get(form, "cancelCommand"), form);
        assertEquals("[7 abc, 8 null]", got.toString());
    }

    @Test
    public void exitNoReturnsHomeYesEnds() throws Exception
    {
        Phone.choose("BannerMenu", 5);
        Phone.waitLayer("MessageBox");
        // Pound answers no and returns home; star below answers yes, and the MIDlet ends.
        Phone.key(Canvas.KEY_POUND);
        Phone.waitLayer("BannerMenu");

        Phone.choose("BannerMenu", 5);
        Phone.waitLayer("MessageBox");
        Phone.key(Canvas.KEY_STAR);
        Phone.waitEnd();
    }

    @Test
    public void pauseStopsTheBannerStartShowsItAgain() throws Exception
    {
        Phone.choose("BannerMenu", 0);
        Object banner = Phone.waitLayer("BannerCanvas");
        waitScrolling(banner, true);

        MIDletBridge.getMIDletAccess().pauseApp();
        waitScrolling(banner, false);
        // Once stopped, the position must hold still for half a second.
        Object at = Phone.get(banner, "scrollPos");
        Thread.sleep(500);
        assertEquals(at, Phone.get(banner, "scrollPos"));

        MIDletBridge.getMIDletAccess().startApp();
        waitScrolling(banner, true);
        // Start must show the same banner object again, not a new one.
        assertEquals(banner, Phone.waitLayer("BannerCanvas"));

        // the controller's own switch, as pause and start use it
        Object controller = Phone.get(MIDletBridge.getCurrentMIDlet(), "controller");
        Phone.call(controller, "setActive", new Object[] { Boolean.FALSE });
        waitScrolling(banner, false);
        Phone.call(controller, "setActive", new Object[] { Boolean.TRUE });
        waitScrolling(banner, true);
    }

    private static void waitScrolling(Object banner, boolean moving) throws Exception
    {
        // Samples scrollPos 200 ms apart; equal samples mean stopped, so the loop returns once
        // that equality differs from moving, and pause throws after five seconds.
        for(long end = Phone.deadline(5000); ; Phone.pause(end)) {
            Object a = Phone.get(banner, "scrollPos");
            Thread.sleep(200);
            if(a.equals(Phone.get(banner, "scrollPos")) != moving)
                return;
        }
    }
}

//EOF
