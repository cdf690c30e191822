package tube42.lib.util;

import java.util.Vector;

import tube42.banner.config.Session;

/**
 * Performs message calls asynchronously in a second thread.
 */
public final class MessageDispatcher implements Runnable {

    /**
     * Created lazily by post; the check is unsynchronized, so the first call is expected from one
     * thread.
     */
    private static MessageDispatcher instance = null;

    private Vector queue;
    private boolean running;

    /**
     * 
     * @param target the listener that receives the call
     * @param what the message id
     * @param pass passed on to the listener
     * @param extra passed on to the listener
     */
    public static void post(MessageListener target, int what, Object pass,
             Object extra) {
       // All posts share one queue and one worker thread, so messages are delivered in posting
       // order.
       if(instance == null) {
           instance = new MessageDispatcher();
       }
       instance.postMessage(target, what, pass, extra);
    }
        
    private MessageDispatcher() {
        queue =  new Vector();
        running = false;
        new Thread(this).start();
    }

    private void postMessage(MessageListener target, int what, Object pass, Object extra) {
        Session s = new Session(what, pass, extra, target);
        synchronized (queue) {
          queue.addElement(s);
          queue.notifyAll();
        }
    }

    /**
     * The second thread reacting to the placed calls.
     */
    public final void run() {

        while (true) {
            try {
                while (true) {
                    Session s = null;
                    synchronized (queue) {
                      // A single wait guarded by if; the second size check below covers a wakeup
                      // with an empty queue.
                      if(queue.size() == 0) {
                          try {
                              queue.wait();
                          } catch (InterruptedException ie) {}
                      }

                      if(queue.size() != 0) {
                            s = (Session) queue.elementAt(0);
                            queue.removeElementAt(0);
                      }
                    }

                    // perform the actual message transaction
                    if(s != null) {
                        MessageListener listener = s.getListener();
                        if(listener != null) {
                            // Listeners run on the dispatcher thread, and a slow one delays every
                            // later message.
                            listener.onMessage(s.getId(), s
                                 .getPayload(), s.getExtra());

                        }
                    }
                }
            } catch (Exception e) {
                System.out.println("[MessageDispatcher] " + e);
                e.printStackTrace();
            }

        }
    }
}
