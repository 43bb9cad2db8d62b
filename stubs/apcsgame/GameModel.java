// Stand-in for the apcsgame game framework: only what this project calls.
package apcsgame;

/**
 * The state of a game.
 */
public interface GameModel {
}
