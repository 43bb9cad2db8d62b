// Stand-in for the apcscvm Control-View-Model game framework: only what this project calls.
package apcscvm;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class GraphicsUtilityFunctions {

    public static Font getFont(int size) {
        return new Font(Font.SANS_SERIF, Font.PLAIN, size);
    }

    /**
     * Draws s in f and in g's colour, centred in the rectangle.
     */
    public static void drawStringWithFontInRectangle(Graphics g, String s, Font f, int x, int y, int w, int h) {
        g.setFont(f);
        FontMetrics fm = g.getFontMetrics(f);
        int sx = x + (w - fm.stringWidth(s)) / 2;
        int sy = y + (h - fm.getHeight()) / 2 + fm.getAscent();
        g.drawString(s, sx, sy);
    }
}
