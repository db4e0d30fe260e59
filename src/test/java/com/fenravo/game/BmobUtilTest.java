/*
 * Robolectric tests of the recommend, login-user and ranking flows, run against the sample tables
 * under stubs/bmob. setUp resets the BmobUtil singleton, the current game key and the local store,
 * and builds a fresh activity, so each test starts unconfigured. Image downloads run on the shared
 * background thread, so tests call awaitImageTasks before checking files or preferences. Queries
 * answer before returning, so the user and ranking tests need no waiting.
 */
package com.fenravo.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.fenravo.game.bmob.BmobUtil;
import com.fenravo.game.bmob.entity.LoginUser;
import com.fenravo.game.bmob.helper.LeaderboardHelper;
import com.fenravo.game.common.image.ImageTaskManager;
import com.fenravo.game.common.utils.MD5;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BmobUtilTest {
	
	/**
	 * Key of the sample game's own application; addLeaderboard switches to it, and ExampleGame
	 * reuses it.
	 */
	static final String GAME_KEY = "SAMPLE_GAME_KEY";
	/**
	 * Sample images in this folder resolve to the same file: URLs the recommend code downloads, so
	 * their hashes match the saved names.
	 */
	private static final File RECOMMEND_DIR = new File("stubs/bmob/" + Global.BMOB_APP_KEY).getAbsoluteFile();
	
	private Activity activity;
	private SharedPreferences preferences;
	
	@Before
	public void setUp() throws Exception {
		// Clears the private static singleton by reflection, so getInstace builds a new one
		// instead of carrying state over from an earlier test.
		Field bmob = BmobUtil.class.getDeclaredField("bmob");
		bmob.setAccessible(true);
		bmob.set(null, null);
		// Restores the recommend key, as addLeaderboard in an earlier test switches it to
		// GAME_KEY.
		Global.BMOB_CURR_GAME_KEY = Global.BMOB_APP_KEY;
		// Without this, a store set by an earlier test would still receive users.
		Fenravo.iData = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Global.GAME_ACTIVITY = activity;
		preferences = Global.getPreferences();
	}
	
	/** Waits until every image task queued so far has run. */
	static void awaitImageTasks() throws Exception {
		// The executor runs one task at a time, in order, so once an empty task finishes every
		// earlier download has ended; the 10 second limit turns a hang into a TimeoutException.
		Field executor = ImageTaskManager.class.getDeclaredField("EXECUTOR");
		executor.setAccessible(true);
		((ExecutorService) executor.get(null)).submit(() -> {}).get(10, TimeUnit.SECONDS);
	}
	
	private static String url(String sample) {
		// An absolute file: URI built from the folder and sample name, the same form BmobFile
		// returns for a relative url.
		return new File(RECOMMEND_DIR, sample).toURI().toString();
	}
	
	private static File saved(String sample) {
		// Where addImageTask saves that sample: the download folder plus the hash of its URL.
		return new File(Global.getFilePath(), MD5.getMD5(url(sample)));
	}
	
	@Test
	public void exitRecommendStoresEveryExitRowWithAnImage() throws Exception {
		BmobUtil.getInstace().addExitRecommend();
		awaitImageTasks();
		
		// Each entry is the package, a number from the row and the image hash, joined by '-' and
		// ended by ';', in row order.
		assertEquals("com.example.alpha-60-" + MD5.getMD5(url("exit_alpha.png")) + ";"
				+ "com.example.beta-40-" + MD5.getMD5(url("exit_beta.png")) + ";",
				preferences.getString(Global.RECOMMEND_EXIT_KEY, null));
		// Comparing bytes shows that the file was copied unchanged, not just created.
		assertArrayEquals(Files.readAllBytes(new File(RECOMMEND_DIR, "exit_alpha.png").toPath()),
				Files.readAllBytes(saved("exit_alpha.png").toPath()));
		assertTrue(saved("exit_beta.png").exists());
		// Pins getMD5 to the standard digest of "abc", so stored names stay 32-character
		// lower-case hex.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMD5("abc"));
	}
	
	@Test
	public void exitImagesAreFetchedAgainOnlyWhenADayOld() throws Exception {
		BmobUtil.getInstace().addExitRecommend();
		awaitImageTasks();
		File alpha = saved("exit_alpha.png");
		
		// Deleting the file leaves exitTime fresh, so the next call must not fetch it again.
		assertTrue(alpha.delete());
		BmobUtil.getInstace().addExitRecommend();
		awaitImageTasks();
		// The file is still missing, which shows the second call skipped the download while
		// exitTime was recent.
		assertFalse(alpha.exists());
		
		// Backdating exitTime makes it at least IMG_EFFECT_TIME old when checked, so the third
		// call downloads again.
		preferences.edit().putLong("exitTime", System.currentTimeMillis() - Global.IMG_EFFECT_TIME).commit();
		BmobUtil.getInstace().addExitRecommend();
		awaitImageTasks();
		assertTrue(alpha.exists());
	}
	
	@Test
	public void iconRecommendStoresFilledSlotsInOrder() throws Exception {
		BmobUtil.getInstace().addIconRecommend();
		awaitImageTasks();
		
		// Unlike exit entries, icon entries have no middle number; the expected order, beta before
		// alpha with no gamma, is not alphabetical, so it checks that the filled slots keep their
		// order.
		assertEquals("com.example.beta-" + MD5.getMD5(url("icon_beta.png")) + ";"
				+ "com.example.alpha-" + MD5.getMD5(url("icon_alpha.png")) + ";"
				+ "com.example.delta-" + MD5.getMD5(url("icon_delta.png")) + ";",
				preferences.getString(Global.RECOMMEND_ICON_KEY, null));
		for (String icon : new String[] {"icon_beta.png", "icon_alpha.png", "icon_delta.png"}) {
			// Passing the file name as the message shows which icon is missing.
			assertTrue(icon, saved(icon).exists());
		}
	}
	
	@Test
	public void bmobUserIsSavedOnlyWhenTheDeviceMatches() {
		List<LoginUser> saved = new ArrayList<LoginUser>();
		// The method reference makes the store append each saved user to the list.
		Fenravo.iData = saved::add;
		// Users live in the game's application, so the game key is set before the lookup.
		BmobUtil.getInstace().addLeaderboard(GAME_KEY);
		
		// The device id searched is the Android id prefixed with "Fenravo_", as the next assertion
		// shows.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "e5f6a7b8");
		// No waiting is needed, as the query here calls back before findObjects returns.
		BmobUtil.getInstace().addBmobUser();
		assertEquals(1, saved.size());
		assertEquals("Fenravo_e5f6a7b8", saved.get(0).getDeviceId());
		
		// An Android id with no matching row adds nothing, so the store is called only on a match.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "00000000");
		BmobUtil.getInstace().addBmobUser();
		assertEquals(1, saved.size());
	}
	
	@Test
	public void rankingPagesComeFromTheGameKeyByScore() throws Exception {
		List<List<Integer>> pages = new ArrayList<List<Integer>>();
		LeaderboardHelper.AllLoginUserCallback callback = users ->
				pages.add(users.stream().map(LoginUser::getScore).collect(Collectors.toList()));
		// Before addLeaderboard no ranking query reaches the callback, so nothing is recorded.
		BmobUtil.getInstace().queryRankingUser(0, 2, callback);
		assertTrue(pages.isEmpty());
		
		BmobUtil.getInstace().addLeaderboard(GAME_KEY);
		// The exit recommend call in between may switch Bmob to the recommend application; ranking
		// still reads the game's users because the query initializes with the current game key.
		BmobUtil.getInstace().addExitRecommend();
		awaitImageTasks();
		BmobUtil.getInstace().queryRankingUser(0, 2, callback);
		BmobUtil.getInstace().queryRankingUser(1, 2, callback);
		// Pages of two by descending score: page 0 skips none and page 1 skips two, giving 410,
		// 340 and then 200, 120.
		assertEquals(Arrays.asList(Arrays.asList(410, 340), Arrays.asList(200, 120)), pages);
	}
}
