// Stand-in for the apcsgame game framework: only what this project calls.
package apcsgame;

/**
 * Is told of named events in a game.
 */
public interface GameView<GM extends GameModel> {

    void handleGameEvent(GM m, String event);
}
