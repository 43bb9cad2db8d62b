/*
 * Contract for a timed animation that is started, updated, painted and finished.
 */
package zalrenor;

import java.awt.Graphics;

public interface Animation {

    public void start();

    public void update(int microseconds);

    public void paint(Graphics g);

    public boolean isDone();

    public void finish();
}
