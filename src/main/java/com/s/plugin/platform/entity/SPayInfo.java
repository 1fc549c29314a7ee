/*
 * Holds a payment request's product and currency fields on top of the role data from SRoleInfo. It
 * is built from a string map and written back to one by getPropertys, and toString prints that
 * merged map.
 */
package com.s.plugin.platform.entity;

import java.util.Map;

public final class SPayInfo extends SRoleInfo {
	public String productId;
    public String productName;
    public String productDesc;
    public float productPrice;
    public int productCount;
    public int productType;

    public int coinRate;
    public String coinName;
    public String extendInfo;
    public String orderType;

    public static final int PRODUCT_DEFAULT = 0;        // 单次商品
    public static final int PRODUCT_MONTH = 1;          // 月卡
    public static final int PRODUCT_WEEK = 2;           // 周卡
    public static final int PRODUCT_QUARTER = 3;        // 季卡
    public static final int PRODUCT_YEAR = 4;           // 年卡
    public static final int PRODUCT_TERMLESS = 5;       // 永久卡
    public static final int PRODUCT_OTHER = 6;          // 其他卡
	
	/**
	 * The numeric keys productPrice, productCount, productType and coinRate must be present and
	 * parseable. A missing or malformed value throws from the parse call, and no object is built.
	 */
	public SPayInfo(Map<String, String> map) {
		super(map);
		productId = map.get("productId");
        productName = map.get("productName");
        productDesc = map.get("productDesc");
        productPrice = Float.parseFloat(map.get("productPrice"));
        productCount = Integer.parseInt(map.get("productCount"));
        productType = Integer.parseInt(map.get("productType"));

        coinRate = Integer.parseInt(map.get("coinRate"));
        coinName = map.get("coinName");
        extendInfo = map.get("extendInfo");
        // Only an absent key defaults to "0"; a key that is present with a null value stays null.
        orderType = map.containsKey("orderType") ? map.get("orderType") : "0";
	}
	
	@Override
	public Map<String, String> getPropertys() {
		Map<String, String> map = super.getPropertys();
		
	    map.put("productId", productId);
	    map.put("productName", productName);
	    map.put("productDesc", productDesc);
	    // Numbers go back through string concatenation, so a productPrice read as "6" is written
	    // as "6.0".
	    map.put("productPrice", productPrice+"");
	    map.put("productCount", productCount+"");
	    map.put("productType", productType+"");

	    map.put("coinRate", coinRate+"");
	    map.put("coinName", coinName);
	    map.put("extendInfo", extendInfo);
        map.put("orderType", orderType);
		
		return map;
	}
	
	@Override
	public String toString() {
		return getPropertys().toString();
	}

	
}
