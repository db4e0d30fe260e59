/*
 * Lazily created singleton that starts the backend-driven features, building each helper only when
 * its add method is called. addLeaderboard records the game key and creates the leaderboard
 * helper, so queryRankingUser does nothing until it has run. addExitRecommend and addIconRecommend
 * create their helper and start its query at once, and addBmobUser fetches the user for this
 * device.
 */
package com.fenravo.game.bmob;

import android.util.Log;

import com.fenravo.game.Global;
import com.fenravo.game.Fenravo;
import com.fenravo.game.bmob.entity.LoginUser;
import com.fenravo.game.bmob.helper.ExitRecommendHelper;
import com.fenravo.game.bmob.helper.IconRecommendHelper;
import com.fenravo.game.bmob.helper.LeaderboardHelper;
import com.fenravo.game.bmob.helper.LoginUserHelper;

public class BmobUtil {
	
	private IconRecommendHelper iconHelper;
	
	private ExitRecommendHelper exitHelper;

	private LeaderboardHelper leaderboardHelper;
	private static BmobUtil bmob = null;

	private BmobUtil(){}
	
	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized BmobUtil getInstace() {
		if(bmob == null) {
			bmob = new BmobUtil();
		}
		return bmob;
	}
	
	public void addLeaderboard(String appKey){
		// The global key is set before the helper is built, so the new helper sees the new key.
		Global.BMOB_CURR_GAME_KEY = appKey;
		leaderboardHelper = new LeaderboardHelper();
	}
	
	public void addExitRecommend(){
		exitHelper = new ExitRecommendHelper();
		exitHelper.executeExitQuery();
	}
	
	public void addIconRecommend(){
		iconHelper = new IconRecommendHelper();
		
		// The package name is the value matched against the appId field of Game rows.
		String appId = Global.GAME_ACTIVITY.getPackageName();
		Log.i(Global.TAG, "-------appId="+appId);
		iconHelper.executeIconQuery(appId);
	}
	
	/**
	 * The user is looked up by device id. The result is saved only when it is non-null and
	 * Fenravo.iData exists; otherwise it is dropped silently.
	 */
	public void addBmobUser(){
		LoginUserHelper.executeQueryLoginUser(Global.getDeviceId(), new LoginUserHelper.UserFromBmobCallback() {
			@Override
			public void callback(LoginUser user) {
				if(user != null) {
					if(Fenravo.iData != null)
						Fenravo.iData.saveDataToLocal(user);
				}
			}
		});
	}
	
	public void queryRankingUser(int page, int pageSize, LeaderboardHelper.AllLoginUserCallback callback){
		// Without a prior addLeaderboard the call is ignored and the callback never runs.
		if(leaderboardHelper != null){
			leaderboardHelper.executeQueryAllLoginUser(page, pageSize, callback);
		}
	}

}
