/*
 * Row of the backend recommendation table, which the Bmob SDK fills and reads through these
 * getters and setters. appId names the recommended app. iconUrl and exitUrl are files whose URLs
 * the helpers hash into local file names. isExit is the filter for exit recommendations, and
 * exitRate is written into the stored exit list. All fields are wrapper types and may be null: a
 * null exitRate appears as "null" inside that string.
 */
package com.fenravo.game.bmob.entity;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Recommend extends BmobObject{
	
	private static final long serialVersionUID = 1L;
	private String appId;
	private BmobFile iconUrl;
	private Boolean isIcon;
	private BmobFile exitUrl;
	private Boolean isExit;
	private Integer exitRate;
	
	public String getAppId() {
		return appId;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
	}
	
	public BmobFile getIconUrl() {
		return iconUrl;
	}
	
	public void setIconUrl(BmobFile iconUrl) {
		this.iconUrl = iconUrl;
	}
	
	public Boolean getIsIcon() {
		return isIcon;
	}
	
	public void setIsIcon(Boolean isIcon) {
		this.isIcon = isIcon;
	}
	
	public BmobFile getExitUrl() {
		return exitUrl;
	}
	
	public void setExitUrl(BmobFile exitUrl) {
		this.exitUrl = exitUrl;
	}
	
	public Boolean getIsExit() {
		return isExit;
	}
	
	public void setIsExit(Boolean isExit) {
		this.isExit = isExit;
	}
	
	public Integer getExitRate() {
		return exitRate;
	}
	
	public void setExitRate(Integer exitRate) {
		this.exitRate = exitRate;
	}
	
	@Override
	public String toString() {
		return "Recommend [appId=" + appId + ", iconUrl=" + iconUrl
				+ ", isIcon=" + isIcon + ", exitUrl=" + exitUrl + ", isExit="
				+ isExit + ", exitRate=" + exitRate + "]";
	}
	
}
