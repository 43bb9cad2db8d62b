/*
 * Holds graphical objects placed in rectangles and renders them into one image, and lets nested
 * containers be searched by point. Two maps link each rectangle and its object both ways, while a
 * list keeps insertion order so later objects draw over earlier ones. Picking up marks an object
 * as held, which hides it from this container's image until it is dropped. The pickup point is
 * stored so that a drop can be passed on to the nested container that holds the object.
 */
package zalrenor;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;

public class ObjectContainer implements GraphicalObject {

    private HashMap<Rectangle, GraphicalObject> objects;
    private HashMap<GraphicalObject, Rectangle> rectangles;
    private ArrayList<Rectangle> rectList;
    private int width, height;
    private GraphicalObject objectInHand;
    private int xPickup;
    private int yPickup;

    public ObjectContainer(int w, int h) {
        objects = new HashMap<>();
        rectangles = new HashMap<>();
        width = w;
        height = h;
        rectList = new ArrayList<Rectangle>();
    }

    public synchronized Image getImage() {
        // A fresh image is built on each call, so changes show on the next paint.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_4BYTE_ABGR);
        Graphics2D g = image.createGraphics();
        drawBackground(g);
        
        for (Rectangle r : rectList) {
            GraphicalObject o = objects.get(r);
            if (o!=objectInHand){
                Image img = o.getImage();
                g.drawImage(img, r.x, r.y, r.width, r.height, null);
            }
        }
        return image;
    }

    protected void drawBackground(Graphics2D g) {
    }

    public synchronized GraphicalObject getObject(int x, int y) {
        // Map iteration order is not defined, so where rectangles overlap, any one of the hits may
        // be returned.
        for (Rectangle r : objects.keySet()) {

            if (r.contains(x, y)) {
                GraphicalObject obj = objects.get(r);
                if (obj instanceof ObjectContainer) {
                    // look inside nested containers, using coordinates relative to them
                    GraphicalObject subObj = ((ObjectContainer) obj).getObject(x - r.x, y - r.y);
                    // If nothing inside the nested container is hit, the container itself is the
                    // result.
                    if (subObj != null) {
                        return subObj;
                    } else {
                    return obj;
                    }
                } else {
                return obj;
                }
            }
        }
        return null;
    }

    public synchronized void addObject(GraphicalObject o, int x, int y, int w, int h) {
        Rectangle r = new Rectangle(x, y, w, h);
        objects.put(r, o);
        rectangles.put(o, r);
        rectList.add(r);
    }

    public synchronized GraphicalObject removeObject(int x, int y) {

        Rectangle rfinal = null;
        // Unlike getObject, the loop runs on and keeps the last rectangle that contains the point.
        for (Rectangle r : objects.keySet()) {
            if (r.contains(x, y)) {
                rfinal = r;
            }

        }
        if (rfinal != null) {
            GraphicalObject removed = objects.get(rfinal);
            objects.remove(rfinal);
            rectangles.remove(removed);
            rectList.remove(rfinal);
            return removed;
        } else {
            return null;
        }
    }

    public synchronized void removeObject(GraphicalObject o) {
        Rectangle r = rectangles.get(o);
        if (r != null) {
            rectangles.remove(o);
            // Removes the rectangle key only while it still maps to this object.
            objects.remove(r, o);
            rectList.remove(r);
        }
    }

    public synchronized GraphicalObject pickupObject(int x, int y) {
        xPickup=x;
		yPickup=y;
        for (Rectangle r : objects.keySet()) {
            if (r.contains(x, y)) {
                GraphicalObject o = objects.get(r);
                if (o instanceof ObjectContainer) {
                    // Coordinates are made relative to the nested container: a point at (130, 70)
                    // over one placed at (100, 50) becomes (30, 20).
                    GraphicalObject osub = ((ObjectContainer) o).pickupObject(x - r.x, y - r.y);
                    if (osub != null) {
                        return osub;
                    }else {
                    // The nested container is held as a whole only when nothing inside it is at
                    // the point.
                    objectInHand = o;
                    }
                } else {
                    objectInHand = o;
                }
                
            }

        }
        return objectInHand;
    }

    public synchronized void dropObjectInHand() {
        if (objectInHand != null) {
            objectInHand = null;
        } else {// nothing held here; let the container under the pickup point drop its object
            // Uses the point stored by the last pickup to find the nested container that took the
            // object.
            for (Rectangle r : objects.keySet()) {
                if (r.contains(xPickup, yPickup)) {
                    GraphicalObject o = objects.get(r);
                    if (o instanceof ObjectContainer) {
                        ((ObjectContainer) o).dropObjectInHand();
                    
                    }
                }
            }
        }
    }

}
