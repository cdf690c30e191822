/*
 * Repaints a ScreenCanvas at a steady pace from a background thread that the constructor starts
 * and that never leaves its loop. schedule installs the RepeatFilter, and setPaused stops or
 * resumes the ticking; both change state under one lock and wake the thread. On each tick the
 * filter's accept gets the milliseconds since the last tick, and the canvas is refreshed when it
 * returns true, or when there is no filter.
 */
package tube42.lib.repeat;

import tube42.lib.ui.ScreenCanvas;

public final class RepeatTimer implements Runnable {

    private ScreenCanvas listener;
    private RepeatFilter filter;
    private Object lock, pass;
    private boolean paused, started;
    private int lastDelay;
    
    public RepeatTimer(ScreenCanvas listener) {
        this.listener = listener;
        started = paused = false;
        filter = null;
        pass = null;
        lastDelay = 0;
        lock = new Object();
        // With no filter and lastDelay 0, d is 0 on the first pass, so the new thread goes
        // straight to waiting.
        new Thread(this).start();
    }
    
    // while set, the timer thread waits instead of ticking
    public final void setPaused(boolean paused) {
        synchronized(lock) {
            this.paused = paused;
            lock.notifyAll();
        }
    }
    
    public final void schedule(RepeatFilter filter, Object pass) {
        synchronized(lock) {
            this.filter = filter;
            this.pass = null;
            lock.notifyAll();
        }
    }
        
    public final void run() {
	    long lastTime = System.currentTimeMillis();
        while(true) {
            try {
                int d;
                RepeatFilter whatToDo;
                synchronized(lock) {
                    while(true) {
                        int nextDelay = filter == null ? 0 : 22;
                            
                        // With a filter set, both delays are 22 and d is 22. After the filter is
                        // removed, the first pass gives max(22, 0) = 22, so one last tick runs
                        // with no filter and refreshes the canvas. The next pass gives 0, and the
                        // thread waits.
                        d = Math.max(lastDelay, nextDelay);
                        lastDelay = nextDelay;
                            
                        whatToDo = filter;
                            
                        // Ticks only when not paused; setPaused(true) parks the thread in wait.
                        if(!paused && d > 0)
                            break;
                        lock.wait();
                        // Timing restarts after each wait, so time spent paused or idle is not
                        // reported as elapsed on the next tick.
                        lastTime = System.currentTimeMillis();
                    }
                }
                    
                if(d > 0) {
                    // Sleeps what is left of d since the last tick, but never less than 10 ms.
                    // With d of 22, it sleeps 17 ms when 5 ms have passed and 10 ms when 20 have
                    // passed.
                    long timeToSleep = d - (System.currentTimeMillis() - lastTime);
                    if(timeToSleep < 10) {
                        timeToSleep = 10;
                    }
                    Thread.sleep(timeToSleep);
                    long nextTime = System.currentTimeMillis();
                    // At least 1, so accept never receives zero.
                    int elapsed = Math.max(1, (int)(nextTime - lastTime));
                    // accept runs outside the lock on the filter captured for this pass, so a
                    // schedule call made during the sleep takes effect on the next pass.
                    if(listener != null && (whatToDo == null || whatToDo.accept(elapsed))) {
                        listener.refresh();
                    }
    				lastTime = nextTime;
                }
            } catch (Exception e) {}
        }
    }
}
