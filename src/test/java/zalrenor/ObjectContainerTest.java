/*
 * Checks ObjectContainer. Children are drawn in the order they were added, each scaled to its
 * bounds, with empty areas left transparent. Point lookups descend into nested containers using
 * coordinates relative to each one. A picked-up child is hidden until it is dropped, and children
 * can be removed either by a point or by the object itself.
 */
package zalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class ObjectContainerTest {

    /** A one-colour square. */
    static GraphicalObject square(Color c) {
        BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 4, 4);
        // A lambda works here because GraphicalObject's only abstract method is getImage.
        return () -> img;
    }

    static int pixel(Image img, int x, int y) {
        return ((BufferedImage) img).getRGB(x, y);
    }

    @Test
    void drawsLaterChildrenOverEarlierAndSkipsTheHeldOne() {
        ObjectContainer c = new ObjectContainer(40, 40);
        GraphicalObject red = square(Color.RED);
        c.addObject(red, 0, 0, 20, 20);
        c.addObject(square(Color.BLUE), 10, 10, 20, 20);
        Image img = c.getImage();
        // Red covers 0 to 20 and blue covers 10 to 30. At 15,15 the later blue is on top. The 4x4
        // blue image is stretched to 20x20, so 29,29 is still blue, and 35,35 lies outside both
        // and is transparent.
        assertEquals(Color.RED.getRGB(), pixel(img, 5, 5));
        assertEquals(Color.BLUE.getRGB(), pixel(img, 15, 15));
        assertEquals(Color.BLUE.getRGB(), pixel(img, 29, 29)); // scaled to its bounds
        assertEquals(0, pixel(img, 35, 35));

        // Nothing else covers 5,5, so once red is picked up that pixel becomes transparent.
        assertSame(red, c.pickupObject(5, 5));
        assertEquals(0, pixel(c.getImage(), 5, 5));
        c.dropObjectInHand();
        assertEquals(Color.RED.getRGB(), pixel(c.getImage(), 5, 5));
    }

    @Test
    void findsPicksUpAndDropsChildrenInsideNestedContainers() {
        ObjectContainer outer = new ObjectContainer(100, 100);
        ObjectContainer inner = new ObjectContainer(50, 50);
        GraphicalObject a = square(Color.RED);
        GraphicalObject b = square(Color.GREEN);
        outer.addObject(a, 0, 0, 10, 10);
        outer.addObject(inner, 50, 50, 50, 50);
        inner.addObject(b, 10, 10, 10, 10);
        assertSame(a, outer.getObject(5, 5));
        // The point 65,65 lies inside the inner container at 50,50, which makes it 15,15 there and
        // inside b's 10 to 20. The point 55,55 becomes 5,5 inside inner, where there is no child,
        // so inner itself is returned.
        assertSame(b, outer.getObject(65, 65));
        assertSame(inner, outer.getObject(55, 55));
        assertNull(outer.getObject(30, 30));

        // A child of the nested container can be picked up through the outer one, and dropping it
        // puts it back where it was.
        assertSame(b, outer.pickupObject(65, 65));
        assertEquals(0, pixel(outer.getImage(), 65, 65));
        outer.dropObjectInHand();
        assertEquals(Color.GREEN.getRGB(), pixel(outer.getImage(), 65, 65));
    }

    @Test
    void removedChildrenAreNeitherFoundNorDrawn() {
        ObjectContainer c = new ObjectContainer(40, 40);
        GraphicalObject red = square(Color.RED);
        GraphicalObject blue = square(Color.BLUE);
        c.addObject(red, 0, 0, 10, 10);
        c.addObject(blue, 20, 20, 10, 10);
        // Removing by point returns the removed child, and removing by reference takes out the
        // given object.
        assertSame(red, c.removeObject(5, 5));
        c.removeObject(blue);
        assertNull(c.getObject(5, 5));
        assertNull(c.getObject(25, 25));
        assertEquals(0, pixel(c.getImage(), 5, 5));
        assertEquals(0, pixel(c.getImage(), 25, 25));
    }
}
