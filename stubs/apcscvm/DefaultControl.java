// Stand-in for the apcscvm Control-View-Model game framework: only what this project calls.
package apcscvm;

import java.awt.event.KeyEvent;

/**
 * A control that ignores every event; subclasses override what they handle.
 */
public class DefaultControl<M> implements Control<M> {

    @Override
    public void handleTimePassage(M m, int ea, int dt) {
    }

    @Override
    public void handleKeyRelease(M m, int ea, KeyEvent ke) {
    }
}
