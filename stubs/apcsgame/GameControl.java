// Stand-in for the apcsgame game framework: only what this project calls.
package apcsgame;

/**
 * Marks the control of a game.
 */
public interface GameControl<GM extends GameModel> {
}
