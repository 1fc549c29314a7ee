/*
 * Lazily created singleton holding runtime SDK state: product settings, session values, feature
 * switches, agreement URLs and API domain choices. Third-party parameters are read once from an
 * assets JSON file and cached; getPlatformParams and getShareArray both read through that cache.
 * getLanguage and getApiUrl derive their values from the product settings. setSdkSettings must
 * therefore be called before either, or they throw NullPointerException.
 */
package com.s.core.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.s.core.helper.SFileHelper;
import com.s.core.model.ProductInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK配置信息，存放一些短暂的运行时使用的参数
 */
public final class SConfig {

	/**
	 * Created on the first getInstance call and shared for the life of the process.
	 */
	private static SConfig instance = null;
	
	/** 配置信息 */
	private ProductInfo sdkSettings;
	/** 第三方SDK参数 */
	private JSONObject sdkParams;
	/** 主题色值 */
	private int themeColor;
	/** 对话框主色  */
	private int dialogMainColor;
	/** 声明是否初始化完毕 */
	private boolean initDone;
	/** SDK运行模式 */
	private boolean debug;
	/** 是否为国际版 */
	private boolean overseas;
	/** 未成年人保护开关 */
	private boolean childSafeMode;
	/** 已阅读用户协议 */
	private boolean agreementAccepted;
	/** 限制广告，用于未成年人保护 */
	private boolean limitAds;
	/** 用户ID */
	private String userId = "";
	/** 会话Token 	 */
	private String sessionToken = "";
	/** 渠道ID */
	private String channelId = "";
	
	/** 隐私政策地址 */
	private String privacyUrl = "https://sdk.alpha-games.example/about/privacy";
	/** 用户协议地址 */
	private String userUrl = "https://sdk.alpha-games.example/about/user";
	/** 儿童协议地址 */
	private String childUrl = "https://sdk.alpha-games.example/about/child";
	/** 分享协议地址 */
	private String shareUrl = "https://sdk.alpha-games.example/about/share";
	/** 是否启用分享 */
	private boolean shareEnabled;
	
	/** 平台第三方jSON键 */
	private final String platformKey = "platform";
	private final String shareKey = "share";
	public final String spareUrlChangedKey = "spare_url_changed";
	
	/**
	 * Empty means not yet resolved; getApiUrl fills it from the marketing area on first use.
	 */
	private String apiUrl = "";
	
	/** 备用域名数组 */
	private String[] spareURLs = new String[]{};
	
	/** 备用域名对应的下标 */
	private int spareURLIndex = 0;
	
	public static final SConfig getInstance() {
		if (instance == null) {
			instance = new SConfig();
		}
		return instance;
	}
	
	private SConfig() {}

	public final int getDialogMainColor() {
		return dialogMainColor;
	}

	public final void setDialogMainColor(int dialogMainColor) {
		this.dialogMainColor = dialogMainColor;
	}

	/**
	 * Setting the theme color also overwrites the dialog main color, so a distinct dialog color
	 * must be set after this call.
	 */
	public final void setThemeColor(int themeColor) {
		this.themeColor = themeColor;
		this.setDialogMainColor(themeColor);
	}

	public final boolean isDebug() {
		return debug;
	}

	public final void setDebug(boolean debug) {
		this.debug = debug;
	}

	public final ProductInfo getSdkSettings() {
		return sdkSettings;
	}

	public final void setSdkSettings(ProductInfo sdkSettings) {
		this.sdkSettings = sdkSettings;
	}

	/** SDK 第三方json */
	public final JSONObject loadSdkParams(Context context) {
		// The file is read only while no parsed object is cached. A missing, empty or malformed
		// file leaves sdkParams null, so the read is retried on the next call.
		if (sdkParams == null) {
			String jsonStr = SFileHelper.openAssetsTextFile(context, "SResources/sdkParams.json");
			if (jsonStr != null && jsonStr.length() > 0) {
				try {
					sdkParams = new JSONObject(jsonStr);
				} catch (JSONException e) {
				}
			}
		}
		return sdkParams;
	}

	/** 平台第三方参数 */
	public final JSONObject getPlatformParams(Context context) {

		if(loadSdkParams(context) == null) {
			return null;
		}

		JSONObject json = null;
		// When a platform key exists, its nested object is returned, which is null if that value
		// is not a JSON object. Otherwise the whole parameter object is used.
		if (loadSdkParams(context).has(platformKey)) {
			json = loadSdkParams(context).optJSONObject(platformKey);
		}else {
			json = loadSdkParams(context);
		}
		return json;
	}

	/** 分享第三方参数 */
	public final JSONArray getShareArray(Context context) {

		if(loadSdkParams(context) == null) {
			return null;
		}

		// optJSONArray returns null when the share key is absent or not an array.
		return loadSdkParams(context).optJSONArray(shareKey);
	}

	/** 获取语言类型 */
	public final String getLanguage() {
		String language = "zh-cn"; // 默认中文简体
		// For example, a language value of 2 yields en. A value of 0, or any value without a case,
		// keeps the zh-cn default.
		switch (getSdkSettings().language) {
		case 1:
			language = "zh-tw";
			break;
		case 2:
			language = "en";
			break;
		case 3:
			language = "th";
			break;
		case 4:
			language = "ko";
			break;
		case 5:
			language = "fr";
			break;
		case 6:
			language = "de";
			break;
		case 7:
			language = "es";
			break;
		case 8:
			language = "in";
			break;
		}
		return language;
	}
	
	/** API接口地址，根据配置的市场ID，在此切换 */
	public String getApiUrl() {
		// The URL is resolved once and cached, so later changes to marketingArea have no effect
		// unless setApiURL is called. Setting it to an empty string makes the next call resolve it
		// again.
		if (TextUtils.isEmpty(apiUrl)) {
			switch (getSdkSettings().marketingArea) {
			case 0:
				apiUrl = "https://sdk.alpha-games.example/"; // 默认大陆地区
				break;
			case 1:
				apiUrl = "https://api-tw.alpha-games.example/";
				break;
			case 2:
				apiUrl = "https://api-kr.beta-global.example/";
				break;
			case 3:
				apiUrl = "https://api.beta-global.example/";
				break;
			case 4:
				apiUrl = "https://api-na.beta-global.example/";
				break;
			case 100:
				apiUrl = "https://sdk.gamma-games.example/";
				break;
			case 101:
				apiUrl = "https://sdk.delta-games.example/";
				break;
			case 102:
				apiUrl = "https://sdk.epsilon-games.example/";
				break;
			default:
				// Unlisted marketing areas fall back to the same URL as area 0.
				apiUrl = "https://sdk.alpha-games.example/";
				break;
			}
		}
		return apiUrl;
	}
	
	/** 设置API接口地址 */
	public void setApiURL(String apiURL) {
		this.apiUrl = apiURL;
	}
	
	/** 获取备用域名列表 */
	public String[] getSpareURLs() {
		return spareURLs;
	}

	/** 保存备用域名列表 */
	public void setSpareURLs(String[] spareURLs) {
		this.spareURLs = spareURLs;
	}

	/** 获取备用域名对应的下标 */
	public int getSpareURLIndex() {
		return spareURLIndex;
	}

	/** 保存备用域名对应的下标 */
	public void setSpareURLIndex(int spareURLIndex) {
		this.spareURLIndex = spareURLIndex;
		// Each index change is logged at info level regardless of the debug flag.
		SDebugLog.infoLog("this.spareURLIndex=" +this.spareURLIndex );
	}

	/** 是否为国际版 */
	public boolean isOverseas() {
		return overseas;
	}

	public void setOverseas(boolean overseas) {
		this.overseas = overseas;
	}

	public void setInitDone(boolean initDone) {
		this.initDone = initDone;
	}

	public boolean isChildSafeMode() {
		return childSafeMode;
	}

	public void setChildSafeMode(boolean childSafeMode) {
		this.childSafeMode = childSafeMode;
	}

	public boolean isAgreementAccepted() {
		return agreementAccepted;
	}

	public void setAgreementAccepted(boolean agreementAccepted) {
		this.agreementAccepted = agreementAccepted;
	}

	public boolean isLimitAds() {
		return limitAds;
	}

	public void setLimitAds(boolean limitAds) {
		this.limitAds = limitAds;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getSessionToken() {
		return sessionToken;
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	/** 隐私政策地址 */
	public String getPrivacyUrl() {
		return privacyUrl;
	}

	public void setPrivacyUrl(String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	/** 用户协议地址 */
	public String getUserUrl() {
		return userUrl;
	}

	public void setUserUrl(String userUrl) {
		this.userUrl = userUrl;
	}

	/** 儿童协议地址 */
	public String getChildUrl() {
		return childUrl;
	}

	/** 分享协议地址 */
	public String getShareUrl() {
		return shareUrl;
	}

	/** 是否启用分享 */
	public boolean isShareEnabled() {
		return shareEnabled;
	}

	public void setShareEnabled(boolean shareEnabled) {
		this.shareEnabled = shareEnabled;
	}
}
