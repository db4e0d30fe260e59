/*
 * Bmob row for one game: an appId plus up to five pointers to Recommend rows. The fields are
 * filled only from stored data, since the class offers getters for the five icon slots and nothing
 * else.
 */
package com.fenravo.game.bmob.entity;

import cn.bmob.v3.BmobObject;

/**
 * One game as stored in Bmob, found by appId. icon1 to icon5 point at the Recommend rows whose
 * icons it recommends; any of them may be empty.
 */
public class Game extends BmobObject{
	
	private static final long serialVersionUID = 1L;
	private String appId;
	private Recommend icon1;
	private Recommend icon2;
	private Recommend icon3;
	private Recommend icon4;
	private Recommend icon5;
	
	public Recommend getIcon1() {
		return icon1;
	}
	
	public Recommend getIcon2() {
		return icon2;
	}
	
	public Recommend getIcon3() {
		return icon3;
	}
	
	public Recommend getIcon4() {
		return icon4;
	}
	
	public Recommend getIcon5() {
		return icon5;
	}
}
