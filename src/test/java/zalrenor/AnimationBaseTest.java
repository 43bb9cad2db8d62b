/*
 * Checks AnimationBase's timing: update adds elapsed time, isDone becomes true once the total is
 * reached, and the run-time fraction is elapsed over total, capped at 1.
 */
package zalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics;
import org.junit.jupiter.api.Test;

class AnimationBaseTest {

    /** An animation whose run-time fraction can be read. */
    static class Probe extends AnimationBase {

        Probe(int tt) {
            super(tt);
        }

        /**
         * Exposes the protected fraction so it can be asserted.
         */
        double fraction() {
            return getRunTimeFraction();
        }

        @Override
        public void paint(Graphics g) {
        }
    }

    @Test
    void isDoneOnceTheTotalTimeHasPassedAndClampsTheFraction() {
        Probe p = new Probe(1000);
        p.update(250);
        assertFalse(p.isDone());
        assertEquals(0.25, p.fraction());
        p.update(749);
        assertFalse(p.isDone());
        // After 250 + 749 = 999 of 1000 it is not yet done. This update brings the total to 1500,
        // which finishes the animation, and the fraction is clamped to 1.0 rather than 1.5.
        p.update(501);
        assertTrue(p.isDone());
        assertEquals(1.0, p.fraction());
    }
}
