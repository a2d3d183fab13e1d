/*
 * Rebuilds an XmlResponse from another one's XML, or constructs one with no arguments.
 */
package api.wrapper;

import response.XmlResponse;

public class ApiRequestWrapper extends XmlResponse {
	public ApiRequestWrapper(XmlResponse response) {
		super(response.getXml());
	}

	public ApiRequestWrapper() {
	}
}
