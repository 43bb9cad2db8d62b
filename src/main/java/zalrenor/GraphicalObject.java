/*
 * Something that can supply an image of itself for drawing.
 */
package zalrenor;

import java.awt.Image;

public interface GraphicalObject {

    Image getImage();
}
