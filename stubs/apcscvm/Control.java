// Stand-in for the apcscvm Control-View-Model game framework: only what this project calls.
package apcscvm;

import java.awt.event.KeyEvent;

/**
 * Receives the passage of time and key releases for a model.
 */
public interface Control<M> {

    void handleTimePassage(M m, int ea, int dt);

    void handleKeyRelease(M m, int ea, KeyEvent ke);
}
