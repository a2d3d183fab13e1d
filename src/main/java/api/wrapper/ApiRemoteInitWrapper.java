package api.wrapper;

import response.XmlResponse;

/**
 * Copies the given response's XML; the no-argument form supplies no XML.
 */
public class ApiRemoteInitWrapper extends XmlResponse {
	public ApiRemoteInitWrapper(XmlResponse response) {
		super(response.getXml());
	}

	public ApiRemoteInitWrapper() {
	}
}
