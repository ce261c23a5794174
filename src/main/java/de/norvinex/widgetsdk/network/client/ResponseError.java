/*
 * Exception for a failed backend response that keeps the raw response data alongside the message
 * and cause, so callers can inspect it.
 */
package de.norvinex.widgetsdk.network.client;

public class ResponseError extends Exception {

	public ResponseRawData responseRawData = null;

	public ResponseError(String st, Throwable e, ResponseRawData pResponseRawData) {
		super(st, e);
		responseRawData = pResponseRawData;
	}

}
