// Stand-in for the Bmob Android SDK (cloud back end, served by no registry here): see README.
package cn.bmob.v3.listener;

import java.util.List;

/** Subclassed anonymously; the row type is read from the type argument. */
public abstract class FindListener<T> {
	
	public abstract void onSuccess(List<T> object);
	
	public abstract void onError(int code, String msg);
}
