// Stand-in for the apcscvm Control-View-Model game framework: only what this project calls.
package apcscvm;

import java.awt.Graphics;

/**
 * Draws a model into an area of the given width and height.
 */
public interface View<M> {

    void paint(M m, Graphics g, int w, int h);
}
