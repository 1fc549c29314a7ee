/*
 * Parses a login verification response into public fields that callers read after construction.
 * The base SHttpEntityBase supplies code, message, jsonResponse and jsonData. Status fields, the
 * user, the SDK block and the activation prompt are read from jsonData only when code is 0,
 * LOGIN_NEW_VERSION or LOGIN_PLATFORM_PROTECT. Parsing also has side effects: it stores the
 * screenshot flag in SDataCenter and posts SCREEN_SHOT_NOTIFICATION. The protect and update blocks
 * come from the top-level jsonResponse, not from jsonData.
 */
package com.s.plugin.platform.entity;

import com.s.core.common.SDataCenter;
import com.s.core.entity.SAppUpdateInfo;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.language.SLanguage;
import com.s.core.notification.SNotificationCenter;

import org.json.JSONException;
import org.json.JSONObject;

public final class SLoginVerify extends SHttpEntityBase {
	/** token超时(声言周期) */
	public static final int LOGIN_TOKEN_TIME_OUT = 30000;
	/** 登录限制(被禁用) */
	public static final int LOGIN_LIMIT = 30001;
	/** 存在新版本 */
	public static final int LOGIN_NEW_VERSION = 30002;
	/** 登录限制，且无法退出游戏 */
	public static final int LOGIN_LIMIT_NO_EXIT = 30003;
	
	final public static int LOGIN_PLATFORM_PROTECT = 40000;
	
	/**
	 * This is an inner, non-static class, so it can only be created through an SLoginVerify
	 * instance, as the constructor does.
	 */
	public final class SLoginActivate {
        final public int STATUS_DISABLED    = 0;    //未启用
        final public int STATUS_ENABLED     = 1;    //启用

        public int status;              //状态
        public String title;            //标题
        public String message;          //内容
        public String confirmTitle;     //确定按钮标题
        public String cancelTitle;      //取消按钮标题
        public String url;              //跳转链接
    }

	public SUser user;
	public JSONObject jsonSDK;
	
	public int showCertification;           // 是否显示实名认证窗口 0不显示 1显示一次 2强制显示
	/**
	 * Starts at 2, but is overwritten with 0 whenever jsonData is read and lacks real_name_status.
	 * The value 2 survives only when jsonData is null or the code is not one of the accepted ones.
	 */
	public int realNameStatus = 2;          // 实名认证 0未实名 1已实名
	public int antiAddictionEnabledStatus;  // 防沉迷状态 0 未开启 1 已开启
	public int isHoliday;                   // 是否节假日 0 不是 1是

	public SPlatformProtect platformProtect;

	// 应用升级信息
	public SAppUpdateInfo appUpdateInfo;
	public boolean isUpdateBySelf;
	public int openType;

	public SLoginActivate activate;

	public String title = SLanguage.getInstance().getLocalizedString("hint");
	public SLoginVerify(String json) {
		super(json);
		if(null != jsonResponse){
			title = jsonResponse.optString("title", SLanguage.getInstance().getLocalizedString("hint"));
		}
		// Any other code, such as LOGIN_LIMIT, sets only title and leaves user, activate and the
		// other fields below at their defaults.
		if(this.code == 0 || LOGIN_NEW_VERSION == this.code || LOGIN_PLATFORM_PROTECT == this.code){
			if(null != jsonData) {
				antiAddictionEnabledStatus = jsonData.optInt("anti_addiction", 0);
				// 实名认证信息
				showCertification = jsonData.optInt("show_certification", 0);
				realNameStatus = jsonData.optInt("real_name_status", 0);
				// 节假日信息
				isHoliday = jsonData.optInt("is_holiday", 0);
				// 屏幕截图状态
				boolean enabled = (jsonData.optInt("screen_shot_enable", 0) == 1) ? true : false;
				SDataCenter.getInstance().setScreenShotEnabled(enabled);
				// Posts the raw int, so listeners get 1, 0 or whatever value was sent, while
				// SDataCenter gets true only for exactly 1.
				SNotificationCenter.getInstance().post("SCREEN_SHOT_NOTIFICATION", jsonData.optInt("screen_shot_enable", 0));

				// 用户信息
				try {
					// uid, puid, pfid and token are required. If any of them is missing, getString
					// or getInt throws, the exception is only logged and this.user stays null. The
					// other keys fall back to defaults.
					SUser user = new SUser();
					user.userId = jsonData.getString("uid");
					user.platformUserId = jsonData.getString("puid");
					user.platformId = jsonData.getInt("pfid");
					user.token = jsonData.getString("token");
					user.appId = jsonData.optInt("appid", 0);
					user.extend = jsonData.optJSONObject("custom");
					user.groupId = jsonData.optInt("groupid", -1);
					user.mediaId = jsonData.optString("mdid", null);
					user.jwt = jsonData.optString("jwt", null);
					// 是否为新用户
					user.isNewUser = jsonData.optInt("is_new_user", 0);
					user.acToken = jsonData.optString("ac_token", "");
					this.user = user;
				} catch (JSONException e) {
					e.printStackTrace();
				}

				//SDK数据容器
				if(jsonData.has("sdk")){
					jsonSDK = jsonData.optJSONObject("sdk");
				}

				// 帐号激活
				if (jsonData.has("activate")) {
					JSONObject activateDict = jsonData.optJSONObject("activate");
					try {
						// status, title and message are required. The button texts default to OK
						// and Cancel, and url defaults to an empty string.
						SLoginActivate activate = new SLoginActivate();
						activate.status = activateDict.getInt("status");
						activate.title = activateDict.getString("title");
						activate.message = activateDict.getString("message");
						activate.confirmTitle = activateDict.optString("ok_btn_text", "OK");
						activate.cancelTitle = activateDict.optString("cancel_btn_text", "Cancel");
						activate.url = activateDict.optString("url", "");
						this.activate = activate;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			switch(this.code) {
				case LOGIN_PLATFORM_PROTECT:{
					try{
						boolean isShowMessageBox = false;
						// popout_type 1 shows a message box and any other number turns it off. A
						// missing key throws and leaves platformProtect null.
						if(1 == jsonResponse.getInt("popout_type")){
							isShowMessageBox = true;
						}
						SPlatformProtect protect = new SPlatformProtect();
						protect.showMessageBox = isShowMessageBox;
						protect.cancelAction = jsonResponse.getInt("cancel_act");
						protect.downloadURL = jsonResponse.getString("dl_url");
						platformProtect = protect;
					}catch (JSONException e){
						e.printStackTrace();
					}
					break;
				}
				case LOGIN_NEW_VERSION: {
					try {
						
						isUpdateBySelf = jsonResponse.getInt("is_update_by_self") == 1 ? true : false;
						openType = jsonResponse.getInt("open_type");
						
						SAppUpdateInfo info = new SAppUpdateInfo();
						info.versionCode = jsonResponse.getInt("vcode");						
						info.versionName = jsonResponse.getString("vname");						
						info.title = jsonResponse.optString("title", "Update");	
						// Each '|' in the response message becomes a newline, so "Fix A|Fix B"
						// shows as two lines.
						info.content = message.replace("|", "\n");											
						info.url = jsonResponse.getString("updateurl");						
						info.isForce = jsonResponse.getInt("isforce") == 1 ? true : false;						
						appUpdateInfo = info;
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				}
				default:
					break;
			}
		}
	}
}
