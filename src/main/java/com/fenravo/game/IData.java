/*
 * Callback through which a matched Bmob user is handed to the game to save.
 */
package com.fenravo.game;

import com.fenravo.game.bmob.entity.LoginUser;

/**
 * The game's own local store, handed in through Fenravo.iData.
 */
public interface IData {
	
	void saveDataToLocal(LoginUser user);
}
