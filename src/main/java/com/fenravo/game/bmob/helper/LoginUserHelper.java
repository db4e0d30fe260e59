/*
 * Looks up the current game's user by device id and always answers through the callback, on
 * success and on failure alike.
 */
package com.fenravo.game.bmob.helper;

import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.fenravo.game.Global;
import com.fenravo.game.bmob.entity.LoginUser;

import java.util.List;

public class LoginUserHelper {//用户查询
	
	public interface UserFromBmobCallback {
		/** The first user with the device id, or null when none matches or the query fails. */
		void callback(LoginUser user);
	}
	
	/**
	 * Users belong to the game's own application, so Bmob is switched to BMOB_CURR_GAME_KEY first.
	 */
	public static void executeQueryLoginUser(String deviceId, final UserFromBmobCallback callback){
		Bmob.initialize(Global.GAME_ACTIVITY, Global.BMOB_CURR_GAME_KEY);
		BmobQuery<LoginUser> bmobQuery = new BmobQuery<LoginUser>();
		bmobQuery.addWhereEqualTo("deviceId", deviceId);
		bmobQuery.findObjects(Global.GAME_ACTIVITY, new FindListener<LoginUser>() {
			
			@Override
			public void onSuccess(List<LoginUser> object) {
				Log.d(Global.TAG, "-------- query user success："+"total="+object.size()+" ---------");
				// Only the first row is passed on, so extra rows with the same deviceId are
				// dropped; an empty list becomes null instead of failing in get(0).
				callback.callback(object.isEmpty() ? null : object.get(0));
			}
			@Override
			public void onError(int code, String msg) {
				Log.d(Global.TAG, "-------- query user error msg="+msg+" ---------");
				// Calling back on failure too means a caller waiting on this lookup is never left
				// without an answer.
				callback.callback(null);
			}
		});
	}
}
