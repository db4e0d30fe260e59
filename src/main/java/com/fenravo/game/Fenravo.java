/*
 * Holds the game-supplied local store that receives a matched Bmob user.
 */
package com.fenravo.game;

public class Fenravo {
	
	/** Set by the game; null when it keeps no local store. */
	public static IData iData = null;
}
