/*
 * Fetches every recommendation flagged for exit, refreshes their images on disk at most once a
 * day, and stores a list of them in preferences. The constructor reads the file directory and
 * preferences and initializes Bmob, so GAME_ACTIVITY must already be set. The results arrive
 * asynchronously in onSuccess, which decides between returning early and re-downloading.
 */
package com.fenravo.game.bmob.helper;

import android.content.SharedPreferences;
import android.util.Log;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;

import com.fenravo.game.Global;
import com.fenravo.game.bmob.entity.Recommend;
import com.fenravo.game.common.image.ExitRecommendManager;
import com.fenravo.game.common.image.ImageTaskManager;
import com.fenravo.game.common.utils.MD5;

import java.io.File;
import java.util.List;

public class ExitRecommendHelper {//退出推荐
	
	private String savePath;
    private SharedPreferences preferences;
	
	public ExitRecommendHelper() {
		savePath = Global.getFilePath();
     	preferences = Global.getPreferences();
		Bmob.initialize(Global.GAME_ACTIVITY, Global.BMOB_APP_KEY);
	}
	
	/**
     * 查询list集合所有数据
     */
	public void executeExitQuery(){
        BmobQuery<Recommend> bmobQuery = new BmobQuery<Recommend>();
        // Rows are matched only on isExit being true.
        bmobQuery.setCachePolicy(BmobQuery.CachePolicy.CACHE_ELSE_NETWORK);   // 先从缓存获取数据，如果没有，再从网络获取。
        bmobQuery.addWhereEqualTo("isExit", true);
    	bmobQuery.findObjects(Global.GAME_ACTIVITY, new FindListener<Recommend>() {
			
			@Override
			public void onSuccess(List<Recommend> object) {
	            Log.d(Global.TAG, "-------- query exit success："+"total="+object.size()+" ---------");
	           
	            String exitStr = "";
	            ImageTaskManager exitManager = new ExitRecommendManager();
	            
	            // With the default of 0 the elapsed time always exceeds a day, so images are
	            // downloaded. If the stored value was set one hour earlier, the elapsed 3,600,000
	            // ms is under 86,400,000 and isEffect stays true; if exitLoad is also true, the
	            // method returns and keeps the list already stored.
	            long exitTime = preferences.getLong("exitTime", 0);
	            
	            long currTime = System.currentTimeMillis();
	            
	            boolean isEffect = true;
	            if(currTime-exitTime>=Global.IMG_EFFECT_TIME){ 
	            	isEffect = false;
	            }
	            boolean exitLoad = preferences.getBoolean("exitLoad", false);
	            //加载网络图片
				if(isEffect && exitLoad) {
					return;
				}
	            
	            for (int i=0;i<object.size();i++){//遍历全部
	            	Recommend recommend = object.get(i);
	            	// A row without an exit image file is skipped, as the icon helper skips one
	            	// without an icon file.
	            	if(recommend.getExitUrl() == null){
	            		continue;
	            	}
	            	String exitUrl = recommend.getExitUrl().getFileUrl(Global.GAME_ACTIVITY);
	            	// The MD5 of the URL serves as the local file name, so the same URL always
	            	// maps to the same file at savePath/imgName.
	            	String imgName = MD5.getMD5(exitUrl);
	            	if(!isEffect){//时间间隔大于指定时间时重新下载图片
	            		String filePath = savePath + "/" + imgName;
						File file = new File(filePath);
						if(file.exists()){
							// The old copy is deleted before the download is queued again, so the
							// refreshed image replaces it.
							file.delete();
						}
						exitManager.addImageTask(exitUrl, savePath);
	            	}
					// Each entry is "appId-exitRate-md5;". Entries are added even when no download
					// runs, so the list reflects every row from the query that has an exit image.
					exitStr += recommend.getAppId() + "-" + recommend.getExitRate() + "-" + imgName + ";";
				}
	            // The string is empty when no row has an exit image; the previously stored list is
	            // then left unchanged. For example, appId "a" with rate 30 yields "a-30-<md5>;".
	            if(!"".equals(exitStr)){
	            	SharedPreferences.Editor editor = preferences.edit();
					editor.putString(Global.RECOMMEND_EXIT_KEY, exitStr);
					editor.commit();
				}
			}
			@Override
			public void onError(int code, String msg) {
				// Failures are only logged, and preferences are left untouched.
				Log.d(Global.TAG, "-------- query exit error msg="+msg+" ---------");
			}
		});
    }
}
