/*
 * Holds the SDK's runtime settings in one shared instance that is created on first use. These
 * settings are the debug flag, the app info, the dialog colour, the API host and spare hosts,
 * feature switches, agreement links and device ids. The parsed sdkParams.json from assets is
 * cached after the first successful read, and the platform and share sections are taken from that
 * cached object. getApiURL picks a host from the app info's marketing area only while apiURL is
 * still empty. For that reason setAppInfo must run before getApiURL or getLanguageString is first
 * called.
 */
package com.s.core.common;

import android.content.Context;
import android.text.TextUtils;

import com.s.core.entity.SAppInfo;
import com.s.core.helper.SFileHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK数据中心
 */
public final class SDataCenter {

	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static SDataCenter sInstance;

	/**
	 * Top-level key of sdkParams.json whose object, when present, is used instead of the whole
	 * file as the platform params.
	 */
	private final String KEY_PLATFORM = "platform";
	/**
	 * Top-level key of sdkParams.json holding the share settings array.
	 */
	private final String KEY_SHARE = "share";
	public final String KEY_SPARE_URL_CHANGED = "spare_url_changed";

	/// 是否调用debug模式
	private boolean isDebug;
	/// 应用信息的实体类
	private SAppInfo appInfo;
	/// 对话框主色
	private int dialogMainColor;
	/**
	 * Written through setCertificationColor, which also overwrites dialogMainColor.
	 */
	@Deprecated
	private int certificationColor;
	/// sdkParams.json文件的内容
	private JSONObject jsonSDKParams;

	/// 接口域名
	private String apiURL = "";
	/// 备用域名地址
	private String[] spareURLs = {};
	/// 备用的下标
	private int spareURLIndex = 0;
	/// 是否启用备用域名
	private boolean isUseSpareURL;
	/// 备用域名是否变更过
	private boolean isApiUrlChanged;
	/// 是否海外
	private boolean isOverseas;
	/// 屏幕截图开关
	private boolean isScreenShotEnabled;
	/// 网络故障上报开关
	private boolean isNetReportEnabled;
	
	/// 隐私协议链接
	private String privacyUrl = "http://api.portal-a.example/about/privacy";
	/// 用户协议链接
	private String policyUrl = "http://api.portal-a.example/about/user";
	// 未成年人保护链接
	private String childPrivacyUrl = "http://api.portal-a.example/about/child";
	// 第三方SDK列表链接
	private String thirdShareListUrl = "http://api.portal-a.example/about/share";
	
	/// 是否显示国内隐私协议弹窗
	private boolean isShowProtocolDialog;
	
	/**
	 * Device identifiers start as empty strings; nothing here fetches them, so they stay empty
	 * until a setter stores a value.
	 */
	private String oaid = "";
	private String vaid = "";
	private String aaid = "";

	/**
	 * Private, so getInstance is the only way to obtain the object.
	 */
	private SDataCenter() {
	};

	/**
	 * The first call creates the instance and later calls return that same object, so all SDK code
	 * shares one set of fields.
	 */
	public static final SDataCenter getInstance() {
		if (sInstance == null) {
			sInstance = new SDataCenter();
		}
		return sInstance;
	}

	public final int getDialogMainColor() {
		return dialogMainColor;
	}

	public final void setDialogMainColor(int dialogMainColor) {
		this.dialogMainColor = dialogMainColor;
	}

	@Deprecated
	public final int getCertificationColor() {
		return certificationColor;
	}

	public final void setCertificationColor(int certificationColor) {
		this.certificationColor = certificationColor;
		// Mirrors the value into dialogMainColor, so whichever of the two setters ran last decides
		// what getDialogMainColor returns.
		setDialogMainColor(certificationColor);
	}

	public final boolean isDebug() {
		return isDebug;
	}

	public final void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public final SAppInfo getAppInfo() {
		return appInfo;
	}

	public final void setAppInfo(SAppInfo appInfo) {
		this.appInfo = appInfo;
	}

	/**
	 * 从Assets文件里读取sdkParams.json文件
	 * 
	 * @param context
	 * @return
	 */
	public final JSONObject getSDKParams(Context context) {
		/** 仅加载一次 **/
		if (jsonSDKParams == null) {
			// A null or empty result skips parsing and leaves the cache null, so the next call
			// reads the file again.
			String parmas = SFileHelper.openAssetsTextFile(context, "SResources/sdkParams.json");

			if (parmas != null && parmas.length() > 0) {
				try {
					// Malformed JSON is caught silently and the cache stays null, so each later
					// call retries the read and the parse.
					jsonSDKParams = new JSONObject(parmas);
				} catch (JSONException e) {
				}
			}
		}
		return jsonSDKParams;
	}

	public final JSONObject getPlatformSDKParams(Context context) {
		// For a file such as {"platform":{...},"share":[...]} this returns the inner platform
		// object. A file without a platform key returns the whole file, and a missing or
		// unreadable file returns null.
		return getSDKParams(context) == null ? null
				: getSDKParams(context).has(KEY_PLATFORM) ? getSDKParams(context).optJSONObject(KEY_PLATFORM)
						: getSDKParams(context);
	}

	public final JSONArray getShareSDKParams(Context context) {
		// Null when the file failed to load; optJSONArray also returns null when share is absent
		// or is not an array.
		return getSDKParams(context) == null ? null : getSDKParams(context).optJSONArray(KEY_SHARE);
	}

	public final String getLanguageString() {
		// Needs setAppInfo to have run first, or this dereferences null. Codes 1 to 8 map to the
		// tags below, and 0 or any other value falls back to zh-cn.
		int language = getAppInfo().language;
		String languageStr = "";
		switch (language) {
		case 1:
			languageStr = "zh-tw";
			break;
		case 2:
			languageStr = "en";
			break;
		case 3:
			languageStr = "th";
			break;
		case 4:
			languageStr = "ko";
			break;
		case 5:
			languageStr = "fr";
			break;
		case 6:
			languageStr = "de";
			break;
		case 7:
			languageStr = "es";
			break;
		case 8:
			languageStr = "in";
			break;
		default:
			languageStr = "zh-cn";
			break;
		}
		return languageStr;
	}

	public String getApiURL() {

		// A null or empty apiURL means no host has been chosen yet. Once it is set, by this switch
		// or by setApiURL, the marketing area is not consulted again.
		if (TextUtils.isEmpty(apiURL)) {
			// 按发行区域选择接口域名

			switch (getAppInfo().marketingArea) {

			case 0:
				apiURL = "http://api.portal-a.example/";
				break;

			// 台湾地区
			case 1:
				apiURL = "http://api-tw.portal-a.example/";
				break;
				
			// 韩国地区
			case 2:
				apiURL = "http://api-kr.portal-b.example/";
				break;
				
			case 3:
				apiURL = "http://api.portal-b.example/";
				break;
				
			case 4:
				apiURL = "http://api-na.portal-b.example/";
				break;

			case 100:
				apiURL = "http://api.portal-c.example/";
				break;

			case 101:
				apiURL = "http://api.portal-d.example/";
				break;

			case 102:
				apiURL = "http://api.portal-e.example/";
				break;

			default:
				apiURL = "http://api.portal-a.example/";
				break;
			}
		}

		return apiURL;
	}

	/**
	 * 更新API的URL
	 * 
	 * @param url
	 */
	public void setApiURL(String url) {
		// Passing null or an empty string makes the next getApiURL call choose a host from the
		// marketing area again.
		apiURL = url;
	}

	public String[] getSpareURLs() {
		return spareURLs;
	}

	public void setSpareURLs(String[] array) {
		// The array is stored as given, and spareURLIndex keeps its current value.
		spareURLs = array;
	}

	public int getSpareURLIndex() {
		return spareURLIndex;
	}

	public void setSpareURLIndex(int index) {
		spareURLIndex = index;
		// Each change is logged at info level whether or not debug mode is on.
		SLog.i("this.spareURLIndex=" + spareURLIndex);
	}

	public boolean isOverseas() {
		return isOverseas;
	}

	public void setOverseas(boolean isOverseas) {
		this.isOverseas = isOverseas;
	}

	public boolean isScreenShotEnabled() {
		return isScreenShotEnabled;
	}

	public void setScreenShotEnabled(boolean isScreenShotEnabled) {
		this.isScreenShotEnabled = isScreenShotEnabled;
	}

	public boolean isNetReportEnabled() {
		return isNetReportEnabled;
	}

	public void setNetReportEnabled(boolean isNetReportEnabled) {
		this.isNetReportEnabled = isNetReportEnabled;
	}

	public boolean isUseSpareURL() {
		return isUseSpareURL;
	}

	public void setUseSpareURL(boolean isUseSpareURL) {
		this.isUseSpareURL = isUseSpareURL;
	}

	public boolean isApiUrlChanged() {
		return isApiUrlChanged;
	}

	public void setApiUrlChanged(boolean isApiUrlChanged) {
		this.isApiUrlChanged = isApiUrlChanged;
	}

	public String getOaid() {
		return oaid;
	}

	public void setOaid(String oaid) {
		this.oaid = oaid;
	}

	public String getVaid() {
		return vaid;
	}

	public void setVaid(String vaid) {
		this.vaid = vaid;
	}

	public String getAaid() {
		return aaid;
	}

	public void setAaid(String aaid) {
		this.aaid = aaid;
	}
	
	public String getPrivacyUrl() {
		return privacyUrl;
	}

	public void setPrivacyUrl(String privacyUrl) {
		this.privacyUrl = privacyUrl;
	}

	public String getPolicyUrl() {
		return policyUrl;
	}

	public void setPolicyUrl(String policyUrl) {
		this.policyUrl = policyUrl;
	}

	public String getChildPrivacyUrl() {
		return childPrivacyUrl;
	}

	public void setChildPrivacyUrl(String childPrivacyUrl) {
		this.childPrivacyUrl = childPrivacyUrl;
	}

	public String getThirdShareListUrl() {
		return thirdShareListUrl;
	}

	public void setThirdShareListUrl(String thirdShareListUrl) {
		this.thirdShareListUrl = thirdShareListUrl;
	}

	public boolean isShowProtocolDialog() {
		return isShowProtocolDialog;
	}

	public void setShowProtocolDialog(boolean isShowProtocolDialog) {
		this.isShowProtocolDialog = isShowProtocolDialog;
	}
}
