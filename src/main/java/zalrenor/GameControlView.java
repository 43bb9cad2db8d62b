/*
 * Base for a game's view and control that links the GUI thread, the timer and the game thread. Key
 * releases build a command line, and Enter queues it in an InputWrapper, where getInputFromGUI
 * blocks until it arrives. waitForAnimation adds an animation to the painted list and blocks the
 * caller until handleTimePassage finds it done and calls finish. paint draws the object
 * container's image, if one was started, then every running animation on top.
 */
package zalrenor;

import apcscvm.Control;
import apcscvm.DefaultControl;
import apcscvm.GraphicsUtilityFunctions;
import apcscvm.View;

import apcsgame.GameControl;
import apcsgame.GameModel;
import apcsgame.GameView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class GameControlView<GM extends GameModel> extends DefaultControl<GM> implements Control<GM>, View<GM>, GameView<GM>, GameControl<GM> {

    private String playerName;
    private String inputMode;
    private List<Animation> animations;
    private ObjectContainer objectContainer;
    private String currentCommand;
    private InputWrapper inputWrapper;
    private Font inputFont;

    public GameControlView(String pn) {
        playerName = pn;
        inputMode = "";
        inputWrapper = new InputWrapper();
        animations = new CopyOnWriteArrayList<Animation>(); // the game thread adds while paint reads
        currentCommand = "";
        inputFont = GraphicsUtilityFunctions.getFont(20);
    }

    public String getPlayerName() {
        return playerName;
    }

    /**
     * Until this is called, paint draws no container image and getObjectContainer returns null.
     */
    protected void startObjectContainer(int w, int h) {
        objectContainer = new ObjectContainer(w, h);
    }

    protected ObjectContainer getObjectContainer() {
        return objectContainer;
    }

    public void paint(GM m, Graphics g, int w, int h) {
        if (objectContainer != null) {
            g.drawImage(objectContainer.getImage(), 0, 0, null);
        }
        for (Animation a : animations) {
            a.paint(g);
        }
    }

    /**
     * Game events are ignored unless a subclass overrides this.
     */
    @Override
    public void handleGameEvent(GM m, String event) {
    }

    protected String getInputMode() {
        return inputMode;
    }

    protected void setInputMode(String mode) {
        inputMode = mode;
    }

    /**
     * Blocks the caller until a command has been entered; commands come back in the order they
     * were entered.
     */
    protected String getInputFromGUI() {
        return inputWrapper.getInput();
    }

    protected void setInputFromGUI(String input) {
        inputWrapper.setInput(input);
    }

    protected void waitForAnimation(Animation a) {
        animations.add(a);
        a.start(); // This will cause this thread to wait until finish() is called in handleTimePassage
    }

    @Override
    public void handleTimePassage(GM m, int ea, int dt) {
        // The size is reread on each pass because removal shrinks the list: with [a, b] and a done
        // at i = 0, a is removed and i drops to -1, so the next pass checks b at index 0.
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).update(dt);
            if (animations.get(i).isDone()) {
                // finishing causes the animating thread to stop blocking
                Animation a = animations.remove(i);
                i--;
                a.finish();
            }
        }

    }

    protected String getCurrentCommand() {
        return currentCommand;
    }

    /**
     * The text is queued before it is cleared, and an empty entry is passed on as an empty string.
     * The input mode is cleared first, so a prompt the game thread sets on reading is kept.
     */
    protected void handleCommandEnter() {
        setInputMode("");
        setInputFromGUI(getCurrentCommand());
        currentCommand = "";
    }

    protected void paintInputRequest(Graphics g, int w, int h) {
        g.setColor(Color.BLACK);
        // The prompt and the typed command are drawn in rectangles 20 pixels apart vertically,
        // inset 20 pixels from each side.
        GraphicsUtilityFunctions.drawStringWithFontInRectangle(g, getInputMode(), inputFont, 20, 20, w - 40, 40);
        GraphicsUtilityFunctions.drawStringWithFontInRectangle(g, getCurrentCommand(), inputFont, 20, 40, w - 40, 40);
    }

    @Override
    public void handleKeyRelease(GM m, int ea, KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
            handleCommandEnter();
        } else if (ke.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
            // Backspace on an empty command does nothing.
            if (currentCommand.length() > 0) {
                currentCommand = currentCommand.substring(0, currentCommand.length() - 1);
            }
        } else {
            char c = ke.getKeyChar();
            // Only letters, digits and spaces are kept; punctuation and other keys are ignored.
            if (Character.isAlphabetic(c) || Character.isDigit(c) || c==' ') {
                currentCommand += c;
            }
        }
    }
}
