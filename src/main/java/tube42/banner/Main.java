/*
 * Starts the MIDlet with an AppController as the controller built for it.
 */
package tube42.banner;

import tube42.lib.util.Controller;
import tube42.lib.util.MidletBase;

public class Main extends MidletBase
{

    protected final Controller createController() { return new AppController(this); }
}
