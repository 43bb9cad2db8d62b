/*
 * Tracks elapsed time against a total and counts as done once that total is reached; start blocks
 * its caller in a wait loop until another thread calls finish.
 */
package zalrenor;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class AnimationBase implements Animation {

    private int totalElapsedTime;
    private int totalTime;
    private boolean finished;

    public AnimationBase() {
        totalElapsedTime = 0;
        totalTime = Integer.MAX_VALUE;
    }

    public AnimationBase(int tt) {
        totalElapsedTime = 0;
        totalTime = tt;
    }

    @Override
    public synchronized void start() {
        try {
            while (!finished) {
                // Returns at once if finish already ran; an interrupt is logged and ends the wait.
                wait();
            }
        } catch (InterruptedException ex) {
            Logger.getLogger(AnimationBase.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void update(int dt) {
        totalElapsedTime += dt;
    }

    protected int getTotalElapsedTime() {
        return totalElapsedTime;
    }

    @Override
    public boolean isDone() {
        return totalElapsedTime >= totalTime;
    }

    protected double getRunTimeFraction() {
        // Multiplying by 1.0 forces floating division: 250 of 500 gives 0.5, and 700 of 500 is
        // capped at 1.
        return Math.min(1, 1.0 * totalElapsedTime / totalTime);
    }

    @Override
    public synchronized void finish() {
        finished = true;
        notify();
    }

}
