/*
 * Supplies dialog texts: keyed lookups go through SLanguage's localized strings, and login failure
 * uses the error_login_fail key. The exit text is one fixed string that is not localized.
 */
package com.s.plugin.platform.messages;

import com.s.core.language.SLanguage;

/**
 * 渠道对话框使用的提示语
 */
public final class PlatformMessages {

    public static String getMessage(String key) {
        return SLanguage.getInstance().getLocalizedString(key);
    }

    public static String getLoginMessage() {
        return getMessage("error_login_fail");
    }

    public static String getExitMessage() {
        return "退出游戏";
    }
}
