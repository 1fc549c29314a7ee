/*
 * Base class for channel platform plugins. At startup it shows an optional splash, loads the
 * channel SDK parameters, builds the payment callback URL and starts the channel SDK, then sends
 * an analytics init request once device IDs are stored. It validates the role and payment data the
 * game supplies, and runs server login verification and pay-order creation through request
 * handlers that report back to this object's listener methods. Results go to the SIPlatformFinal
 * module through callback as an action code plus a string map. The shared fields user,
 * loginVerify, roleInfo and payInfo are filled by login verification, setRoleInfo and doPay, and
 * clearTempData wipes them.
 */
package com.s.plugin.platform.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.s.core.analytics.SAnalytics;
import com.s.core.analytics.SAnalyticsListener;
import com.s.core.common.SDataCenter;
import com.s.core.common.SLog;
import com.s.core.common.SMap;
import com.s.core.common.SUtils;
import com.s.core.entity.SAppInfo;
import com.s.core.entity.SAppUpdateInfo;
import com.s.core.entity.SError;
import com.s.core.entity.SHttpEntityBase;
import com.s.core.helper.IDListener;
import com.s.core.helper.SDevicesHelper;
import com.s.core.helper.SNetworkConfigHelper;
import com.s.core.language.SLanguage;
import com.s.core.module.SModuleManager;
import com.s.core.network.SRequestCacheManager;
import com.s.core.plugin.platform.SBasePluginPlatform;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.ui.SCertificateListener;
import com.s.core.ui.SCertificationDialog;
import com.s.plugin.platform.entity.SErrorPlatform;
import com.s.plugin.platform.entity.SLoginVerify;
import com.s.plugin.platform.entity.SPayInfo;
import com.s.plugin.platform.entity.SPayOrder;
import com.s.plugin.platform.entity.SRoleInfo;
import com.s.plugin.platform.entity.SUser;
import com.s.plugin.platform.request.SCreatePayOrderListener;
import com.s.plugin.platform.request.SLoginVerifyHandler;
import com.s.plugin.platform.request.SLoginVerifyListener;
import com.s.plugin.platform.request.SPayOrderHandler;
import com.sy.framework.SYSDK;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses supply initSDK, doPay(SPayOrder) and doPlatformAntiAddiction, and report their
 * results through the protected do* notifiers. This class is its own login-verify and
 * order-creation listener, so the handlers it constructs call back into its onLoginVerify* and
 * onCreatePayOrder* methods.
 */
public abstract class SBasePlatform extends SBasePluginPlatform implements SIPlatformFinal, SLoginVerifyListener, SCreatePayOrderListener {
	
	/* 游戏角色进入游戏 */
	private static final String LABEL_ROLE = "role";
	/* 游戏角色等级升级 */
	private static final String LABEL_ROLE_LEVEL_UPGRADE = "gamelevelchange";
	/* 游戏角色名修改 */
	private static final String LABEL_ROLE_NAME_CHANGED = "rolenamechange";
	/* 初始化接口相关 */
	private static final String LABEL_INIT = "init";
	
	/** 浮窗按钮位置 **/
	protected int hoverButtonLocation = HOVER_BUTTON_TOP_LEFT;
	
	/** 判断是否调用了初始化SDK方法 **/
	protected boolean isDidCallInitSDK;
	/** 判断是否已经初始化SDK **/
	protected boolean isInitSucceed;
	/** 判断是否调用了登录接口 **/
	protected boolean isDidCallLogin;
	
	/** 渠道SDK参数 **/
	protected JSONObject jsonSDKParams;
	/** 登录验证信息 **/
	protected SLoginVerify loginVerify;
	/** 当前用户对象 **/
	protected SUser user;
	/** 角色信息 **/
	protected SRoleInfo roleInfo;
	/** 支付信息 **/
	protected SPayInfo payInfo;
	
	/** 是否可调试，用于调试时抛异常 **/
	protected final boolean isDebug;
	/** 支付回调地址 **/
	protected String callbackURL;

	/** 是否支持自己的用户中心 **/
	@Override
	public boolean hasPlatformUserCenter() {
		// The deprecated hasPlatformUserEnter delegates here, so a subclass with its own user
		// center overrides only this method.
		return false;
	}
	
	/**
	 * 初始化SDK
	 * 
	 * @see注意 <br/>
	 *      - 此方法需要调用 {@link #doInitSDKSuccess()} 或
	 *      {@link #doInitSDKFailure(SError)} 完成loading过程
	 */
	protected abstract void initSDK();
	
	/** 显示实名认证窗口 **/
	protected abstract void doPlatformAntiAddiction();
	
	/**
	 * 渠道支付方法
	 * 
	 * @param orderInfo 要支付的订单信息
	 */
	protected abstract void doPay(SPayOrder orderInfo);
	
	public SBasePlatform() {
		// The debug flag is read once, here; the validation methods use this copy rather than
		// asking SDataCenter again.
		isDebug = SDataCenter.getInstance().isDebug();
	}
	
	/***************************************************************************************************************************************************************************
	 *
	 *
	 * 		应用启动
	 *
	 *
	 ***************************************************************************************************************************************************************************/
	
	@Override
	public void init(Activity activity) {
		super.init(activity);

		// The splash is posted 1500 ms later on the main looper, and showSplash hides it 2000 ms
		// after that, so it is visible from about 1.5 s to 3.5 s after init.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				showSplash();
			}
		}, 1500);

		// The SDK parameters are loaded before initSDK, so a subclass's initSDK can read
		// jsonSDKParams directly.
		jsonSDKParams = SDataCenter.getInstance().getPlatformSDKParams(getActivity());
		// 格式：$api/$appshortname/pay/$分支渠道标识
		StringBuilder sbNotifyURL = new StringBuilder(String.valueOf(SDataCenter.getInstance().getApiURL())).append(getAppInfo().shortName) //
		                .append("/pay/").append(getPlatformKey());
		// No separator is added between the API URL and the short name, so the API URL must end
		// with a slash. For example, "A/" with short name "g" and platform key "k" gives
		// "A/g/pay/k".
		callbackURL = sbNotifyURL.toString();
		if (SDataCenter.getInstance().isDebug()) {
			SUtils.showToast(getActivity(), "现在正在使用调试模式");
		}
		// The subclass's initSDK must finish with doInitSDKSuccess or doInitSDKFailure, which set
		// isInitSucceed and notify the game.
		initSDK();

		// Device IDs arrive asynchronously. The listener stores them and then messages mHandler,
		// so the init analytics request runs only after the IDs are in SDataCenter.
		new SDevicesHelper(activity).getIDS(new IDListener() {
			@Override
			public void onResult(boolean isSupport, String oaid, String vaid, String aaid) {

				SDataCenter.getInstance().setOaid(oaid);
				SDataCenter.getInstance().setVaid(vaid);
				SDataCenter.getInstance().setAaid(aaid);

				mHandler.sendEmptyMessage(GET_UDID_SECCESS);
			}
		});

		// The request cache is given the activity before startAll runs.
		SRequestCacheManager.getInstance().init(getActivity());
		SRequestCacheManager.getInstance().startAll();
	}
	
	/***************************************************************************************************************************************************************************
	 *
	 *
	 * 		平台对应的回调方法
	 *
	 *
	 ***************************************************************************************************************************************************************************/

	// ...--------------------接入者进入游戏后-----------------------------------

	@Override
	public Map<String, String> getCustomRequestParams() {
		// Returning null means no extra request parameters; subclasses override this to add some.
		return null;
	}

	@Override
	public void setRoleInfo(Map<String, String> data) {

		super.setRoleInfo(data);

		// roleInfo is replaced before validation, so even data that fails the checks is kept and
		// used later by pay, H5 pages and analytics.
		roleInfo = new SRoleInfo(data);

		// Each failing check overwrites hint, so only the last failure in this order is reported.
		// If both the role name and the zone ID are empty, the zone-ID message wins.
		String hint = null;
		if(getUser() == null) {
			hint = "还未登录成功?";
		}
		if(data == null || roleInfo == null) {
			hint = "角色信息为空";
		}
		if(roleInfo.roleId == null || roleInfo.roleId.length() <= 0) {
			hint = "角色信息->" + "角色ID为空";
		}
		if(roleInfo.roleName == null || roleInfo.roleName.length() <= 0) {
			hint = "角色信息->" + "角色名为空";
		}
		if(roleInfo.roleLevel <= 0) {
			hint = "角色信息->" + "角色等级小于或等于0";
		}
		if(roleInfo.roleVipLevel < 0) {
			hint = "角色信息->" + "角色VIP等级小于0";
		}
		if(roleInfo.zoneId == null || roleInfo.zoneId.length() <= 0) {
			hint = "角色信息->" + "区服ID为空";
		}
		if(roleInfo.zoneName == null || roleInfo.zoneName.length() <= 0) {
			hint = "角色信息->" + "区服名为空";
		}
		if(0 > roleInfo.balance) {
			hint = "角色信息->" + "用户游戏币余额不能小于0";
		}
		// 判断是否为新角色，1是，0否
		if(data.get("isNewRole") == null) {
			hint = "角色信息->" + "是否新角色为空";
		}
		// A missing value counts as 0. A non-numeric value makes Integer.parseInt throw
		// NumberFormatException whatever the debug mode, and a value such as "2" only sets the
		// hint.
		int isNewRole = 0;
		if(data.get("isNewRole") != null) {
			isNewRole = Integer.parseInt(data.get("isNewRole"));
		}
		if(isNewRole != 0 && 1 != isNewRole) {
			hint = "角色信息->" + "是否新角色只能传0或1";
		}

		// In debug mode the integrator gets an exception. Otherwise a toast is shown and execution
		// continues, so the role analytics event is still sent.
		if(hint != null) {
			if (isDebug) {
				throw new RuntimeException(hint);
			} else {
				SUtils.showToast(getActivity(), hint);
			}
		}

		Map<String, String> map = new HashMap<>();
		if (roleInfo != null) {
			map.put("level", roleInfo.roleLevel + "");
			// The analytics "isnew" flag comes from SRoleInfo's own field, not from the isNewRole
			// value parsed above.
			map.put("isnew", roleInfo.isNewRole ? "1" : "0");
		}
		sendStatisticsData(LABEL_ROLE, map);
	}
	
	@Override
	public void onRoleLevelUpgrade(int level) {
		super.onRoleLevelUpgrade(level);
		// The level is stored only when a role was set, but the analytics event is sent either
		// way, with role and user fields added by sendStatisticsData.
		if (roleInfo != null) {
			roleInfo.roleLevel = level;
		}
		sendStatisticsData(LABEL_ROLE_LEVEL_UPGRADE, null);
	}
	
	@Override
	public void onRoleNameUpdate(String roleName) {
		super.onRoleNameUpdate(roleName);
		if (roleInfo != null) {
			roleInfo.roleName = roleName;
		}
		sendStatisticsData(LABEL_ROLE_NAME_CHANGED, null);
	}
	
	// ...--------------------H5页面相关----------------------------------------
	
	@Override
	public void doShowCloseAccount() {
		super.doShowCloseAccount();
		// 注销页面地址
		String url = SDataCenter.getInstance().getApiURL() + getAppInfo().shortName + "/destory" //
		                + "?roleid=" + roleInfo.roleId + "&sid=" + roleInfo.zoneId + "&htuid=" //
		                + user.userId + "&role_level=" + roleInfo.roleLevel + "&role_name=" //
		                + urlEncode(roleInfo.roleName) + "&pfid=" + user.platformId + "&token=" + user.token;
		// Building the URL above reads roleInfo and user directly, so setRoleInfo and a successful
		// login must come first. Only the role name is URL-encoded; the other values are appended
		// as they are.
		SLog.d("注销账号：" + url);
		// Rotation is disabled for this page; the discount and store pages allow it.
		showH5Activity(url, false);
	}
	
	@Override
	public void doShowDiscountGift(int activityId) {
		super.doShowDiscountGift(activityId);
		// activityId is passed through as the acid parameter, and only the access token is
		// encoded.
		String url = SDataCenter.getInstance().getApiURL() + "sdkh5activity/discount/" + getAppInfo().shortName //
		                + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.zoneId + "&uid=" + user.userId //
		                + "&token=" + urlEncode(user.acToken) + "&acid=" + activityId;
		SLog.d("折扣礼包：" + url);
		showH5Activity(url, true);
	}
	
	@Override
	public void doShowSuperStore(int superStoreType) {
		super.doShowSuperStore(superStoreType);
		// Type 0 opens the points store and type 1 the super store, each passing the type itself
		// as acid. Type 7 and every other value open nothing.
		if (superStoreType == 0) {
			/** 积分商城 数字类型 0 **/
			String url = SDataCenter.getInstance().getApiURL() + "sdkh5activity/point_store/" + getAppInfo().shortName //
			                + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.zoneId + "&uid=" + user.userId + "&token=" + urlEncode(user.acToken) //
			                + "&acid=" + superStoreType;
			SLog.d("积分商城：" + url);
			showH5Activity(url, true);
		}
		else if (superStoreType == 7) {
			// 类型 7 不处理
		}/** 超级商城 数字类型 1 **/
		else if (superStoreType == 1) {
			String url = SDataCenter.getInstance().getApiURL() + "sdkh5activity/home/" + getAppInfo().shortName //
			                + "?roleid=" + roleInfo.roleId + "&psid=" + roleInfo.zoneId + "&uid=" + user.userId //
			                + "&token=" + urlEncode(user.acToken) + "&acid=" + superStoreType;
			SLog.d("超级商城：" + url);
			showH5Activity(url, true);
		}
	}
	
	/**
	 * Repeats the role checks from setRoleInfo without the VIP, balance and new-role checks; again
	 * the last failure wins. The web view opens only when every check passes, and roleInfo must be
	 * non-null when this is called.
	 */
	private void showH5Activity(final String url, final boolean allowRotation) {
		String hint = null;
		if(getUser() == null) {
			hint = "还未登录成功?";
		}
		if(roleInfo.roleId == null || roleInfo.roleId.length() <= 0) {
			hint = "角色信息->" + "角色ID为空";
		}
		if(roleInfo.roleName == null || roleInfo.roleName.length() <= 0) {
			hint = "角色信息->" + "角色名为空";
		}
		if(roleInfo.roleLevel <= 0) {
			hint = "角色信息->" + "角色等级小于或等于0";
		}
		if(roleInfo.zoneId == null || roleInfo.zoneId.length() <= 0) {
			hint = "角色信息->" + "区服ID为空";
		}
		if(roleInfo.zoneName == null || roleInfo.zoneName.length() <= 0) {
			hint = "角色信息->" + "区服名为空";
		}
		if(hint != null) {
			if (isDebug) {
				throw new RuntimeException(hint);
			} else {
				SUtils.showToast(getActivity(), hint);
			}
		} else {
			SUtils.openWebView(getActivity(), url, allowRotation);
		}
	}
	
	/**
	 * Encodes the string as UTF-8 form data, so "a b" becomes "a+b". The checked exception cannot
	 * occur for UTF-8, so the input is never returned unencoded in practice.
	 */
	public static String urlEncode(String url) {
		try {
			url = URLEncoder.encode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}
	
	// ...-------------------游戏关闭的时候-----------------------------------

	@Override
	protected void release() {
		super.release();
		// After release, getPlatformSDKParams reloads the parameters lazily if a subclass asks for
		// them again.
		jsonSDKParams = null;
		clearTempData();
	}
	
	/***************************************************************************************************************************************************************************
	 * 
	 * 
	 * 		平台调用我方方法的回调处理
	 * 
	 * 
	 ***************************************************************************************************************************************************************************/
	@Override
	public final void setHoverButtonLocation(int hoverButtonLocation) {
		super.setHoverButtonLocation(hoverButtonLocation);
		// Kept locally so subclasses can place their floating button.
		this.hoverButtonLocation = hoverButtonLocation;
	}
	
	/**
	 * 与服务器进行登录验证
	 */
	protected final void doLoginVerify(Map<String, String> data) {
		// Only the handler is constructed here. The outcome arrives through onLoginVerifySuccess
		// or onLoginVerifyFailure on this object.
		new SLoginVerifyHandler(getActivity(), data, this);
	}
	
	@Override
	public void onLoginVerifySuccess(SLoginVerify loginVerify) {
		this.loginVerify = loginVerify;
		user = loginVerify.user;
		// The map passed to the game is the user's properties plus isHoliday. For one specific app
		// short name it also carries the raw channel JSON under "extend".
		Map<String, String> map = user.getPropertys();
		map.put("isHoliday", loginVerify.isHoliday + "");
		if(null != loginVerify.jsonSDK) {
			if(SDataCenter.getInstance().getAppInfo().shortName.equals("dalsp")) {
				map.put("extend", loginVerify.jsonSDK.toString());
			}
		}
		callback(ACTION_LOGIN_SUCCESS, map);
	}
	
	/**
	 * Set after the first token-timeout retry so that a second timeout is reported, not retried.
	 * clearTempData resets it for the next session.
	 */
	private boolean reLogin;
	
	@Override
	public final void onLoginVerifyFailure(SError error) {
		// On the first token timeout the login runs again silently. A second timeout shows the
		// server message and reports login failure; other errors are reported at once.
		if (error.code == SLoginVerify.LOGIN_TOKEN_TIME_OUT) {
			if (reLogin) { // 只尝试重登录一次
				SUtils.showToast(getActivity(), error.message);
				callback(ACTION_LOGIN_FAILURE, error != null ? error.getPropertys() : null);
			} else {
				doLogin(); // 登录操作
				reLogin = true; // 尝试重登录一次的标记
			}
		} else {
			callback(ACTION_LOGIN_FAILURE, error != null ? error.getPropertys() : null);
		}
	}
	
	@Override
	public void onGameUpdate(SAppUpdateInfo appUpdateInfo) {
		// Forwards the update info as a property map, or null when there is none.
		callback(ACTION_GAME_UPDATE, appUpdateInfo != null ? appUpdateInfo.getPropertys() : null);
	}
	
	/**
	 * 激活取消
	 */
	
	@Override
	public final void onActivateCanceled() {
		// Cancelling activation is reported to the game as an exit from the platform.
		doPlatformExit();
	}
	
	
	@Override
	public final void doPay(Map<String, String> data) {
		super.doPay(data);
		// payInfo is replaced before validation. As in setRoleInfo, the last failing check decides
		// the message, but failures here go to the game as a pay failure, not as an exception.
		payInfo = new SPayInfo(data);
		String hint = null;
		if(data == null) {
			hint = "支付信息为空";
		}
		if(getUser() == null) {
			hint = "未登录状态不能支付";
		}
		if(0 >= payInfo.productPrice) {
			hint = "支付信息中productPrice必须大于0";
		}
		if(0 >= payInfo.productCount) {
			hint = "支付信息中productCount必须大于0";
		}
		if(0 >= payInfo.coinRate) {
			hint = "支付信息中coinRate必须大于0";
		}
		if(roleInfo == null) {
			hint = "角色信息为空，未调用setRoleInfo?";
		}

		if (hint != null) {
			doPayFailure(SErrorPlatform.getPayError(hint));
			return;
		}
		// 商品ID
		if(payInfo.productId == null || payInfo.productId.length() <= 0) {
			// The default ID is shortName_type_total, where total is price times count. For short
			// name "g", type 0, price 6 and count 2 this gives "g_0_12".
			payInfo.productId = new StringBuilder(String.valueOf(getAppInfo().shortName))//
							.append("_").append(payInfo.productType)//
							.append("_").append(payInfo.productPrice * payInfo.productCount).toString();
		}
		// 商品名
		if(payInfo.productName == null || payInfo.productName.length() <= 0) {
			// Names are filled only for types 0 to 6; any other type leaves productName unset.
			// Card types also overwrite coinName with the card label.
			switch (payInfo.productType) {
				// 商品购买
				case 0:
					// Type 0 names the total coins. With price 6, count 2 and coinRate 10 the name
					// is 120 followed by coinName.
					payInfo.productName = new StringBuilder().append(payInfo.productPrice * payInfo.productCount * payInfo.coinRate).append(payInfo.coinName).toString();
					break;
				// 月卡
				case 1:
					payInfo.productName = new StringBuilder().append(payInfo.productPrice * payInfo.productCount).append("元月卡").toString();
					payInfo.coinName = "月卡";
					break;
				// 周卡
				case 2:
					payInfo.productName = new StringBuilder().append(payInfo.productPrice * payInfo.productCount).append("元周卡").toString();
					payInfo.coinName = "周卡";
					break;
				// 季卡
				case 3:
					payInfo.productName = new StringBuilder().append(payInfo.productPrice * payInfo.productCount).append("元季卡").toString();
					payInfo.coinName = "季卡";
					break;
				// 年卡
				case 4:
					payInfo.productName = new StringBuilder().append(payInfo.productPrice * payInfo.productCount).append("元年卡").toString();
					payInfo.coinName = "年卡";
					break;
				// 终身卡
				case 5:
					payInfo.productName = new StringBuilder().append(payInfo.productPrice * payInfo.productCount).append("元终身卡").toString();
					payInfo.coinName = "终身卡";
					break;
				// 福利卡
				case 6:
					payInfo.productName = "福利";
					payInfo.coinName = "福利";
					break;
			}
		}
		// 商品描述
		if(payInfo.productDesc == null || payInfo.productDesc.length() <= 0) {
			// The description is the localized "buy" string followed by the product name just
			// chosen.
			payInfo.productDesc = new StringBuilder(String.valueOf(SLanguage.getInstance().getLocalizedString("buy"))) //
							.append(payInfo.productName).toString();
		}
		// The order parameters go to SPayOrderHandler, which reports back through
		// onCreatePayOrderSuccess or onCreatePayOrderFailure.
		Map<String, String> map = getCreatePayOrderParams();
		new SPayOrderHandler(getActivity(), map, this);
	}
	
	/**
	 * Subclasses may override this to add channel fields. It reads payInfo.zoneId inside the role
	 * block, so payInfo must already be set, as doPay does before calling it. An empty zone ID
	 * from the pay info falls back to the role's zone.
	 */
	protected Map<String, String> getCreatePayOrderParams() {
		SMap smap = new SMap();
		if (user != null) {
			smap.put("uid", user.userId);
		}
		if (roleInfo != null) {
			String zoneId = payInfo.zoneId;
			if(zoneId == null || zoneId.length() <= 0) {
				zoneId = roleInfo.zoneId;
			}
			smap.put("roleid", roleInfo.roleId);
			smap.put("rolename", roleInfo.roleName);
			smap.put("level", roleInfo.roleLevel + "");
			smap.put("psid", zoneId);
			smap.put("psname", roleInfo.zoneName);
		}
		if (payInfo != null) {
			// The amount is price times count, and the product ID is sent under both cp_sku and
			// productId.
			smap.put("amount", payInfo.productPrice * payInfo.productCount + "");
			smap.put("extinfo", payInfo.extendInfo);
			smap.put("paytype", payInfo.productType + "");
			smap.put("orderType", payInfo.orderType);
			smap.put("cp_sku",payInfo.productId);
			smap.put("productId", payInfo.productId);
			smap.put("productName", payInfo.productName);
			smap.put("productDesc", payInfo.productDesc);
		}
		return smap.getMap();
	}
	
	@Override
	public final void onCreatePayOrderSuccess(SPayOrder orderInfo) {
		// When the server asks for web pay, the payment page opens in a web view and the channel's
		// doPay is skipped.
		if(orderInfo.isUseWebPay) {
			SUtils.openWebView(getActivity(), orderInfo.webPayURL);
		} else {
			doPay(orderInfo);
		}
	}
	
	@Override
	public void onCreatePayOrderFailure(SError error) {
		// The failure is reported first. For the real-name error code the anti-addiction query
		// then runs, so the game can receive both callbacks.
		doPayFailure(error);
		if (error.code == SPayOrder.PAY_REAL_NAME) {
			doAntiAddictionQuery();
		}
	}
	
	/**
	 * 通知登录失败
	 * 
	 * @param error
	 */
	protected final void doLoginFailure(SError error) {
		callback(ACTION_LOGIN_FAILURE, error != null ? error.getPropertys() : null);
	}

	/**
	 * 注销成功 通知回调
	 */
	protected final void doAccountSwitchLogoutSuccess() {
		// Account data is cleared before the callback, so getUser already returns null when the
		// game handles the logout.
		clearTempData();
		callback(ACTION_ACCOUNTSWITCH_LOGOUT_SUCCESS, null);
	}
	
	/**
	 * 通知注销失败
	 */
	protected final void doAccountSwitchFailure(SError error) {
		callback(ACTION_ACCOUNTSWITCH_FAILURE, error != null ? error.getPropertys() : null);
	}
	
	/**
	 * 通知支付成功
	 */
	protected final void doPaySuccess() {
		callback(ACTION_PAY_SUCCESS, null);
	}
	
	/**
	 * 通知支付失败
	 */
	protected final void doPayFailure(SError error) {
		callback(ACTION_PAY_FAILURE, error != null ? error.getPropertys() : null);
	}
	
	/**
	 * 退出平台
	 */
	protected final void doPlatformExit() {
		callback(ACTION_EXIT_FROM_PLATFORM, null);
	}
	
	/**
	 * 退出游戏
	 */
	protected final void doGameExit() {
		callback(ACTION_EXIT_FROM_GAME, null);
	}
	
	/**
	 * 通知SDK初始化成功
	 */
	protected final void doInitSDKSuccess() {
		// The flag is set before the callback. If the game asked to log in before init finished
		// (isDidCallLogin), the deferred login runs here.
		isInitSucceed = true;
		callback(ACTION_INIT_SUCCESS, null);
		if (isDidCallLogin) {
			doLogin();
		}
	}
	
	/**
	 * 通知SDK初始化失败
	 */
	protected final void doInitSDKFailure(SError error) {
		isInitSucceed = false;
		callback(ACTION_INIT_FAILURE, error != null ? error.getPropertys() : null);
	}
	
	@Override
	public void doAntiAddictionQuery() {
		super.doAntiAddictionQuery();
		// Without a login verification result nothing is reported. When anti-addiction is enabled,
		// a known real-name status is reported directly. An unknown status shows the certification
		// dialog if the server allows it, and otherwise defers to the channel's own flow. When it
		// is disabled the player is reported as adult.
		if (loginVerify != null) {
			if (1 == loginVerify.antiAddictionEnabledStatus) {
				if (loginVerify.realNameStatus != 0) {
					doAntiAddictionQuerySuccess(loginVerify.realNameStatus);
				} else {
					if (1 == loginVerify.showCertification) {
						new SCertificationDialog(getActivity(), user.userId, new SCertificateListener() {
							@Override
							public void onSuccess(String status) {
								doAntiAddictionQuerySuccess(Integer.parseInt(status));
							}
						}).show();
					} else {
						doPlatformAntiAddiction();
					}
				}
			} else {
				doAntiAddictionQuerySuccess(ANTI_ADDICTION_ADULT);
			}
		}
	}
	
	/**
	 * 通知渠道认证结果成功
	 * @param status 认证结果
	 */
	protected final void doAntiAddictionQuerySuccess(int status) {
		Map<String, String> map = new HashMap<>();
		// The status goes to the game as a string under "result".
		map.put("result", status + "");
		callback(ACTION_ANTI_ADDICTION_QUERY_SUCCESS, map);
	}
	
	/**
	 * 通知渠道认证结果失败
	 * @param error
	 */
	protected final void doAntiAddictionQueryFailure(SError error) {
		callback(ACTION_ANTI_ADDICTION_QUERY_FAILURE, error != null ? error.getPropertys() : null);
	}
	
	protected final void doCallPlatformFuncCallback(String funcName, Map<String, String> map) {
		// funcName is put first, so a "funcName" key in the caller's map overrides it.
		Map<String, String> map2 = new HashMap<>();
		map2.put("funcName", funcName);
		if (map != null && map.size() > 0) {
			map2.putAll(map);
		}
		callback(ACTION_CALL_PLATFORM_FUNC, map2);
	}

	private final int GET_UDID_SECCESS = 0;
	/**
	 * The handler is bound to the looper of the thread that constructs this object, so
	 * sendInitRequest runs on that thread.
	 */
	private Handler mHandler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case GET_UDID_SECCESS:
					sendInitRequest();
					break;
			}
		}
	};

	private void sendInitRequest() {
		// Only a successful response with JSON data changes settings. Each flag is on only when
		// its value is 1, and a missing key counts as 0.
		SAnalytics.sendData(getActivity(), LABEL_INIT, null, new SAnalyticsListener() {
			@Override
			public void onSuccess(SHttpEntityBase response) {
				if (response.success && response.jsonData != null) {

					// 是否清理历史请求、是否上传网络日志、是否使用备用地址
					boolean isCleanHistory = response.jsonData.optInt("clean_history_request", 0) == 1;
					SDataCenter.getInstance().setNetReportEnabled(response.jsonData.optInt("network_report_enable", 0) == 1);
					SDataCenter.getInstance().setUseSpareURL(response.jsonData.optInt("use_spare_url", 0) == 1);
					if(isCleanHistory) {
						SNetworkConfigHelper.getInstance(getActivity()).clean();
					}
					// Reads back the flag just stored, so network data is reported only when the
					// server enabled it.
					if(SDataCenter.getInstance().isNetReportEnabled()) {
						SYSDK.getInstance().reportNetworkData(SDataCenter.getInstance().getApiURL());
					}

					// 隐私协议相关
					String userProtocolUrl = response.jsonData.optString("user_protocol_url", "");
					String privacyUrl = response.jsonData.optString("privacy_url", "");
					// The protocol dialog is enabled only when both URLs are non-empty.
					if(userProtocolUrl.length() > 0 && privacyUrl.length() > 0) {
						SDataCenter.getInstance().setPolicyUrl(userProtocolUrl);
						SDataCenter.getInstance().setPrivacyUrl(privacyUrl);
						SDataCenter.getInstance().setShowProtocolDialog(true);
					}
				}
			}
		});
	}

	private void sendStatisticsData(String label, Map<String, String> data) {
		// data is null for the level-up and rename events. Role and user fields are added when
		// present, so events sent before login carry no uid.
		SMap map = new SMap(data);
		if (roleInfo != null) {
			map.put("roleid", roleInfo.roleId);
			map.put("rolename", roleInfo.roleName);
			map.put("psid", roleInfo.zoneId);
			map.put("psname", roleInfo.zoneName);
			map.put("rolelevel", roleInfo.roleLevel + "");
		}
		if(user != null) {
			map.put("uid", user.userId);
			map.put("puid", user.platformUserId);
		}
		SAnalytics.sendData(getActivity(), label, map.getMap());
	}
	
	/**
	 * 获取当前应用信息
	 * 
	 * @return 应用信息
	 */
	protected final SAppInfo getAppInfo() {
		// Read from the data center on each call, not cached.
		return SDataCenter.getInstance().getAppInfo();
	}

	@Override
	public final Map<String, String> getUser() {
		// Returns null until login verification succeeds and after clearTempData; isLogined and
		// the validation checks rely on this.
		return user != null ? user.getPropertys() : null;
	}

	@Override
	public boolean isLogined() {
		return getUser() != null;
	}

	@Deprecated
	@Override
	public boolean hasPlatformUserEnter() {
		return hasPlatformUserCenter();
	}
	
	/**
	 * 清除帐号相关的信息
	 */
	protected void clearTempData() {
		// Also resets reLogin, so the next session again gets one silent token-timeout retry.
		loginVerify = null;
		user = null;
		roleInfo = null;
		payInfo = null;
		reLogin = false;
	}
	
	private void callback(int eventId, Map<String, String> map) {
		// Every notifier funnels through here to the SIPlatformFinal module's _callback.
		SModuleManager.getInstance().getModule(SIPlatformFinal.class)._callback(eventId, map);
	}
	
	
	// 闪屏代码
	private void showSplash(){
		InputStream inputStream = null;
		try {
			AssetManager assets = getActivity().getAssets();
			// If the asset is missing, only a warning is logged and no splash is shown.
			inputStream = assets.open("SResources/splash.png");
		} catch (IOException e) {
			SLog.w("未放置闪屏图片");
		}
		if(inputStream != null){
			final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
			final ImageView imageView = new ImageView(getActivity());
			imageView.setImageBitmap(bitmap);
			// The image is added over the existing content using the window's layout attributes
			// and stretched with FIT_XY. After 2000 ms it is only hidden with GONE; the view is
			// not removed.
			getActivity().addContentView(imageView, getActivity().getWindow().getAttributes());
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					imageView.setVisibility(View.GONE);
				}
			}, 2000);
		}
	}

	// 获取平台的SDK对应的参数
	protected JSONObject getPlatformSDKParams() {
		// Reloads lazily, because release sets the field to null.
		if(jsonSDKParams == null) {
			jsonSDKParams = SDataCenter.getInstance().getPlatformSDKParams(getActivity());
		}
		return jsonSDKParams;
	}

	/**
	 * 切换账号后需要重启游戏才显示新用户时
	 */
	protected final void autoRestartGame() {
		// The dialog has no buttons. After 1000 ms the activity finishes and System.exit(0) ends
		// the process, so the game restarts with the new account.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("切换账号成功,请重新启动游戏");
		builder.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				getActivity().finish();
				System.exit(0);
			}
		}, 1000);
	}
}
