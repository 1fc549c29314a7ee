/*
 * Callback pair that receives either a request's response body or its failure status code and
 * message.
 */
package com.s.core.network;

public interface SRequestListenner {

	void onSuccess(String response);

	void onFailure(int statusCode, String errorResponse);
}
