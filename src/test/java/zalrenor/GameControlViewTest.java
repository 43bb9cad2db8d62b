/*
 * Exercises both sides of GameControlView. The handlers that run on the Swing thread are
 * handleKeyRelease, handleTimePassage and paint. The game-thread calls that block are
 * getInputFromGUI and waitForAnimation. Each thread test starts a game thread, spins until that
 * thread reaches a given blocking state, and then drives the handlers from the test thread.
 */
package zalrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import apcsgame.GameModel;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.function.Consumer;
import javax.swing.JPanel;
import org.junit.jupiter.api.Test;

class GameControlViewTest {

    private final JPanel source = new JPanel();

    /**
     * The instance initializer runs in every new view, so each test starts with a red square
     * filling the whole 40x40 container.
     */
    private final GameControlView<GameModel> view = new GameControlView<GameModel>("p") {
        {
            startObjectContainer(40, 40);
            getObjectContainer().addObject(ObjectContainerTest.square(Color.RED), 0, 0, 40, 40);
        }
    };

    private void release(int code, char c) {
        view.handleKeyRelease(null, 0, new KeyEvent(source, KeyEvent.KEY_RELEASED, 0, 0, code, c));
    }

    private void type(String s) {
        for (char c : s.toCharArray()) {
            // Each character is sent as a release carrying its own key code, the way a keyboard
            // would send it.
            release(KeyEvent.getExtendedKeyCodeForChar(c), c);
        }
    }

    private void enter() {
        release(KeyEvent.VK_ENTER, '\n');
    }

    @Test
    void keyReleasesBuildCommandsThatEnterQueuesInOrder() {
        view.setInputMode("Name?");
        // A backspace on an empty command changes nothing.
        release(KeyEvent.VK_BACK_SPACE, '\b');
        type("go, 2 N!");
        release(KeyEvent.VK_BACK_SPACE, '\b');
        // The comma and '!' were dropped. "N" was kept and then removed by the backspace, which
        // leaves "go 2 ".
        assertEquals("go 2 ", view.getCurrentCommand());
        // Enter queues the command and clears both the command and the prompt.
        enter();
        assertEquals("", view.getCurrentCommand());
        assertEquals("", view.getInputMode());
        // This Enter queues an empty command, and the queue returns commands in the order Enter
        // was pressed.
        enter();
        type("x");
        enter();
        // Three commands are already queued, so none of these calls block.
        assertEquals("go 2 ", view.getInputFromGUI());
        assertEquals("", view.getInputFromGUI());
        assertEquals("x", view.getInputFromGUI());
    }

    private boolean inputRequestDrawsText() {
        BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_ARGB);
        view.paintInputRequest(img.getGraphics(), 200, 100);
        // A fresh ARGB image is all zero, so any nonzero pixel means something was drawn.
        return java.util.Arrays.stream(img.getRGB(0, 0, 200, 100, null, 0, 200)).anyMatch(p -> p != 0);
    }

    @Test
    void paintInputRequestDrawsThePromptAndTheCommand() {
        // With no prompt and no typed command, nothing is drawn.
        assertFalse(inputRequestDrawsText());
        view.setInputMode("Name?");
        assertTrue(inputRequestDrawsText());
        view.setInputMode("");
        type("x");
        // A typed command is drawn even when there is no prompt.
        assertTrue(inputRequestDrawsText());
    }

    private static AnimationBase animation(Consumer<Graphics> painter) {
        // Every animation here has a total of 1000, so elapsed times of 1000 or more end it.
        return new AnimationBase(1000) {
            @Override
            public void paint(Graphics g) {
                painter.accept(g);
            }
        };
    }

    private static void waitUntil(Thread t, Thread.State s) {
        // Spins with no timeout until the thread reaches the state.
        while (t.getState() != s) {
            Thread.onSpinWait();
        }
    }

    @Test
    void waitForAnimationBlocksUntilTheAnimationEndsAndPaintsItUntilThen() throws Exception {
        AnimationBase bar = animation(g -> {
            g.setColor(Color.BLUE);
            g.fillRect(0, 0, 10, 10);
        });
        Thread game = new Thread(() -> view.waitForAnimation(bar));
        game.start();
        // WAITING means the game thread has added the bar and is now inside a wait.
        waitUntil(game, Thread.State.WAITING);
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB);
        view.paint(null, img.getGraphics(), 40, 40);
        // The running animation is painted over the container at 5,5, and the red square still
        // shows elsewhere.
        assertEquals(Color.BLUE.getRGB(), img.getRGB(5, 5));
        assertEquals(Color.RED.getRGB(), img.getRGB(20, 20));

        view.handleTimePassage(null, 0, 600);
        // After 600 of 1000 the game thread must still be blocked. The join gives it 100 ms in
        // which it would otherwise have finished.
        game.join(100);
        assertTrue(game.isAlive());
        // The total is now 1200, which ends the animation and releases the game thread. After that
        // the bar is no longer painted, so 5,5 shows red again.
        view.handleTimePassage(null, 0, 600);
        game.join(5000);
        assertFalse(game.isAlive());
        view.paint(null, img.getGraphics(), 40, 40);
        assertEquals(Color.RED.getRGB(), img.getRGB(5, 5));
    }

    @Test
    void waitForAnimationReturnsWhenTheAnimationEndsBeforeTheGameThreadWaits() throws Exception {
        AnimationBase quick = animation(g -> { });
        Thread game = new Thread(() -> view.waitForAnimation(quick));
        // The game thread stays BLOCKED here after adding the animation. The 2000 then ends the
        // animation before the game thread can wait, so waitForAnimation must see that it is
        // already done instead of waiting forever.
        synchronized (quick) { // holds the game thread between adding the animation and waiting
            game.start();
            waitUntil(game, Thread.State.BLOCKED);
            view.handleTimePassage(null, 0, 2000);
        }
        game.join(5000);
        assertFalse(game.isAlive());
    }

    @Test
    void paintGoesOnWhenTheGameThreadAddsAnAnimationMeanwhile() throws Exception {
        Thread second = new Thread(() -> view.waitForAnimation(animation(g -> { })));
        AnimationBase first = animation(g -> {
            // Runs inside paint: the second thread must add its animation and reach WAITING while
            // paint is still running. This would hang if paint held something that
            // waitForAnimation needs.
            if (second.getState() == Thread.State.NEW) {
                second.start();
                waitUntil(second, Thread.State.WAITING);
            }
        });
        Thread game = new Thread(() -> view.waitForAnimation(first));
        game.start();
        waitUntil(game, Thread.State.WAITING);
        view.paint(null, new BufferedImage(40, 40, BufferedImage.TYPE_INT_ARGB).getGraphics(), 40, 40);
        // Both animations have a total of 1000, so this one call ends both of them and frees both
        // threads.
        view.handleTimePassage(null, 0, 1000);
        game.join(5000);
        second.join(5000);
        assertFalse(game.isAlive() || second.isAlive());
    }
}
