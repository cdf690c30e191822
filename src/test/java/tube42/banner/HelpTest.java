/*
 * Opens the help menu from home before each test, then checks that its items lead where they
 * should. The text screens are compared with resource files read in the test itself, and each
 * screen's Back command must bring back the canvas and the help menu layer.
 */
package tube42.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

/** Help menu: Back goes home; How to use and About show their texts, and Back returns. */
public class HelpTest
{
    @Before
    public void fromHome() throws Exception
    {
        Phone.home();
        // Home item 4 is the help menu.
        Phone.choose("BannerMenu", 4);
        Phone.waitLayer("HelpMenu");
    }

    @Test
    public void backReturnsHome() throws Exception
    {
        Phone.choose("HelpMenu", 0);
        Phone.waitLayer("BannerMenu");
    }

    @Test
    public void howToUseShowsHowtoTxtAndBackReturns() throws Exception
    {
        Phone.choose("HelpMenu", 1);
        Form form = (Form) Phone.waitScreen("HowtoForm");
        // The form's first item must equal the resource text exactly.
        assertEquals(resource("/Howto.txt"), ((StringItem) form.get(0)).getText());

        // Picks the screen's command by its label, as its soft key would; the canvas must return
        // before the layer is checked.
        Phone.command("\u041d\u0430\u0437\u0430\u0434");
        Phone.waitScreen("SyncCanvas");
        Phone.waitLayer("HelpMenu");
    }

    @Test
    public void aboutShowsAboutTxtAndBackReturns() throws Exception
    {
        Phone.choose("HelpMenu", 4);
        Form form = (Form) Phone.waitScreen("AboutScreen");
        String about = resource("/About.txt"), all = "";
        for(int i = 0; i < form.size(); i++)
            all += ((StringItem) form.get(i)).getText() + "\n";
        // The about text need only appear somewhere in the joined items, and on failure the
        // message shows all of them.
        assertTrue(all, all.indexOf(about) >= 0);
        assertTrue(all, all.indexOf("dev@mail.example") >= 0);
        // A " KB" figure must follow some text, so its index must be above zero.
        assertTrue(all, all.indexOf(" KB") > 0);

        Phone.command("\u041d\u0430\u0437\u0430\u0434");
        Phone.waitScreen("SyncCanvas");
        Phone.waitLayer("HelpMenu");
    }

    // one char a byte, as the app reads it
    private String resource(String name) throws Exception
    {
        InputStream in = getClass().getResourceAsStream(name);
        StringBuffer sb = new StringBuffer();
        // Each byte becomes one char with no charset decoding, so only single-byte text can match
        // the form's.
        for(int c; (c = in.read()) != -1; )
            sb.append((char) c);
        return sb.toString();
    }
}

//EOF
