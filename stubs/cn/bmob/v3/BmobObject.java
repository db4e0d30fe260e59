// Stand-in for the Bmob Android SDK (cloud back end, served by no registry here): see README.
package cn.bmob.v3;

import java.io.Serializable;

/** The base of every stored row. */
public class BmobObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String objectId;
}
