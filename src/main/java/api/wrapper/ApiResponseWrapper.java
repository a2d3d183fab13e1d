/*
 * Rebuilds an EncoderConfigResponse by passing an existing one's XML to the superclass.
 */
package api.wrapper;

import response.EncoderConfigResponse;

public class ApiResponseWrapper extends EncoderConfigResponse {
	public ApiResponseWrapper(EncoderConfigResponse response) {
		super(response.getXml());
	}
}
