/*
 * Top-level message handler for the app: each integer message either opens a screen, is passed to
 * the BannerInfo router, or runs an app action such as exiting or opening a web page. A screen
 * chosen in the switch is shown at the end through showPage. The how-to, about and input screens
 * are built on first use and then reused. Messages 0 and 5 both show the router's canvas, and 0
 * first asks the router to start its splash.
 */
package tube42.banner;

import javax.microedition.lcdui.AlertType;
import javax.microedition.midlet.MIDlet;

import tube42.banner.config.Session;
import tube42.banner.menu.AboutScreen;
import tube42.banner.menu.HowtoForm;
import tube42.lib.ui.InputForm;
import tube42.lib.ui.Screen;
import tube42.lib.util.Controller;
import tube42.lib.util.MessageDispatcher;

/** 
 * MVC controller for the app
 */
public final class AppController extends Controller
{
    private InputForm textInput = null; 
    private HowtoForm howtoForm = null;
    private AboutScreen aboutScreen;

    /**
     * Passing this as the parent lets the router send back any message it does not handle itself,
     * so both classes share one set of message ids.
     */
    private BannerInfo router = new BannerInfo(this);
 
    /** constructor */
    public AppController(MIDlet midlet)
    {
        super(midlet, true);
        // Session is set up once, when the controller is created; its settings are saved again
        // when message 3 exits the app.
        Session.init();
    }
    

    /** main entry point */
    public final void onMessage(int type, Object source, Object params)
    {
        try {
            Screen r = null;
            
            switch(type) {
            // Message 0 has the router put the splash on its canvas, then drops into case 5 so
            // that canvas becomes the shown page.
            case 0:
                router.onMessage(type, source, params);
                // falls through: show the router canvas
                
            case 5:
                r = router.getScreen();
                break;
                
            case 1:
                // Messages 1 and 2 only change the active state of the current page; with no page
                // shown yet they do nothing.
                if(null != currentPage) {
                    currentPage.setActive(false);
                }
                break;
                
            case 2:
                if(null != currentPage) {
                    currentPage.setActive(true);
                }
                break;
                
            case 3: // exit
                if(null != currentPage) {
                    currentPage.setActive(false);
                }

                // Settings are saved before notifyDestroyed so the user's choices survive the
                // exit.
                Session.saveSettings();  
                midlet.notifyDestroyed();
                break;
                
            case 9: // about
                if(null == aboutScreen) {
                    aboutScreen = new AboutScreen(this);
                }
                r = aboutScreen;
                break;
                                
                
                /*
                 * -----------------------------------------
                 *  BANNER STUFF
                 * ----------------------------------------- 
                 */
                   
            case 300: // how to use
                {
                    if(null == howtoForm) {
                        // Its back id is 5, so leaving the how-to form returns to the router
                        // canvas.
                        howtoForm = new HowtoForm(this, 5);
                    }
                    r = howtoForm;                    
                }
                break;
            
            case 305:
                openUrl("http://getjar.com/Banner");
                break;
                
            case 307:
                openUrl("http://m.studio.example");
                break;
            
            case 303:
                openUrl("http://blog.studio.example/?p=???");
                break;
                
            case 310: // enter banner text
                {
                    if(null == textInput) {
                        textInput = new InputForm(this);
                    }
                    
                    // The ids given to the input form come back to this switch: 311 carries the
                    // entered string, and 5 reopens the router canvas.
                    textInput.setup("Enter banner text", tube42.banner.data.Options.text,
                                    311, 5); 
                    r = textInput;
                }
                break;
                
            case 311: // banner text entered
                {
                    // params is cast to String; any other value throws and is caught below,
                    // leaving the old text in place.
                    tube42.banner.data.Options.text = (String)params;
                    MessageDispatcher.post(this, 5, null, null);
                }
                break;
                
                // ---------------------------------------------------------------
                
                
            default:
                System.out.println("Unknown message: " + type);
            }
            
            // Only cases that set r change the displayed page; the URL, exit and text-storing
            // cases leave that to other messages.
            if(null != r) showPage(r);
            
        }catch (Exception ex) {
            // Each exception is printed and swallowed, so one failing message does not escape
            // onMessage.
            System.out.println("[ControllerImpl.post] ERROR: " + ex);
        }
    }

    // open url and then exit the application
    private void openUrl(String url)
    {
        try {
            // In MIDP, platformRequest returns true when the MIDlet must exit before the request
            // can be served, which is why exit (message 3) follows only in that case; exceptions
            // are printed and the app keeps running.
            boolean status = midlet.platformRequest(url);
            
            // only exit if it succeeded
            if(status) {
                onMessage(3, this, null);
            }
            
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    
    public final void showError(String msg)
    {
        showAlert("ERROR", msg, AlertType.ERROR, -2);
    }
    
}
