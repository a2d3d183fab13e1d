/*
 * Rebuilds a KeyInfoResponse by passing another one's XML to the superclass.
 */
package api.wrapper;

import response.KeyInfoResponse;

public class ApiErrorWrapper extends KeyInfoResponse {
	public ApiErrorWrapper(KeyInfoResponse response) {
		super(response.getXml());
	}
}
