package tube42.banner.menu;

import tube42.banner.data.Options;
import tube42.lib.ui2.AboutForm;
import tube42.lib.util.MessageListener;

/** 
 * Credits and about page
 */
public final class AboutScreen extends AboutForm
{
    public AboutScreen(MessageListener navigator)
    {
        super(navigator, "Banner", "/About.txt");
        // Adds the run count from Options as an extra item.
        addItem("Runs", " " + Options.runCount);
    }

}
