/*
 * Builds product settings from a string map, parsing the numeric fields; language and marketing
 * area default to 0 when their keys are missing.
 */
package com.s.core.model;

import java.util.Map;

public final class ProductInfo extends BaseEntity {

	public String name;
	public String shortName;
	public int direction;
	public int language;
	public int marketingArea;

	public ProductInfo(Map<String, String> map) {

		super(map);

		name = map.get("name");
		shortName = map.get("shortName");
		// Backslashes are removed before parsing, so a value such as 1\ parses as 1. The key must
		// be present and numeric, or the constructor throws.
		direction = Integer.parseInt(map.get("direction").replace("\\", ""));

		// A key that is present but not numeric throws NumberFormatException.
		language = map.containsKey("language") ? Integer.parseInt(map.get("language")) : 0;
		marketingArea = map.containsKey("marketingArea") ? Integer.parseInt(map.get("marketingArea")) : 0;
	}

}
