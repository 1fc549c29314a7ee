/*
 * Thin wrapper over a map of request parameters that ignores null keys or values, can return a
 * key-sorted copy, and joins its entries into a query string.
 */
package com.s.core.sdk;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 
 * @Description: 参数对象
 * 
 */
public final class ParamMap <K, V> {

	/** 参数集合 */
	private Map<K, V> map;
	
	/**
	 * 初始化
	 */
	public ParamMap() {
		this.map = new HashMap<K, V>();
	}
	
	/**
	 * 初始化时就设置一堆参数
	 */
	public ParamMap(Map<K, V> map) {
		if (map == null) {
			this.map = new HashMap<K, V>();
		} else {
			// The given map is used directly, not copied, so later changes through either
			// reference are shared.
			this.map = map;
		}
	}
	
	/**
	 * 设置多个参数
	 */
	public void putAll(Map<K, V> dict) {
		if (dict != null) this.map.putAll(dict);
	}
	
	/**
	 * 设置键值对
	 */
	public void put(K key, V value) {
		if (key != null && value != null) this.map.put(key, value);
	}
	
	/**
	 * 获取参数字典
	 */
	public Map<K, V> getMap() {
		return this.map;
	}
	
	/**
	 * 获取有序字典
	 */
	public Map<K, V> getSortedMap() {
		Map<K, V> treeMap = new TreeMap<K, V>(map);
		return treeMap;
	}

	@Override
	public String toString() {
		return this.map.toString();
	}
	
	/**
	 * 获取请求URL参数
	 * @return key1=value1&key2=value2
	 */
	public String toQueryString() {
		Set<K> keys = map.keySet();
		String queryString = "";
		int i = 0;
		for (K key : keys) {
			// Values must be Strings or the cast throws. For entries a=1 and b=2 the loop yields
			// a=1&b=2 in the map's iteration order, adding an ampersand until the counter reaches
			// map.size().
			queryString += key + "=" + Uri.decode((String) map.get(key));
			i++;
			if (map.size() != i) {
				queryString += "&";
			}
		}
		return queryString;
	}
	
}
