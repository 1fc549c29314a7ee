/*
 * Parses the order creation response. The title comes from the top level. The order number, bound
 * server, free-pay data and SDK payment settings come from data, and only when code is 0 and data
 * exists.
 */
package com.s.plugin.platform.entity;

import com.s.core.entity.SHttpEntityBase;

import org.json.JSONException;
import org.json.JSONObject;

// 下单返回
public final class SPayOrder extends SHttpEntityBase {
	final public static int PAY_CLOSED = 30010;      // 充值关闭
    public static final int PAY_REAL_NAME = 30104;   //未成年不允许充值
    public String title;
    public String orderId;
    public String customServerId;
    public Boolean isFreePay;
    public String freePayCount;

    public JSONObject jsonSDK;
    public String payCode;

	public String webPayURL;
	public boolean isUseWebPay;
	
	public SPayOrder(String jsonString) {
		super(jsonString);
        try {
            // A null jsonResponse ends up in the catch, leaving title null.
            this.title = this.jsonResponse.optString("title", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (this.code==0 && this.jsonData!=null) {
			try {
				// 订单号
				this.orderId = this.jsonData.getString("orderno");
                // 绑定服
                this.customServerId = this.jsonData.optString("sid", "");
                // 是否有免费充值次数
                this.isFreePay = this.jsonData.optString("isFreePay", "0").equals("1");
                this.freePayCount = this.jsonData.optString("freePayCount", "0");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			//SDK数据容器
			if(this.jsonData.has("sdk")){
				this.jsonSDK = this.jsonData.optJSONObject("sdk");
                if(jsonSDK != null){
                    // 支付方式
                    this.payCode = jsonSDK.optString("code", "");
                    // web支付地址
					this.webPayURL = this.jsonSDK.optString("web_pay_url", "");
					// True only when use_web_pay is exactly 1; a 0 or an absent key gives false.
					this.isUseWebPay = (1 == this.jsonSDK.optInt("use_web_pay", 0) && this.webPayURL != null);
                }
			}
		}
	}
}
