/*
 * Builds an app description from a string config map and turns it back into a string map through
 * getPropertys. Direction, language and marketing area are parsed into ints, and the constants
 * list the codes each of these fields uses. Language falls back to simplified Chinese and
 * marketing area to the general China area when their keys are absent.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName: SAppInfo
 * @Description:应用详情
 */
public final class SAppInfo extends SEntityBase {

    /** 屏幕方向-自动旋转 */
    public static final int AUTOMATIC = -1;
    /** 屏幕方向-横向 */
    public static final int LANDSCAPE = 0;
    /** 屏幕方向-竖向 */
    public static final int PORTRAIT = 1;

    /** 语言-简中 */
    public static final int SIMPLIFIED_CHINESE = 0;
    /** 语言-繁体 */
    public static final int TRADITIONAL_CHINESE = 1;
    /** 语言-英文 */
    public static final int ENGLISH = 2;
    /** 语言-泰文 */
    public static final int THAI = 3;
    /** 语言-韩文 */
    public static final int KOREAN = 4;
    /** 语言-法文 */
    public static final int FRANCE = 5;
    /** 语言-德文 */
    public static final int GERMANY = 6;
    /** 语言-西班牙 */
    public static final int SPAIN = 7;
    /** 语言-印尼 */
    public static final int INDONESIA = 8;

    /** 营销区-中国以及港澳台通用 */
    public static final int ASIA_CHINA = 0;
    /** 营销区-香港澳门台湾专用 */
    public static final int ASIA_CHINA_HONGKONG_MACAO_TAIWAN = 1;
    /** 营销区-韩国专用 */
    public static final int ASIA_KOREA = 2;
    /** 营销区-东南亚专用 */
    public static final int ASIA_SOUTH_EAST_ASIA = 3;
    /** 营销区-北美专用 */
    public static final int NORTH_AMERICA = 4;
    /** 营销区-定制专用 */
    public static final int ASIA_CHINA_DALIANGSHAN = 100;
    /** 营销区-定制专用 */
    public static final int ASIA_CHINA_FENGZHICUN = 101;
    /** 营销区-定制专用 */
    public static final int ASIA_CHINA_SAKURA = 102;

    /** 名称 */
    public String name;
    /** 应用别名 */
    public String shortName;
    /** 屏幕方向 */
    public int direction;
    /** 语言,SDK内置默认简中：0 简中 1繁中 2英文 3泰语 */
    public int language;
    /** 营销区,SDK内置默认中国以及港澳台通用: 0 中国以及港澳台通用 1香港澳门台湾专用 2韩国专用 3东南亚专用 4北美专用 */
    public int marketingArea;

    public SAppInfo(Map<String, String> config) {
        // The parent keeps the given map itself, so getOrigin returns every key it held, including
        // ones not read here.
        super(config);
        name = config.get("name");
        shortName = config.get("shortName");
        // Direction is required: a missing key makes get return null and the replace call throws
        // NullPointerException. Backslashes are stripped before parsing, so a value of 1 followed
        // by a backslash parses to 1, and non-numeric text throws NumberFormatException.
        direction = Integer.parseInt(config.get("direction").replace("\\", ""));
        // A present key must hold a decimal number; only a missing key selects the default 0.
        language = config.containsKey("language") ? Integer.parseInt(config
                .get("language")) : SIMPLIFIED_CHINESE;
        // An absent key gives ASIA_CHINA (0); for example, a value of "4" gives NORTH_AMERICA.
        marketingArea = config.containsKey("marketingArea") ? Integer.parseInt(config
                .get("marketingArea")) : ASIA_CHINA;
    }

    @Override
    public Map<String, String> getPropertys() {
        // The ints are written back as decimal strings with the same keys the constructor reads,
        // so the map can rebuild an equal object; name and shortName may be null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("name", name);
        map.put("shortName", shortName);
        map.put("direction", direction + "");
        map.put("language", language + "");
        map.put("marketingArea", marketingArea + "");
        return map;
    }

}
