/*
 * Starts the MIDlet and checks the splash text, the delay before the home menu appears and that a
 * key cuts the splash short. Then two splash screens built directly each post their id to a
 * recording listener.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import tube42.banner.menu.SplashScreen;
import tube42.lib.util.MessageListener;

/** Start: the host starts the MIDlet, its splash shows, then the home menu. */
public class StartTest
{
    @Test
    public void splashForThreeSecondsThenHomeMenu() throws Exception
    {
        Phone.start();
        // Time is taken before the splash is seen, so the 2500 ms bound below allows for the
        // splash appearing late.
        long shown = System.currentTimeMillis();
        Object splash = Phone.waitLayer("SplashScreen");
        assertEquals("Banner", ((String[]) Phone.get(splash, "textTop"))[0]);
        String[] bottom = (String[]) Phone.get(splash, "textBottom");
        assertEquals("studio.example", bottom[0]);
        // The second bottom line is the version prefixed with a colon.
        assertEquals(":" + Phone.option("version"), bottom[1]);

        Object menu = Phone.waitLayer("BannerMenu");
        assertTrue(System.currentTimeMillis() - shown > 2500);
        // The home menu has six entries; the first and last texts are checked.
        assertEquals(new Integer(6), Phone.call(menu, "getItemCount", new Object[0]));
        assertEquals("Показать баннер", Phone.call(menu, "getItemText", new Object[] { new Integer(0) }));
        assertEquals("Выход", Phone.call(menu, "getItemText", new Object[] { new Integer(5) }));

        // a key ends the next splash early
        Phone.start();
        Phone.waitLayer("SplashScreen");
        long pressed = System.currentTimeMillis();
        Phone.press(Canvas.FIRE);
        Phone.waitLayer("BannerMenu");
        assertTrue(System.currentTimeMillis() - pressed < 2000);

        // a splash posts the id and waits the time it is given
        final Vector got = new Vector();
        MessageListener listener = Phone.recorder(got);
        SplashScreen own = new SplashScreen(listener, 77);
        // The banner splash (77) is ended by a key after 200 ms, and the library one (78) is given
        // 500 ms, so 77 is expected to arrive first.
        new tube42.lib.ui2.SplashScreen(listener, 78, 500, true, null, null, null);
        Thread.sleep(200);
        own.handleKey(0, 0, true, false);
        for(long end = Phone.deadline(2000); got.size() < 2; )
            Phone.pause(end);
        // Vector.toString joins the elements with ", " inside brackets.
        assertEquals("[77, 78]", got.toString());
    }
}

//EOF
