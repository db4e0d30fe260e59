/*
 * Bmob row for one player, read-only here: both fields come from stored data, and toString shows
 * them for logging.
 */
package com.fenravo.game.bmob.entity;

import cn.bmob.v3.BmobObject;

/**
 * One player of a game's own Bmob application, found by deviceId; the leaderboard orders by score.
 */
public class LoginUser extends BmobObject{
	
	private static final long serialVersionUID = 1L;
	private String deviceId;
	/**
	 * Integer rather than int, so a row without a score gives null, and unboxing that null throws.
	 */
	private Integer score;
	
	public String getDeviceId() {
		return deviceId;
	}
	
	public Integer getScore() {
		return score;
	}
	
	@Override
	public String toString() {
		return "LoginUser [deviceId=" + deviceId + ", score=" + score + "]";
	}
	
}
