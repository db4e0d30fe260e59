/*
 * Runnable example of a game wiring in the library under Robolectric. GameActivity's onCreate sets
 * the activity and a printing local store, registers the game key, then starts the user lookup,
 * both recommend downloads and a ranking query. The host test sets an Android id, starts the
 * activity, waits for the downloads, and prints the stored lists and the saved files.
 */
package com.fenravo.game;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

import com.fenravo.game.bmob.BmobUtil;
import com.fenravo.game.bmob.entity.LoginUser;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Example, not a test: a game using the library on the sample data in stubs/bmob. Run it with
 * mvn -B -q test -Dtest=ExampleGame -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	
	/** The game's part. */
	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Set first, because every query below passes GAME_ACTIVITY as its context.
			Global.GAME_ACTIVITY = this;
			Fenravo.iData = new IData() {
				@Override
				public void saveDataToLocal(LoginUser user) {
					System.out.println("user saved: " + user);
				}
			};
			BmobUtil bmob = BmobUtil.getInstace();
			// Must come before addBmobUser and queryRankingUser; the tests show that ranking
			// returns nothing without it.
			bmob.addLeaderboard(BmobUtilTest.GAME_KEY);
			bmob.addBmobUser();
			bmob.addExitRecommend();
			bmob.addIconRecommend();
			bmob.queryRankingUser(0, 10, users -> System.out.println("ranking: " + users));
		}
	}
	
	/** The host's part. */
	@Test
	public void run() throws Exception {
		// Set before the activity is built, since onCreate looks the user up at once; this id
		// becomes the device id Fenravo_a1b2c3d4.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "a1b2c3d4");
		Robolectric.buildActivity(GameActivity.class).setup();
		// Downloads run on a background thread, so this waits before listing the lists and files.
		BmobUtilTest.awaitImageTasks();
		System.out.println("exit list: " + Global.getPreferences().getString(Global.RECOMMEND_EXIT_KEY, null));
		System.out.println("icon list: " + Global.getPreferences().getString(Global.RECOMMEND_ICON_KEY, null));
		System.out.println("files saved: " + Arrays.toString(new File(Global.getFilePath()).list()));
	}
}
