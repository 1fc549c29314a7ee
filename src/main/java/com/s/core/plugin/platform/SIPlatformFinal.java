package com.s.core.plugin.platform;

import java.util.Map;

/**
 * Collection of Plugin constants
 */
public interface SIPlatformFinal
{
	/** Process message: init successfully*/
	final public int ACTION_INIT_SUCCESS = 1;
	
	/** Process message: init failed*/
	final public int ACTION_INIT_FAILURE = 2;
	
	/** Process message: login successfully*/
	final public int ACTION_LOGIN_SUCCESS = 3;
	
	/** Process message: login failed*/
	final public int ACTION_LOGIN_FAILURE = 4;
	
	/** Process message: the account has been switched and logged out successfully*/
	final public int ACTION_ACCOUNTSWITCH_LOGOUT_SUCCESS = 5;
	
	/** Process message: the account switch failed*/
	final public int ACTION_ACCOUNTSWITCH_FAILURE = 6;
	
	/** Process message: pay successfully*/
	final public int ACTION_PAY_SUCCESS = 7;
	
	/** Process message: pay failed*/
	final public int ACTION_PAY_FAILURE = 8;
	
	/** Process message: the user has exited from the platform*/
	final public int ACTION_EXIT_FROM_PLATFORM = 9;
	
	/** Process message: the user has exited from the game*/
	final public int ACTION_EXIT_FROM_GAME = 10;

	/** Process message: wechat query successfully*/
	final int ACTION_WECHAT_QUERY_SUCCESS = 11;

	/** Process message: game update*/
	final int ACTION_GAME_UPDATE = 12;

	/** Process message: anti addiction query successfully*/
	final public int ACTION_ANTI_ADDICTION_QUERY_SUCCESS = 13;

	/** Process message: anti addiction query failed*/
	final public int ACTION_ANTI_ADDICTION_QUERY_FAILURE = 14;
	
	/** Process message: calling platform interface*/
	final int ACTION_CALL_PLATFORM_FUNC = 100;

	/**
	 * Anti addiction level  not anti addiction
	 */
	final public int ANTI_ADDICTION_NONE = 0;

	/**
	 * Anti addiction level  underage
	 */
	final public int ANTI_ADDICTION_NONAGE = 1;

	/**
	 * Anti addiction level  adult
	 */
	final public int ANTI_ADDICTION_ADULT = 2;

	/**
	 * Anti addiction level between 8 to 16 years old
	 */
	final public int ANTI_ADDICTION_BETWEEN_8_16 = 3;

	/**
	 * Anti addiction level under 8 years old
	 */
	final public int ANTI_ADDICTION_UNDER_EIGHT = 4;

	/**
	 * Anti addiction level between 16 to 18 years
	 */
	final public int ANTI_ADDICTION_BETWEEN_16_18 = 1;
	/**
	 * HoverButton location final at top left
	 */
	final int HOVER_BUTTON_TOP_LEFT = 1;

	/**
	 * HoverButton location final at top right
	 */
	final int HOVER_BUTTON_TOP_RIGHT = 2;

	/**
	 * HoverButton location final at mid left
	 */
	final int HOVER_BUTTON_MID_LEFT = 3;

	/**
	 * HoverButton location final at mid right
	 */
	final int HOVER_BUTTON_MID_RIGHT = 4;

	/**
	 * HoverButton location final at bottom left
	 */
	final int HOVER_BUTTON_BOTTOM_LEFT = 5;

	/**
	 * HoverButton location final at bottom right
	 */
	final int HOVER_BUTTON_BOTTOM_RIGHT = 6;

	/** 登录 */
	void doLogin();

	/** 切换帐号 */
	void doAccountSwitch();

	/** 角色升级 */
	void onRoleLevelUpgrade(int level);

	/** 角色改名 */
	void onRoleNameUpdate(String roleName);

	/** 支付 */
	void doPay(Map<String, String> mapInfo);

	/** 退出 */
	void doExit();

	/** 防沉迷查询 */
	void doAntiAddictionQuery();

	/** 进入平台用户中心 */
	void doEnterPlatform();

	/** 注销帐号页面 */
	void doShowCloseAccount();

	/** 折扣礼包页面 */
	void doShowDiscountGift(int type);

	/** 商城页面 */
	void doShowSuperStore(int type);

	/** 设置角色信息 */
	void setRoleInfo(Map<String, String> mapInfo);

	/** 设置浮窗按钮位置 */
	void setHoverButtonLocation(int location);

	/** 设置浮窗按钮是否隐藏 */
	void setHoverButtonHidden(Boolean hidden);

	/** 当前用户信息，未登录时为null */
	Map<String, String> getUser();

	/** 是否已登录 */
	boolean isLogined();

	/** 渠道SDK版本 */
	String getPlatformSDKVersion();

	/** 是否有用户中心 */
	@Deprecated
	boolean hasPlatformUserEnter();

	/** 是否有用户中心 */
	boolean hasPlatformUserCenter();
}
