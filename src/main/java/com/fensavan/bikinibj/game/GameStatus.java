package com.fensavan.bikinibj.game;

/**
 * Outcome states of a single round, seen from the player.
 */
public enum GameStatus {
  /**
   * A new game. Game not started yet
   */
  NEW,
  PLAY,
  PUSH,
  /**
   * Player lost
   */
  LOST,
  /**
   * Player won this round
   */
  WIN
}
