/*
 * Opens each link prompt, from the home menu or from the help menu, and answers it both ways while
 * watching the host's message log for platform requests. Star must log exactly one request for
 * that link's URL, and pound must log none. Either way the prompt must return to its menu, and a
 * Banner MIDlet must still be current.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Links: Yes hands the URL to the host, which answers false, so the app stays; No goes back. */
public class LinksTest
{
    /**
     * Prefix of the host's log line for a platform request; the URL follows it.
     */
    private static final String ASK = "MIDlet requests that the device handle the following URL: ";

    @Test
    public void yesOpensTheUrlAndStaysNoGoesBack() throws Exception
    {
        // home item, help item (-1: none), URL, the menu that Yes and No return to
        Object[][] links = {
            { new Integer(4), new Integer(2), "http://blog.studio.example/?p=???", "HelpMenu" },
            { new Integer(4), new Integer(3), "http://getjar.com/Banner", "HelpMenu" },
            { new Integer(3), new Integer(-1), "http://m.studio.example", "BannerMenu" },
        };
        for(int i = 0; i < links.length; i++) {
            for(int answer = 0; answer < 2; answer++) {
                Phone.home();
                Phone.choose("BannerMenu", ((Integer) links[i][0]).intValue());
                int item = ((Integer) links[i][1]).intValue();
                // -1 marks a link that is reached straight from the home menu.
                if(item >= 0)
                    Phone.choose("HelpMenu", item);
                Phone.waitLayer("MessageBox");

                // The log size before answering, so only requests made by this answer are counted.
                int asked = Phone.log.size();
                Phone.key(answer == 0 ? Canvas.KEY_STAR : Canvas.KEY_POUND);
                Phone.waitLayer((String) links[i][3]);
                if(answer == 0) {
                    // Waits up to five seconds for this exact URL, then checks that it was
                    // requested only once.
                    for(long end = Phone.deadline(5000); !Phone.log.contains(ASK + links[i][2]); )
                        Phone.pause(end);
                    assertEquals(1, count(asked));
                } else {
                    // Waits 300 ms so that a request logged late would still be counted.
                    Thread.sleep(300);
                    assertEquals(0, count(asked));
                }
                assertTrue(Phone.isBanner(MIDletBridge.getCurrentMIDlet()));
            }
        }
    }

    // requests logged since
    private static int count(int from)
    {
        int n = 0;
        for(int i = from; i < Phone.log.size(); i++)
            if(((String) Phone.log.elementAt(i)).startsWith(ASK)) n++;
        return n;
    }
}

//EOF
