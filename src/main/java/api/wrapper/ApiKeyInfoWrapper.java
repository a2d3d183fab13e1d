package api.wrapper;

import response.KeyInfoResponse;

/**
 * Rebuilds a response from the XML of the wrapped one; a null argument throws.
 */
public class ApiKeyInfoWrapper extends KeyInfoResponse {
	public ApiKeyInfoWrapper(KeyInfoResponse response) {
		super(response.getXml());
	}
}
