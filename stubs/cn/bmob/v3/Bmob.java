// Stand-in for the Bmob Android SDK (cloud back end, served by no registry here): see README.
package cn.bmob.v3;

import android.content.Context;

import java.io.File;

/**
 * Selects the application whose data the queries read: the folder &lt;bmob.dir&gt;/&lt;appKey&gt;/,
 * bmob.dir being a system property, by default stubs/bmob.
 */
public class Bmob {
	
	private static File appDir;
	
	/**
	 * Ignores context; the Bmob SDK starts its cloud client here.
	 */
	public static void initialize(Context context, String appKey) {
		appDir = new File(System.getProperty("bmob.dir", "stubs/bmob"), appKey);
	}
	
	/** The current application's folder, or null before initialize. */
	public static File getAppDir() {
		return appDir;
	}
}
