/*
 * Builds the startup splash by passing the listener, the forward message, the title, a version
 * line and the /Splash.png image to the library splash screen.
 */
package tube42.banner.menu;

import javax.microedition.lcdui.Image;

import tube42.banner.data.Options;
import tube42.lib.util.MessageListener;

/**
 * Splash screen after midlet startup
 */
public final class SplashScreen extends tube42.lib.ui2.SplashScreen
{
    public SplashScreen(MessageListener navigator, int forwardMsg)
    {
        super(navigator, forwardMsg, 3000, true, loadImage(),
              new String[] { "Banner" },
              new String[] { "studio.example", ":" + Options.version});
    }
    
    // ----------------------------------------------------------------
    
    
    private static Image loadImage()
    {
        Image ret = null;
        try { 
            // createImage failures are swallowed, so the splash gets a null image.
            ret = Image.createImage("/Splash.png");
        } catch(Exception ex) { }
        return ret;
    }
}
