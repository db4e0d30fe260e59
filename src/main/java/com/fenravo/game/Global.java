/*
 * Holds process-wide settings and helpers for the rest of the game: mutable static flags for
 * platform, language and stage size, key strings for the Bmob backend and preference entries, and
 * accessors that go through the current activity. GAME_ACTIVITY must be assigned before
 * getPreferences, getFilePath or the Android branch of getDeviceId runs, because each of them
 * dereferences it.
 */
package com.fenravo.game;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenravo.game.common.entity.enums.LocalLanguage;
import com.fenravo.game.common.entity.enums.RunPlatform;

public class Global {
	public final static String FENRAVO_PREFIX = "Fenravo_";
	public final static String TAG = FENRAVO_PREFIX + "Tag";
	public static boolean IMAGE_ENCRYPT = false;
	public static boolean IMAGE_PACKAGE = false;
	public static boolean PREFERENCES_ENCRYPT = false;
	public static RunPlatform runPlatform = RunPlatform.Android;
	public static LocalLanguage LANGUAGE = LocalLanguage.English;
	
	public static float STAGE_WIDTH = 720;
	public static float STAGE_HEIGHT = 1280;
	
	/**
	 * Not final, unlike BMOB_APP_KEY: BmobUtil.addLeaderboard overwrites it with the key it is
	 * given.
	 */
	public static String BMOB_CURR_GAME_KEY = "YOUR_BMOB_APP_KEY";
	public final static String BMOB_APP_KEY = "YOUR_BMOB_APP_KEY";
	
    public final static String RECOMMEND_EXIT_KEY = "exit_key";
    public final static String RECOMMEND_ICON_KEY = "icon_key";
    /**
     * 24*60*60*1000 = 86,400,000 ms, one day, computed in int arithmetic without overflow; both
     * recommend helpers re-download images once this much time has passed since their stored
     * timestamp.
     */
    public final static long IMG_EFFECT_TIME = 24*60*60*1000;
    
    public final static String SOCIALIZE_PREFERENCE_NAME = "Cocos2dxPrefsFile";
    
    public final static String GOOGLE_URL = "market://details?id=";
    public static String CURRENT_GAME_PREFERENCE= "gameData";
    
    public static Activity GAME_ACTIVITY = null;
    
    public static String GAME_LEVEL = "game_level";
    
    /**
     * Private preferences file named by SOCIALIZE_PREFERENCE_NAME; the recommend helpers read
     * their timestamps and load flags here and write their result lists here.
     */
    public static SharedPreferences getPreferences() {
    	return GAME_ACTIVITY.getSharedPreferences(
        		Global.SOCIALIZE_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    
    public static String getFilePath() {
		return GAME_ACTIVITY.getApplicationContext()
				.getFilesDir().getAbsolutePath();
	}
    
    /**
     * On Win32 the id includes the current time, so every call returns a different value. On
     * Android it is "Fenravo_" followed by ANDROID_ID, which stays the same across calls.
     */
    public static String getDeviceId() {
    	if(runPlatform == RunPlatform.Win32) {
    		return FENRAVO_PREFIX+System.currentTimeMillis();
    	}
    	else {
    		String androidId = Settings.Secure.getString(GAME_ACTIVITY.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
    		return FENRAVO_PREFIX+androidId;
    	}
    }
}
