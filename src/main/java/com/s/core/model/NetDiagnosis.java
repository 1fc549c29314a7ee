/*
 * Carries one network diagnosis record: host name and IP, IP configuration, a connectivity flag,
 * ping and mtr output, and a timestamp. It can be built from a JSON string and written back as a
 * map or a JSON string under the same snake_case keys. Keys missing from the input become empty
 * strings, except is_net_connected, which defaults to "0".
 */
package com.s.core.model;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDiagnosis extends BaseEntity {

	public String timestamp;
	public String ipConfig;
	public String netConnected;
	public String ping;
	public String mtr;
	public String hostName;
	public String hostIp;

	public NetDiagnosis() {
	}

	public NetDiagnosis(String jsonString) {

		try {
			// Input that cannot be parsed is caught and leaves every field null, not set to the
			// defaults.
			JSONObject data = new JSONObject(jsonString);

			timestamp = data.optString("timestamp", "");
			ipConfig = data.optString("ip_config", "");
			netConnected = data.optString("is_net_connected", "0");
			ping = data.optString("ping", "");
			mtr = data.optString("mtr", "");
			hostName = data.optString("host_name", "");
			hostIp = data.optString("host_ip", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Map<String, String> toMap() {

		// Fields that are still null are stored as null values in the HashMap.
		Map<String, String> data = new HashMap<String, String>();
		data.put("timestamp", timestamp);
		data.put("ip_config", ipConfig);
		data.put("is_net_connected", netConnected);
		data.put("host_name", hostName);
		data.put("host_ip", hostIp);
		data.put("ping", ping);
		data.put("mtr", mtr);
		return data;
	}

	public String toJsonString() {
		// JSONObject.put with a null value removes the key, so unset fields are absent from the
		// output string.
		JSONObject data = new JSONObject();

		try {
			data.put("timestamp", timestamp);
			data.put("ip_config", ipConfig);
			data.put("is_net_connected", netConnected);
			data.put("host_name", hostName);
			data.put("host_ip", hostIp);
			data.put("ping", ping);
			data.put("mtr", mtr);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return data.toString();
	}
}
