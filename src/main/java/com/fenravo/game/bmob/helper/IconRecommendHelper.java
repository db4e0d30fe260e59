/*
 * Finds the Game row for this app and collects up to five icon recommendations linked to it. It
 * refreshes their images on disk at most once a day and stores "appId-md5;" entries in
 * preferences. Construction reads the file directory and preferences and initializes Bmob, so
 * GAME_ACTIVITY must already be set. The query result is handled asynchronously in onSuccess.
 */
package com.fenravo.game.bmob.helper;

import android.content.SharedPreferences;
import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.fenravo.game.Global;
import com.fenravo.game.bmob.entity.Game;
import com.fenravo.game.bmob.entity.Recommend;
import com.fenravo.game.common.image.IconRecommendManager;
import com.fenravo.game.common.image.ImageTaskManager;
import com.fenravo.game.common.utils.MD5;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IconRecommendHelper {//图标推荐
	
	private String savePath;
	private SharedPreferences preferences;
	
	public IconRecommendHelper() {
		savePath = Global.getFilePath();
    	preferences = Global.getPreferences();
		Bmob.initialize(Global.GAME_ACTIVITY, Global.BMOB_APP_KEY);
	}
	
	/**
     * 查询list集合所有数据
     */
	public void executeIconQuery(String appId){
        BmobQuery<Game> bmobQuery = new BmobQuery<Game>();
        bmobQuery.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);   // 先从缓存获取数据，如果没有，再从网络获取。
        bmobQuery.addWhereEqualTo("appId", appId);
        // Expands the five pointer fields, so each linked Recommend arrives with its own fields,
        // iconUrl among them.
        bmobQuery.include("icon1,icon2,icon3,icon4,icon5");
        bmobQuery.findObjects(Global.GAME_ACTIVITY, new FindListener<Game>() {
			
			@Override
			public void onSuccess(List<Game> object) {
				Log.d(Global.TAG, "-------- query icon success："+"total="+object.size()+" ---------");
				
				String iconStr = "";
				
				// Only the first matching Game is used. With no match, iconStr stays empty and
				// nothing is written.
				if(object.size() > 0){
					Game game = object.get(0);
					ImageTaskManager iconManager = new IconRecommendManager();
					
					long iconTime = preferences.getLong("iconTime", 0);
		            
		            long currTime = System.currentTimeMillis();
		            
		            boolean isEffect = true;
		            // A stored timestamp of 0 (the default) gives an elapsed time of at least a
		            // day, so icons are downloaded. A timestamp from two hours earlier gives
		            // 7,200,000 ms, less than 86,400,000, so isEffect stays true.
		            if(currTime-iconTime>=Global.IMG_EFFECT_TIME){ 
		            	isEffect = false;
		            }
		            
		            boolean iconLoad = preferences.getBoolean("iconLoad", false);
		            //加载网络图片
					if(isEffect && iconLoad) {
						return;
					}
					
					// The five slots are checked in order; empty slots and icons without an image
					// file are skipped, so fewer than five entries can result.
					List<Recommend> listRecommends = new ArrayList<Recommend>();
					listRecommends.add(game.getIcon1());
					listRecommends.add(game.getIcon2());
					listRecommends.add(game.getIcon3());
					listRecommends.add(game.getIcon4());
					listRecommends.add(game.getIcon5());
					
					for (int i=0;i<listRecommends.size();i++){//遍历全部
						Recommend recommend = listRecommends.get(i);
						if(recommend == null || recommend.getIconUrl() == null){
							continue;
						}
			            	String iconUrl = recommend.getIconUrl().getFileUrl(Global.GAME_ACTIVITY);
			            	// Hashing the URL gives a stable file name, which lets the stale copy
			            	// be found and deleted before it is downloaded again.
			            	String imgName = MD5.getMD5(iconUrl);
			            	if(!isEffect){//时间间隔大于指定时间时重新下载图片
			            		String filePath = savePath + "/" + imgName;
								File file = new File(filePath);
								if(file.exists()){
									file.delete();
								}
								iconManager.addImageTask(iconUrl, savePath);
							}
			            // Unlike exit entries, icon entries carry no rate. An entry is added even
			            // when no download runs, so the list covers every linked icon that has a
			            // file.
			            iconStr += recommend.getAppId() + "-" + imgName + ";";
					}
				}
				
	            if(!"".equals(iconStr)){
	            	SharedPreferences.Editor editor = preferences.edit();
					editor.putString(Global.RECOMMEND_ICON_KEY, iconStr);
					editor.commit();
				}
			}
			@Override
			public void onError(int code, String msg) {
				// Errors are only logged, and the stored list stays as it was.
				Log.d(Global.TAG, "-------- query icon error msg="+msg+" ---------");
			}
		});
    }
}
