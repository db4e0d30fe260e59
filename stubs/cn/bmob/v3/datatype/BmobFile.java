// Stand-in for the Bmob Android SDK (cloud back end, served by no registry here): see README.
package cn.bmob.v3.datatype;

import android.content.Context;

import cn.bmob.v3.Bmob;

import java.io.File;
import java.io.Serializable;

/** A stored file. A relative url lies in the current application's folder, the file store. */
public class BmobFile implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String url;
	
	public String getFileUrl(Context context) {
		if (url.contains(":")) {
			return url;
		}
		return new File(Bmob.getAppDir(), url).getAbsoluteFile().toURI().toString();
	}
}
