/*
 * Runs timed progress animations on a background thread and reports them to one MessageListener.
 * wake cancels any current run, stores the delay, duration and step, and signals the thread. The
 * thread then waits out the delay and sends the start message. It sends the mid message about
 * every step milliseconds while progress climbs to 65535, and it ends with the end message. Each
 * message carries the animator itself, so the listener can read getProgress. cancel sets done and
 * keeps waking the thread until it is idle again.
 */
package tube42.lib.util;

public final class ProgressAnimator implements Runnable {
    
    private MessageListener listener;
    private Object lock;
    private boolean running, done, woken;
    private int startId, endId, midId;
    private long step, duration, delay;
    private int progress;
    
    public ProgressAnimator() {
        listener = null;
        lock = new Object();
        // -1 until the first run. After that it holds the last value computed.
        progress = -1;
        woken = false;
        running = false;
        done = false;
        new Thread(this).start();
    }
    
    public final void run() {
        
        while(true) {
            try {
                synchronized(lock) {
                    // running stays true from wake until the run ends, so cancel can spin on it.
                    done = running = false;
                    // A wake that came before this wait is not lost.
                    if(!woken)
                        lock.wait();

                    woken = done = false;
                    running = true;
                }
                // Holds the full value while the initial delay passes.
                progress = 65535;
                
                if(delay > 0) {
                    synchronized(lock) {
                        // A cancel during the delay ends this wait early. The start message is
                        // still sent, and the loop below is skipped because done is set.
                        lock.wait(delay);
                    }
                }

                long stop = System.currentTimeMillis() + duration;
                if(listener != null)
                    listener.onMessage(startId, this, null);

                while(! done) {
                    // With duration 1000 and 250 ms left, progress is 65535 - 16383750 / 1000 =
                    // 65535 - 16383 = 49152. The 65535L keeps the product in long arithmetic.
                    progress = 65535 - 
                        (int)((65535L * (stop - System.currentTimeMillis())) / duration);
                    // Once the stop time has passed, the remaining time is negative and the value
                    // goes above 65535, so it is capped. The mid message at 65535 is the last one
                    // before the end message.
                    if (progress >= 65535)
                        progress = 65535;

                    if(listener != null)
                        listener.onMessage(midId, this, null);

                    if(progress == 65535)
                        break;

                    synchronized(lock) {
                        // Waits on the lock rather than sleeping, so cancel can cut a step short.
                        lock.wait(step);
                    }
                }
                    
                if(listener != null)
                    listener.onMessage(endId, this, null);
                
            } catch (Exception e) {}                
        }
    }
    
    public final synchronized void setListener(MessageListener listener, int startId, int endId, int midId) {
        this.listener = listener;
        this.startId = startId;
        this.endId = endId;
        this.midId = midId;
    }
    
    public final synchronized void wake(int _delay, int _duration, int _step) {
        // Stops any current run before the new timing is stored. The flag set below lets the
        // worker start the next run even if it has not reached its wait yet.
        cancel();
        delay = _delay;
        duration = _duration;
        step = _step;
        synchronized(lock) {
            woken = true;
            lock.notifyAll();
        }
    }
    
    public final synchronized void cancel() {
        // Busy-loops until the worker sees done and clears running.
        while(running) {
            // Set again on each pass, because the worker clears done when it begins a run.
            done = true;
            synchronized(lock) {
                if(running) { 
                    lock.notifyAll();
                }
            }
        }
    }
    
    public final int getProgress() {
        return progress;
    }
    
    public final boolean isRunning() {
        return running;
    }
}
