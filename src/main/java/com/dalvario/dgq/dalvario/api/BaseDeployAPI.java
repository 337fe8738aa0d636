/*
 * Keeps the app's base configuration in one static BaseDeployInfo, reached through a single static
 * BaseDeployAPI bound to the current application context. getInstance recreates the singleton, and
 * clears the configuration, whenever BaseApp reports a different context. getBaseDeployFromServer
 * picks request 10026 or 10025 depending on BaseContext.isJJB and posts it through HttpPostV2 with
 * caching. Cached and successful replies are parsed by setBaseResult into the shared object, so
 * when getDeployInfo(true) sees fresh values depends on when HttpPostV2 delivers its callbacks.
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.httpclient.ApiRequest;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.httpclient.HttpPostWithCacheListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本配置数据层
 */
public class BaseDeployAPI {

	/**
	 * Shared configuration object whose fields setBaseResult updates in place, so holders of the
	 * reference see later updates; after a context change a new object replaces it and old
	 * references keep stale values.
	 */
	private static BaseDeployInfo deployInfo = null;
	/** 配置API类 **/
	private static BaseDeployAPI baseDeployAPI = null;
	private HttpPostV2 httpPostV2;
	/** 所属的应用对象：应用重新创建后换一个新的实例 */
	private Context appContext;

	/**
	 * 基本配置API类
	 * 
	 * @return
	 */
	public static BaseDeployAPI getInstance() {
		// The context check compares references, so only a different application object triggers a
		// rebuild.
		if (null == baseDeployAPI || baseDeployAPI.appContext != BaseApp.getAppContext()) {
			// 新的应用对象从空的配置开始
			deployInfo = null;
			// deployInfo was nulled just before this, so the constructor creates a fresh
			// BaseDeployInfo for the new context.
			baseDeployAPI = new BaseDeployAPI(BaseApp.getAppContext());
		}
		return baseDeployAPI;
	}

	public BaseDeployInfo getDeployInfo() {
		return getDeployInfo(false);
	}

	public BaseDeployInfo getDeployInfo(boolean onlineLoad) {
		if (onlineLoad) {
			getBaseDeployFromServer();
		}
		return deployInfo;
	}

	/** 构造方法 **/
	private BaseDeployAPI(Context context) {
		appContext = context;
		// 初始化基本网络信息
		httpPostV2 = new HttpPostV2(context);
		// Only creates the configuration when none exists, which keeps the shared object across
		// construction.
		if (null == deployInfo)
			// 创建基本配置实体
			deployInfo = new BaseDeployInfo();
	}

	/** 获取基本配置信息 **/
	public void getBaseDeployFromServer() {
		ApiRequest req = null;
		// The JJB build uses request 10026; all other builds use 10025.
		if (BaseContext.isJJB()) {
			req = httpPostV2.apiParamsV2.getApiParam10026();
		} else {
			req = httpPostV2.apiParamsV2.getApiParam10025();
		}
		httpPostV2.doPostWithCache(req,
				new HttpPostWithCacheListener() {

					// Both cache callbacks apply the data whatever the code is; a live result is
					// applied only when code is 0; errors leave the configuration as it was.
					@Override
					public void OnHttpOnLineCache(int code, String msg,  Object jsondata) {
						setBaseResult(jsondata);
					}

					@Override
					public void OnHttpOfflineCache(int code, String msg, Object jsondata) {
						setBaseResult(jsondata);
					}

					@Override
					public void OnHttpExecResult(int code, String msg, Object jsondata) {
						if(code == 0){
							setBaseResult(jsondata);
						}
					}

					@Override
					public void OnHttpError(int code, String msg, Object jsondata) {
						
					}
				});
						
	}

	/**
	 * 回调结果
	 * 
	 * @param jsondata
	 */
	private void setBaseResult(Object jsondata) {
		try {
			// 所需数据放置在 data 中
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			// A reply without a "data" object changes nothing.
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			if (jsonObject2 != null) {
				// 广告页url
				deployInfo.ad_url = jsonObject2.optString("ad_url");
				// qq分享配置相关
				deployInfo.jjb_qq_share_url = jsonObject2
						.optString("jjb_qq_share_url");
				// The share title is read from the key "jjb_qq_share_tmitle" as spelled.
				deployInfo.jjb_qq_share_title = jsonObject2
						.optString("jjb_qq_share_tmitle");
				deployInfo.jjb_qq_share_summary = jsonObject2
						.optString("jjb_qq_share_summary");
				deployInfo.jjb_qq_share_image_url = jsonObject2
						.optString("jjb_qq_share_image_url");

				// optInt and optString supply defaults for absent keys, so a reply missing a key
				// overwrites the earlier value with that default.
				deployInfo.open_ad = jsonObject2.optInt("open_ad");
				deployInfo.ad_img = jsonObject2.optString("ad_img");
				
				deployInfo.dgq_fivestar_key = jsonObject2.optInt("dgq_fivestar_key");
				deployInfo.dgq_exchange_mall = jsonObject2.optInt("dgq_exchange_mall");
				deployInfo.dgq_exchange_mall_old = jsonObject2.optInt("dgq_exchange_mall_old");
				deployInfo.is_new_year = jsonObject2.optInt("is_new_year");
				
				// 钉工圈我的页面需要的webview title 和链接
				deployInfo.frontcover_webview_title_dgq = jsonObject2.optString("frontcover_webview_title_dgq");
				deployInfo.frontcover_webview_url_dgq = jsonObject2.optString("frontcover_webview_url_dgq");
				// 搜索工作的衍生链接
				deployInfo.dgq_good_job_search = jsonObject2.optString("dgq_good_job_search");
			}
		} catch (JSONException e) {
			// Only JSONException is caught; a null jsondata throws from toString() back into the
			// HTTP callback.
			e.printStackTrace();
		}

	}

}
