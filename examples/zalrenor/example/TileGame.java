/*
 * Runs a small game in a Swing window. The Swing thread delivers key releases and elapsed time to
 * the GameControlView, and a separate game thread runs play. play asks for a word and blocks until
 * Enter is pressed. It then puts a tile, coloured from the word, into the next of 24 slots and
 * blocks again until a half-second bar animation ends. paint draws the inherited view (the object
 * container with any running animation) and then the input prompt.
 */
package zalrenor.example;

import apcsgame.GameModel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import zalrenor.AnimationBase;
import zalrenor.GameControlView;
import zalrenor.GraphicalObject;

/**
 * A short example game: each typed command places a coloured tile in the next place of the object
 * container and plays a half-second bar. The window, timer and key listener here do the
 * framework's part.
 */
public class TileGame extends GameControlView<TileGame.Model> {

    /**
     * Sizes are in pixels. The slots are 40 wide on a 50 pitch starting at x=10, so the eighth
     * column spans 360 to 400, which is exactly WIDTH. The three rows start at y 100, 150 and 200,
     * so the last row ends at 240, above the bar at y=260.
     */
    private static final int WIDTH = 400, HEIGHT = 300, TILE = 40, COLUMNS = 8, ROWS = 3;

    /** The game keeps its state in the view; the model only names the game. */
    public static class Model implements GameModel {
    }

    /** A square of one colour. */
    private static class Tile implements GraphicalObject {

        /**
         * TYPE_INT_RGB has no alpha, so the tile is fully opaque over whatever lies beneath it.
         */
        private final BufferedImage image = new BufferedImage(TILE, TILE, BufferedImage.TYPE_INT_RGB);

        Tile(Color c) {
            // The image is filled once here, and getImage hands back the same image on every
            // repaint.
            Graphics g = image.getGraphics();
            g.setColor(c);
            g.fillRect(0, 0, TILE, TILE);
            g.dispose();
        }

        @Override
        public Image getImage() {
            return image;
        }
    }

    /** A bar that fills from left to right over half a second. */
    private static class Bar extends AnimationBase {

        Bar() {
            // The total is in the units handleTimePassage receives, which main feeds in
            // microseconds, so 500000 is half a second.
            super(500000);
        }

        @Override
        public void paint(Graphics g) {
            g.setColor(Color.BLUE);
            // The width grows with the fraction of the run time: at 0.5 it is 360 * 0.5 = 180
            // pixels, and at the end it reaches the full 360.
            g.fillRect(20, HEIGHT - 40, (int) ((WIDTH - 40) * getRunTimeFraction()), 10);
        }
    }

    /**
     * Counts every tile ever placed. Only the game thread reads or changes it.
     */
    private int tilesPlaced;

    public TileGame() {
        super("player");
        // play calls getObjectContainer, so the container must exist before play starts.
        startObjectContainer(WIDTH, HEIGHT);
    }

    @Override
    public void paint(Model m, Graphics g, int w, int h) {
        super.paint(m, g, w, h);
        // The prompt and the current command are drawn last, so they appear over the tiles and the
        // bar.
        paintInputRequest(g, w, h);
    }

    /** The game thread: must not run on the timer's thread. */
    public void play() {
        while (true) {
            // Pressing Enter clears the input mode, so the prompt has to be set again on every
            // round.
            setInputMode("Type a word and press Enter");
            String command = getInputFromGUI();
            // Pressing Enter with nothing typed queues an empty command, and this check skips it
            // without placing a tile.
            if (command.isEmpty()) {
                continue;
            }
            // The counter wraps around the 24 slots: the 25th tile (counter 24) goes back to slot
            // 0.
            int place = tilesPlaced++ % (COLUMNS * ROWS);
            // For example, slot 9 gives x = 10 + 1 * 50 = 60 and y = 100 + 1 * 50 = 150.
            int x = 10 + place % COLUMNS * (TILE + 10);
            int y = 100 + place / COLUMNS * (TILE + 10);
            // Takes out the tile an earlier lap left in this slot, so tiles do not pile up in one
            // place.
            getObjectContainer().removeObject(x + 1, y + 1);
            // Color.getHSBColor uses only the fractional part of the hue, so any hash, negative
            // ones included, gives a valid colour. A hash of 540 gives 1.5, which is hue 0.5. The
            // same word always gets the same colour.
            getObjectContainer().addObject(new Tile(Color.getHSBColor(command.hashCode() / 360f, 0.7f, 0.9f)), x, y, TILE, TILE);
            // Holds the next prompt back until the half-second bar has filled.
            waitForAnimation(new Bar());
        }
    }

    public static void main(String[] args) {
        TileGame game = new TileGame();
        Model model = new Model();
        // The window and its listeners are built on the Swing event thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("TileGame");
            JPanel panel = new JPanel() {
                @Override
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    game.paint(model, g, getWidth(), getHeight());
                }
            };
            panel.setPreferredSize(new java.awt.Dimension(WIDTH, HEIGHT));
            panel.setBackground(Color.WHITE);
            // Focus is needed before key events reach the panel, which is why requestFocusInWindow
            // follows once the frame is visible.
            panel.setFocusable(true);
            panel.addKeyListener(new KeyAdapter() {
                @Override
                public void keyReleased(KeyEvent e) {
                    game.handleKeyRelease(model, 0, e);
                    // Repaints so the newly typed character or the cleared command shows at once.
                    panel.repaint();
                }
            });
            // A one-element array lets the timer lambda update the last tick time, because
            // captured locals must be effectively final.
            long[] last = {System.nanoTime()};
            new Timer(20, e -> {
                long now = System.nanoTime();
                // Converts nanoseconds to microseconds: a 20 ms tick gives about 20000.
                game.handleTimePassage(model, 0, (int) ((now - last[0]) / 1000)); // microseconds
                last[0] = now;
                panel.repaint();
            }).start();
            frame.add(panel);
            frame.pack();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.setVisible(true);
            panel.requestFocusInWindow();
        });
        // The game loop gets its own thread, so its blocking calls never hold up the Swing thread.
        new Thread(game::play, "game").start();
    }
}
