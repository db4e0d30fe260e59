/*
 * Image downloader whose name "icon" makes saves record iconTime and iconLoad.
 */
package com.fenravo.game.common.image;

public class IconRecommendManager extends ImageTaskManager {//图标推荐图片
	
	public IconRecommendManager() {
		super("icon");
	}
}
