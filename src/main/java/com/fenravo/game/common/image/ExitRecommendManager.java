/*
 * Image downloader whose name "exit" makes saves record exitTime and exitLoad.
 */
package com.fenravo.game.common.image;

public class ExitRecommendManager extends ImageTaskManager {//退出推荐图片
	
	public ExitRecommendManager() {
		super("exit");
	}
}
