/*
 * Routes the banner app's screen messages. It owns a single SyncCanvas and swaps or pushes layers
 * onto it: splash, home menu, help, settings, banner and yes/no prompts, each built on first use.
 * Layers are created with this router as their listener and with message ids for their choices, so
 * their replies come back into onMessage. Ids it does not handle fall through to the parent, and
 * the URL ids 303, 305 and 307 are handled here and then also posted on to the parent. Startup
 * runs 0 to the splash, 200 when the splash ends, then 202 for the home menu.
 */
package tube42.banner;

import java.io.InputStream;

import tube42.banner.menu.BannerCanvas;
import tube42.banner.menu.BannerMenu;
import tube42.banner.menu.HelpMenu;
import tube42.banner.menu.SettingsMenu;
import tube42.banner.menu.SplashScreen;
import tube42.banner.menu.SyncCanvas;
import tube42.lib.ui.Screen;
import tube42.lib.ui.Styles;
import tube42.lib.ui2.MessageBox;
import tube42.lib.util.MessageDispatcher;
import tube42.lib.util.MessageListener;

public class BannerInfo implements MessageListener
{
    private MessageListener parent;
    private SyncCanvas canvas;
    private BannerMenu homeMenu;
    private HelpMenu helpMenu;
    private SettingsMenu settingsMenu;
    /**
     * One MessageBox is shared by all prompts; each case calls setup again before pushing it, so
     * its text and answer ids match the prompt being shown.
     */
    private MessageBox alertPrompt;
    private BannerCanvas bannerCanvas;
    
    public BannerInfo(MessageListener parent)
    {
        this.parent = parent;
        this.canvas = new SyncCanvas();
        this.homeMenu = null;
        this.settingsMenu = null;
        this.helpMenu = null;
        this.bannerCanvas = null;
        this.alertPrompt = null;
    }
    
    
    /**
     * Returns the same canvas for the router's whole life; the parent shows it as its page.
     */
    public final Screen getScreen()
    {
        return canvas;
    }
    
    
    public final void onMessage(int type, Object source, Object params)
    {
        try {
            
            switch(type) {
            case 0:
                // show the splash screen
                canvas.showScreen(new SplashScreen(this, 200), 0);
                break;
                
            case 3: // exit prompt
                if(null == alertPrompt) alertPrompt = new MessageBox(this);
                // The answer ids are 201, which asks the parent to exit, and 202, which goes back
                // to the home menu.
                alertPrompt.setup("\u0412\u044b\u0439\u0442\u0438?", "\u0412\u044b\u0445\u043e\u0434", 
                                  "\u0417\u0430\u043a\u0440\u044b\u0442\u044c", 201, 202);
                canvas.pushScreen(alertPrompt, 1);
                break;
                
            case 201: // exit confirmed
                // Sends 3 straight to the parent, where it saves settings and ends the MIDlet; the
                // parent's 3 is not the prompt that 3 opens here.
                parent.onMessage(3, this, null);
                break;
                
            case 200: // splash done
                onMessage(202, this, null);
                break;
                
                
                
            case 202: // home
                // The home menu is given 309, which opens the banner canvas.
                if(null == homeMenu) homeMenu = new BannerMenu(this, 309);
                canvas.showScreen(homeMenu, 0);
                break;
                
            case 301: // help menu
                if(null == helpMenu) {
                    // The help menu gets 202 for back and 300, 304, 306 and 9 for its entries; 300
                    // and 9 are not handled here, so they reach the parent through default.
                    helpMenu = new HelpMenu(this, 202, 
                                            300, 304, 306, 9);
                }
                canvas.pushScreen(helpMenu, 2);
                break;
                
            case 304:
                if(null == alertPrompt) alertPrompt = new MessageBox(this);
                // Yes gives 303 and no gives 301, which returns to the help menu.
                alertPrompt.setup( "\u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u043f\u0435\u0440\u0435\u0439\u0442\u0438 \u043d\u0430 \u0441\u0430\u0439\u0442 \u0430\u0432\u0442\u043e\u0440\u0430 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u044b.\n\n" +
                                  "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c??" , "\u0414\u0430", "\u041d\u0435\u0442", 
                                  303, 301);
                canvas.pushScreen(alertPrompt, 3);
                break;
                
            case 306:
                if(null == alertPrompt) alertPrompt = new MessageBox(this);
                alertPrompt.setup( "\u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u043f\u0435\u0440\u0435\u0439\u0442\u0438 \u043d\u0430 getjar.com\n\n" +
                                  "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c??" , "\u0414\u0430", "\u041d\u0435\u0442", 
                                  305, 301);
                canvas.pushScreen(alertPrompt, 3);
                break;
                
            case 303:
            case 305:
                // The help menu is restored first, then the same id is posted to the parent, which
                // opens the matching URL.
                onMessage(301, this, null);
                MessageDispatcher.post(parent, type, this, params);
                break;
                
            case 308:
                if(null == alertPrompt) alertPrompt = new MessageBox(this);
                alertPrompt.setup("\u0412\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u0441\u043a\u0430\u0447\u0430\u0442\u044c \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u044b\u0435 \u0438\u0433\u0440\u044b \u0438 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f..." +
                                  "\n\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c?",
                          "\u0414\u0430", "\u041d\u0435\u0442",
                          307, 202, 202);
                canvas.pushScreen(alertPrompt, 3);
                break;
                
            case 307:
                onMessage(202, this, null);
                MessageDispatcher.post(parent, type, this, params);
                break;
                
            case 309: // show the banner
                // The banner canvas posts 202 when a key or pointer is released, going back to the
                // home menu.
                if(null == bannerCanvas)  bannerCanvas = new BannerCanvas(this, 202);
                canvas.showScreen(bannerCanvas, 0);
                break;
                
                
            case 10: // settings
                if(null == settingsMenu) {
                    // The settings menu posts 400 when its fullscreen item toggles and 202 when
                    // back is chosen.
                    settingsMenu = new SettingsMenu(this, 400, 202);
                }
                canvas.pushScreen(settingsMenu, 2);
                break;
                
            case 400: // settings changed
                // Theme, fullscreen mode and a repaint are applied at once here; the banner canvas
                // reads the other options again when it next becomes active.
                tube42.banner.config.Session.applyTheme();
                canvas.setFullScreenMode(Styles.fullScreen);
                canvas.repaint();
                break;
                
            default:
                // Unknown ids go to the parent with their original source and params.
                parent.onMessage(type, source, params);
            }
            
        } catch(Exception ex) {
            // After printing, the error is shown as an alert through the parent; the cast succeeds
            // only when the parent is an AppController.
            ex.printStackTrace();
            ((AppController)parent).showError(ex.toString());
        }
    }    
    
    /**
     * A router built this way has no parent or canvas, so getScreen returns null.
     */
    public BannerInfo() {}

    // read a resource file into a string
    public static String readResource(String file)
    {
        // Reads the resource as UTF-8, one char at a time, into a StringBuffer. Any exception
        // makes it return null, and the stream is closed in finally either way.
        InputStream is = null;
        
        try {
            is = file.getClass().getResourceAsStream(file);
            java.io.Reader reader = new java.io.InputStreamReader(is, "UTF-8");
            int c;
            StringBuffer sb = new StringBuffer();
            
            // this could be very slow??
            while( ( c = reader.read()) != -1)
                sb.append((char)c);
            
            return sb.toString();
            
        } catch(Exception ex) {
            return null;
            
        } finally {
            try {
                if(null != is) is.close();
            } catch(Exception ex) { 
            } 
        }
    }
}
