/*
 * Fetches one page of the current game's users, sorted by descending score, and hands it to a
 * callback. A failed query is only logged, so the callback never fires on error and a caller
 * waiting for a page gets nothing.
 */
package com.fenravo.game.bmob.helper;

import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.fenravo.game.Global;
import com.fenravo.game.bmob.entity.LoginUser;

import java.util.List;

public class LeaderboardHelper {//排行榜
	
	public interface AllLoginUserCallback {
		void callback(List<LoginUser> users);
	}
	
	/**
	 * One page of the game's users, the highest score first; page 0 is the top. Bmob is switched
	 * to BMOB_CURR_GAME_KEY right before the query, as a recommend query may have switched it.
	 */
	public void executeQueryAllLoginUser(int page, int pageSize, final AllLoginUserCallback callback){
		Bmob.initialize(Global.GAME_ACTIVITY, Global.BMOB_CURR_GAME_KEY);
		BmobQuery<LoginUser> bmobQuery = new BmobQuery<LoginUser>();
		bmobQuery.order("-score");
		// Skip counts whole pages: page 2 with pageSize 10 skips 20 users and starts at the 21st.
		bmobQuery.setSkip(page * pageSize);
		// The limit equals pageSize, so the last page may be shorter and a page past the end comes
		// back empty.
		bmobQuery.setLimit(pageSize);
		bmobQuery.findObjects(Global.GAME_ACTIVITY, new FindListener<LoginUser>() {
			
			@Override
			public void onSuccess(List<LoginUser> object) {
				Log.d(Global.TAG, "-------- query ranking success："+"total="+object.size()+" ---------");
				callback.callback(object);
			}
			@Override
			public void onError(int code, String msg) {
				Log.d(Global.TAG, "-------- query ranking error msg="+msg+" ---------");
			}
		});
	}
}
