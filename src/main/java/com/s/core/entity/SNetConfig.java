/*
 * Holds the results of a network check as strings: timestamp, IP setup result, connection flag,
 * ping and mtr output, and host name and IP. Instances are parsed from JSON with snake_case keys,
 * or filled through setters. They are exported both as a string map and as a JSON string, using
 * the same keys the constructor reads.
 */
package com.s.core.entity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName:SNetConfig
 */
public class SNetConfig extends SEntityBase {

	public String timestamp; // 检测时间戳
	public String ipConfig; // ip地址设置结果
	public String isNetConnected; // 检测联网结果 1:连接成功 0：连接失败
	public String ping; // ping 结果
	public String mtr; // mtr 结果
	public String hostName; // 域名
	public String hostIP; // 域名对应IP

	/**
	 * Invalid JSON is caught and printed, leaving every field null.
	 */
	public SNetConfig(String json) {
		try {
			JSONObject p = new JSONObject(json);
			this.timestamp = p.optString("timestamp", "");
			this.ipConfig = p.optString("ip_config", "");
			// Missing keys default to an empty string, except the connection flag, which defaults
			// to "0" (not connected).
			this.isNetConnected = p.optString("is_net_connected", "0");

			this.ping = p.optString("ping", "");
			this.mtr = p.optString("mtr", "");
			this.hostName = p.optString("host_name", "");
			this.hostIP = p.optString("host_ip", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves every field null until the setters are called.
	 */
	public SNetConfig() {
	}

	public String getPing() {
		return ping;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getIpConfig() {
		return ipConfig;
	}

	public void setIpConfig(String ipConfig) {
		this.ipConfig = ipConfig;
	}

	public String getIsNetConnected() {
		return isNetConnected;
	}

	public void setIsNetConnected(String isNetConnected) {
		this.isNetConnected = isNetConnected;
	}

	public void setPing(String ping) {
		this.ping = ping;
	}

	public String getMtr() {
		return mtr;
	}

	public void setMtr(String mtr) {
		this.mtr = mtr;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostIP() {
		return hostIP;
	}

	public void setHostIP(String hostIP) {
		this.hostIP = hostIP;
	}

	@Override
	public Map<String, String> getPropertys() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("timestamp", this.timestamp);
		map.put("ip_config", this.ipConfig);
		map.put("is_net_connected", this.isNetConnected);
		map.put("host_name", this.hostName);
		map.put("host_ip", this.hostIP);
		map.put("ping", this.ping);
		map.put("mtr", this.mtr);
		return map;
	}

	/**
	 * JSONObject.put with a null value stores nothing for that key, so null fields are left out;
	 * feeding the result back to the constructor turns them into their defaults.
	 */
	public String getJsonString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("timestamp", this.timestamp);
			obj.put("ip_config", this.ipConfig);
			obj.put("is_net_connected", this.isNetConnected);
			obj.put("host_name", this.hostName);
			obj.put("host_ip", this.hostIP);
			obj.put("ping", this.ping);
			obj.put("mtr", this.mtr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

}
