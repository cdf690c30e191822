package tube42.banner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Test helper: runs the MIDlet in MicroEmulator's headless device, as the host starts it, and
 * drives it through the device's own input path. The app's classes are reached through the
 * MIDlet's class loader.
 */
final class Phone
{
    /** the host's messages, platform requests among them */
    static final Vector log = new Vector();

    /**
     * After the first start, the same device is reinitialised instead of calling Headless.main
     * again.
     */
    private static boolean booted = false;

    /** starts the MIDlet: the first time a new device, later the same device again */
    static void start() throws Exception
    {
        // The old MIDlet is kept so that the wait below ends only on a new instance.
        Object old = MIDletBridge.getCurrentMIDlet();
        if(!booted) {
            booted = true;
            // The listener is added before the device starts, so no host message is missed.
            Message.addListener(new MessageListener() {
                public void showMessage(int level, String title, String text, Throwable t) {
                    log.addElement(text);
                }
            });
            Headless.main(new String[] { "tube42.banner.Main" });
        } else {
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
        // Waits up to 10 s for a new Main instance to appear.
        for(long end = deadline(10000); !isBanner(MIDletBridge.getCurrentMIDlet()) ||
                MIDletBridge.getCurrentMIDlet() == old; )
            pause(end);
    }

    static boolean isBanner(Object midlet)
    {
        // Compared by name because the app's classes come from the MIDlet's own loader, where an
        // instanceof check against the test's class would fail.
        return midlet != null && midlet.getClass().getName().equals("tube42.banner.Main");
    }

    static DisplayAccess display()
    {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    static Displayable current()
    {
        DisplayAccess d = display();
        return d == null ? null : d.getCurrent();
    }

    static Class type(String name) throws Exception
    {
        // Classes loaded through the test's own loader would be separate classes with their own
        // static fields.
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass(name);
    }

    // ---------------------------------------------------------------
    // reflection on the app's classes

    static Object get(Object o, String name) throws Exception
    {
        // Searches superclasses too, so inherited private fields are found.
        return field(o.getClass(), name).get(o);
    }

    static Object option(String name) throws Exception
    {
        // Static field, so it is read with a null target.
        return type("tube42.banner.data.Options").getField(name).get(null);
    }

    static void setOption(String name, Object value) throws Exception
    {
        type("tube42.banner.data.Options").getField(name).set(null, value);
    }

    static Object call(Object o, String name, Object[] args) throws Exception
    {
        // Matches by name and argument count only. The first match in the nearest class wins.
        for(Class c = o.getClass(); c != null; c = c.getSuperclass()) {
            Method[] ms = c.getDeclaredMethods();
            for(int i = 0; i < ms.length; i++) {
                if(ms[i].getName().equals(name) && ms[i].getParameterTypes().length == args.length) {
                    // Lets private and protected methods be called.
                    ms[i].setAccessible(true);
                    return ms[i].invoke(o, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field field(Class c, String name) throws Exception
    {
        for(; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch(NoSuchFieldException ex) { }
        }
        throw new NoSuchFieldException(name);
    }

    /** the layer the canvas shows, null while the display shows something else */
    static Object layer() throws Exception
    {
        Displayable d = current();
        // Only SyncCanvas has layers, so any other screen counts as none.
        if(d == null || !d.getClass().getName().equals("tube42.banner.menu.SyncCanvas"))
            return null;
        return get(d, "current");
    }

    static String layerName() throws Exception
    {
        Object l = layer();
        // The simple class name, which is what the tests compare against.
        return l == null ? null : l.getClass().getName().substring(l.getClass().getName().lastIndexOf('.') + 1);
    }

    /** the router that owns the canvas */
    static Object router() throws Exception
    {
        Object controller = get(MIDletBridge.getCurrentMIDlet(), "controller");
        return get(controller, "router");
    }

    /** a listener that adds each message id it gets to the vector */
    static tube42.lib.util.MessageListener recorder(final Vector got)
    {
        return new tube42.lib.util.MessageListener() {
            public void onMessage(int id, Object pass, Object extra) { got.addElement(new Integer(id)); }
        };
    }

    // ---------------------------------------------------------------
    // waiting

    static long deadline(long ms)
    {
        return System.currentTimeMillis() + ms;
    }

    static void pause(long end)
    {
        // Throws once the deadline has passed, so every wait loop fails instead of hanging. Each
        // call sleeps 20 ms.
        if(System.currentTimeMillis() > end)
            throw new AssertionError("timed out");
        try { Thread.sleep(20); } catch(InterruptedException ex) { }
    }

    /** waits until the MIDlet has ended */
    static void waitEnd()
    {
        for(long end = deadline(5000); isBanner(MIDletBridge.getCurrentMIDlet()); )
            pause(end);
    }

    /** waits until the canvas shows a layer of that class, with no slide running */
    static Object waitLayer(String name) throws Exception
    {
        for(long end = deadline(10000); ; pause(end)) {
            Displayable d = current();
            // pending is null only when no slide is running, so a layer is never returned
            // mid-animation.
            if(name.equals(layerName()) && get(d, "pending") == null)
                return layer();
        }
    }

    /** waits until the display shows a screen of that class */
    static Displayable waitScreen(String name) throws Exception
    {
        for(long end = deadline(10000); ; pause(end)) {
            Displayable d = current();
            // Matched by name suffix for the same class-loader reason as isBanner.
            if(d != null && d.getClass().getName().endsWith("." + name))
                return d;
        }
    }

    /** starts the MIDlet if it doesn't run, else goes home through the router */
    static Object home() throws Exception
    {
        if(!isBanner(MIDletBridge.getCurrentMIDlet()))
            start();
        else if(!"BannerMenu".equals(layerName())) {
            // Posts 202 to the router and then 5 to the controller. The wait below confirms the
            // home menu appears.
            call(router(), "onMessage", new Object[] { new Integer(202), null, null });
            call(get(MIDletBridge.getCurrentMIDlet(), "controller"), "onMessage",
                 new Object[] { new Integer(5), null, null });
        }
        return waitLayer("BannerMenu");
    }

    // ---------------------------------------------------------------
    // input, through the device

    static int code(int gameAction)
    {
        return ((Canvas) current()).getKeyCode(gameAction);
    }

    static void key(int keyCode)
    {
        // Both press and release go through the device, so handlers that act on release still
        // fire.
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
    }

    static void press(int gameAction)
    {
        key(code(gameAction));
    }

    static void tap(int x, int y)
    {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
    }

    /** picks a command of the screen shown, by its label, as its soft key does */
    static void command(String label) throws Exception
    {
        Displayable d = current();
        // getCommands is reached by reflection, and a command is matched by its exact label.
        Vector commands = (Vector) call(d, "getCommands", new Object[0]);
        for(int i = 0; i < commands.size(); i++) {
            Command c = (Command) commands.elementAt(i);
            if(c.getLabel().equals(label)) {
                // Dispatched through the display, as a soft key press would be.
                display().commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** moves the list's selection down to an item, as a user would */
    static void select(Object list, int item) throws Exception
    {
        long end = deadline(5000);
        // Presses down one step at a time and waits for each move, so no extra presses are sent.
        // The list wraps, so every item can be reached.
        for(int at; (at = ((Integer) get(list, "selected")).intValue()) != item; ) {
            press(Canvas.DOWN);
            while(((Integer) get(list, "selected")).intValue() == at)
                pause(end);
        }
    }

    /** picks an item of the list shown on the canvas */
    static void choose(String list, int item) throws Exception
    {
        // Waits for the list with no slide running, then fire picks the item.
        select(waitLayer(list), item);
        press(Canvas.FIRE);
    }
}

//EOF
