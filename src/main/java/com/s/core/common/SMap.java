/*
 * Wraps a Map, ignores null keys or values on put, and renders the entries as a query string in
 * plain, URL-encoded or URL-decoded form. The no-argument constructor uses a HashMap, so the order
 * of pairs in the output follows hash iteration; getTreeMap gives a key-sorted copy. A map passed
 * to the constructor is used directly rather than copied.
 */
package com.s.core.common;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 对Map功能的补充
 */
public final class SMap<K, V> {
	private Map<K, V> map;

	public SMap() {
		this.map = new HashMap<K, V>();
	}

	public SMap(Map<K, V> map) {
		if (map == null) {
			this.map = new HashMap<K, V>();
		} else {
			this.map = map;
		}
	}

	public void putAll(Map<K, V> map) {
		if (map != null) {
			this.map.putAll(map);
		}
	}

	public void put(K key, V value) {
		// A null key or value is dropped without error, and any existing entry for that key is
		// left unchanged.
		if (key != null && value != null) {
			map.put(key, value);
		}
	}

	public V get(K key) {
		return map.get(key);
	}

	public void remove(K key) {
		map.remove(key);
	}

	public void clear() {
		map.clear();
	}

	public int size() {
		return map.size();
	}

	public boolean isEmpty() {
		return map.isEmpty();
	}

	public Map<K, V> getMap() {
		return map;
	}

	public Map<K, V> getTreeMap() {
		// Sorted copy; keys must be mutually comparable, or TreeMap throws.
		Map<K, V> treeMap = new TreeMap<K, V>(map);
		return treeMap;
	}

	@Override
	public String toString() {
		return map.toString();
	}

	public String toHttpString() {
		String httpString = "";
		int i = 0;
		for (K k : map.keySet()) {
			// A & goes after every pair except the last, so {a=1, b=2} becomes a=1&b=2 in
			// iteration order.
			httpString += (k + "=" + map.get(k));
			i++;
			if (map.size() != i) {
				httpString += "&";
			}
		}
		return httpString;
	}

	public String toHttpEncodeString() {
		String httpString = "";
		int i = 0;
		for (K k : map.keySet()) {
			// Each value is cast to String, so a non-String value throws ClassCastException; keys
			// are written without encoding.
			httpString += (k + "=" + Uri.encode((String) map.get(k)));
			i++;
			if (map.size() != i) {
				httpString += "&";
			}
		}
		return httpString;
	}

	public String toHttpDecodeString() {
		String httpString = "";
		int i = 0;
		for (K k : map.keySet()) {
			httpString += (k + "=" + Uri.decode((String) map.get(k)));
			i++;
			if (map.size() != i) {
				httpString += "&";
			}
		}
		return httpString;
	}

}
