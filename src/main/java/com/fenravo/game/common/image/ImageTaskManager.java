/*
 * Queues image downloads on one executor shared by every subclass, so exit and icon images
 * download one at a time, in the order they were added. A subclass only supplies the name that
 * prefixes its two preference keys, and a key pair is written only after one of its images is
 * saved.
 */
package com.fenravo.game.common.image;

import android.util.Log;

import com.fenravo.game.Global;
import com.fenravo.game.common.utils.MD5;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images one after another on one background thread. Once an image is saved, the
 * current time is stored under name + "Time" and true under name + "Load" in
 * Global.getPreferences(), which the recommend helpers read for their one-day check.
 */
public abstract class ImageTaskManager {
	
	/**
	 * Static, so all managers share one queue; the tests wait on it by submitting an empty task.
	 */
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	
	private final String name;
	
	protected ImageTaskManager(String name) {
		this.name = name;
	}
	
	/**
	 * Saves url (http: or file:) as savePath + "/" + MD5.getMD5(url).
	 */
	public void addImageTask(final String url, final String savePath) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				// The file name depends only on url, so adding the same url twice rewrites one
				// file; savePath must already exist, as nothing here creates it.
				File file = new File(savePath, MD5.getMD5(url));
				try (InputStream in = new URL(url).openStream()) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (Exception e) {
					Log.d(Global.TAG, "-------- download error url="+url+" msg="+e+" ---------");
					return;
				}
				// commit writes before returning, on this worker thread; the time stored is when
				// the save finished, not when the task was queued.
				Global.getPreferences().edit()
						.putLong(name + "Time", System.currentTimeMillis())
						.putBoolean(name + "Load", true)
						.commit();
			}
		});
	}
}
