/*
 * Carries the platform protect prompt that SLoginVerify fills for code 40000, and flattens it to
 * strings for callers that need a map.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SEntityBase;

import java.util.HashMap;
import java.util.Map;

public class SPlatformProtect extends SEntityBase {

    final public static int SPPCancelActionNone = 0;	//不处理
    final public static int SPPCancelActionReLogin = 1;	//切换账号
    final public static int SPPCancelActionExitApp = 2;	//退出游戏

    public boolean showMessageBox;
    /**
     * Meant to hold one of the SPPCancelAction constants, though any int from cancel_act is
     * stored.
     */
    public int cancelAction;                //取消按钮行为
    public String downloadURL;              //下载地址

    @Override
    public Map<String, String> getPropertys() {
        Map<String, String> map = new HashMap<>();
        map.put("showMessageBox", String.valueOf(showMessageBox));
        map.put("cancelAction", String.valueOf(cancelAction));
        map.put("downloadURL", downloadURL);
        return map;
    }
}
