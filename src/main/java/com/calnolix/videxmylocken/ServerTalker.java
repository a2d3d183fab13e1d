package com.calnolix.videxmylocken;

import a9.k_2;

import android.util.Log;

import c8.s_2;
import c8.v_2;
import c8.y_2;

import e8.j_2;

import h9.l_2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import keyprotocol.BadDataFileException;
import keyprotocol.BadRequestException;
import keyprotocol.CatalogMissingException;
import keyprotocol.CellNodeExistsException;
import keyprotocol.CellNodeMissingException;
import keyprotocol.HighSecurityBitException;
import keyprotocol.KeyIoException;
import keyprotocol.KeyMissingException;
import keyprotocol.KeyUninitializedException;
import keyprotocol.KeyUtils;
import keyprotocol.UnhandledServerException;

import q8.h_2;

import s8.g_2;

/**
 * Each call posts to serverAddress plus an endpoint name. A 200 status returns the body or result,
 * and any other status goes to throwForStatus.
 */
public class ServerTalker {
	private j_2 transport;
	private URL serverUrl;
	private String cellNodeId;
	private String serverAddress;
	private String catalog;
	private String logTag = "ServerTalker: ";
	/**
	 * True only when lsaEnabled is exactly "1". It switches the catalog field name and the
	 * endpoint suffixes.
	 */
	private boolean ppcMode;

	// Constructor
	public ServerTalker(String theCellNodeId) {
		this.cellNodeId = theCellNodeId;
		this.catalog = CyberKeyAndroid.serverAccount;
		try {
			serverUrl = new URL(CyberKeyAndroid.serverAddress);
			ppcMode = false;
			String mode = CyberKeyAndroid.lsaEnabled;
			if (mode != null) {
				if (mode.equals("1"))
					ppcMode = true;
			}
		} catch (MalformedURLException e) {
			Log.i(logTag, "MalformedURLException: \n" + e);
		}
		serverAddress = buildServerAddress();
		Log.i(logTag, "serverAddress: " + serverAddress);
		Log.i(logTag, "serverAccount: " + catalog);

		try {
			// Construction holds the calling thread for about three seconds before the transport
			// is built. An interrupt is swallowed and only ends the wait early.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		transport = createTransport();
	}

	/**
	 * Any exception while adding parts is swallowed, so the result may lack cellNodeID or the
	 * catalog part.
	 */
	private w8.j_2 buildCommonParams() {
		w8.j_2 multiPartContent = new w8.j_2();

		try {
			multiPartContent.a("cellNodeID", new x8.e_2(
					cellNodeId));
			// With no catalog the field is omitted. Otherwise it is named "ACC" in ppcMode and
			// "catalog" when ppcMode is off.
			if (catalog != null) {
				multiPartContent.a(ppcMode ? "ACC"
						: "catalog", new x8.e_2(catalog));
			}
		} catch (Throwable t) {
		}
		return multiPartContent;
	}

	private List<y_2> buildCommonFields() {
		List<y_2> nameValuePairs = new ArrayList<y_2>();
		nameValuePairs.add(new l_2("cellNodeID", cellNodeId));
		if (catalog != null)
			nameValuePairs.add(new l_2(ppcMode ? "ACC"
					: "catalog", catalog));
		return nameValuePairs;
	}

	private byte[] readBody(s_2 response) throws IOException {
		byte[] bytes;
		InputStream in;

		in = response.c().p();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reads one byte at a time until end of stream.
		for (int ch; (ch = in.read()) > -1;)
			bos.write(ch);
		bos.flush();
		bytes = bos.toByteArray();
		in.close();
		// An empty body is returned as null, never as a zero-length array.
		if (bytes.length == 0) {
			bytes = null;
		}
		return bytes;
	}

	private String readText(s_2 response) throws IOException {
		BufferedReader br = null;
		String message = null;
		try {
			br = new BufferedReader(new InputStreamReader(response.c().p()));
			String line;
			StringBuffer buffer = new StringBuffer("");
			String separator = System.getProperty("line.separator");
			while ((line = br.readLine()) != null) {
				// Every line, including the last, gets the platform separator appended, so callers
				// comparing the text must trim it.
				buffer.append(line + separator);
			}
			br.close();
			message = buffer.toString();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return message;
	}

	private j_2 createTransport() {
		try {
			KeyStore trustStore = KeyStore
					.getInstance(KeyStore.getDefaultType());
			// Loads an empty keystore. Server checks rely on the system trust manager inside
			// TlsSocketFactory.
			trustStore.load(null, null);
			TlsSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.o(g_2.e);
			i9.b_2 params = new i9.b_2();
			i9.f_2.e(params, v_2.x0);
			i9.f_2.c(params, "UTF-8");
			h_2 registry = new h_2();
			registry.d(new q8.d_2("http", q8.c_2.i(), 8080));
			registry.d(new q8.d_2("https", sf, 8443));
			c9.g_2 ccm = new c9.g_2(params, registry);
			return new k_2(ccm, params);
		} catch (Exception e) {
			return new k_2();
		}
	}

	private String buildServerAddress() {
		String ret;
		String servAdd = serverUrl.toString();
		// A slash is inserted when the base lacks one: "…/base" becomes
		// "…/base/services/cellnode/", or "…/base/PpcDK" in ppcMode, to which endpoints append
		// names such as "-issue.go".
		if (!servAdd.endsWith("/"))
			ret = servAdd += ppcMode ? "/PpcDK" : "/services/cellnode/";
		else
			ret = servAdd += ppcMode ? "PpcDK" : "services/cellnode/";
		return ret;

	}

	private void throwForStatus(s_2 response, int statusCode) throws IOException {
		Log.i(logTag, "inside throw error, status Code: " + statusCode);
		// Reads the whole body first, so each exception carries the server's text as its message.
		String message = readText(response);
		Log.i(logTag, "inside throw error, message: " + message);

		// Only 400, 555 and 299 throw. Any other non-200 status returns normally, and callers then
		// yield null or false.
		switch (statusCode) {
		case 400:
			throw new BadRequestException(message);
		case 555:
			// Markers are tested in this order and the first match wins. A 555 body with no known
			// marker becomes UnhandledServerException.
			if (message.indexOf("UNKNOWN_ISSUE_NUMBER") > -1) {
				throw new KeyIoException(message);
			}
			if (message.indexOf("CELLNODE_DOESNT_EXIST") > -1) {
				throw new CellNodeMissingException(message);
			}
			if (message.indexOf("CELLNODE_ALREADY_EXISTS") > -1) {
				throw new CellNodeExistsException(message);
			}
			if (message.indexOf("KEY_DOESNT_EXIST") > -1) {
				throw new KeyMissingException(message);
			}
			if (message.indexOf("CATALOG_DOESNT_EXIST") > -1) {
				throw new CatalogMissingException(message);
			}
			if (message.indexOf("HIGH_SECURITY_BIT_SET") > -1) {
				throw new HighSecurityBitException(message);
			}
			if (message.indexOf("KEY_UNINITIALIZED") > -1) {
				throw new KeyUninitializedException(message);
			}
			if (message.indexOf("BAD_DATA_FILE") > -1) {
				throw new BadDataFileException(message);
			}
			throw new UnhandledServerException(message);
		case 299:
			throw new IOException(message);
		}
	}

	public byte[] getEventRequest(String keyId, ServerResponse keyStatus)
			throws IOException {
		Log.i(logTag, "getting event request command for key ID: " + keyId);
		byte[] bytes;
		h8.e_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-getEventRequest.go"
						: "getEventRequest.do"));
		x8.b_2 attachment = new x8.b_2(keyStatus.getData(),
				"statusData");
		w8.j_2 multiPartContent = buildCommonParams();
		multiPartContent.a("keySerial",
				new x8.e_2(keyId));
		multiPartContent.a("statusData", attachment);
		multiPartContent.a("statusData", attachment);
		post.s(multiPartContent);
		s_2 response = transport.a(post);
		int statusCode = response.C().c();

		Log.i(logTag, "getEventRequestCommand status code = " + statusCode);

		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}

	public byte[] getKeyClockCorrection(String keyId, ServerResponse keyStatus)
			throws IOException {
		Log.i(logTag, "getting key clock correction for key ID: " + keyId);
		byte[] bytes;
		h8.h_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-getKeyClockCorrection.go"
						: "getKeyClockCorrection.do"));
		x8.b_2 attachment = new x8.b_2(keyStatus.getData(),
				"statusData");

		w8.j_2 multiPartContent = buildCommonParams();
		multiPartContent.a("keySerial",
				new x8.e_2(keyId));
		// expectedTime carries keyStatus's statusCode, not a clock reading.
		multiPartContent.a("expectedTime",
				new x8.e_2(Integer.toString(keyStatus
						.getStatusCode())));
		multiPartContent.a("requestTime",
				new x8.e_2(Integer.toString(KeyUtils.currentTime())));
		multiPartContent.a("statusData", attachment);
		post.s(multiPartContent);
		Log.i(logTag, "getKeyClockCorrection url = " + post.t());
		s_2 response = transport.a(post);
		int statusCode = response.C().c();

		Log.i(logTag, "getKeyClockCorrection status code = " + statusCode);
		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}

	public byte[] getLockList(String keyId) throws IOException {
		Log.i(logTag, "getting lock list request command for key ID: " + keyId);
		byte[] bytes;
		h8.e_2 post = new h8.h_2(
				serverAddress
						+ (ppcMode ? "-getLockListBytesRequest.go"
								: "getLockListBytesRequest.do"));
		// Sends plain name-value fields with no attachment, unlike the multipart calls.
		List<y_2> nameValuePairs = buildCommonFields();
		nameValuePairs.add(new l_2("keySerial", keyId));
		post.s(new g8.a_2(nameValuePairs));
		s_2 response = transport.a(post);
		int statusCode = response.C().c();
		Log.i(logTag, "getLocklistRequestCommand status code = " + statusCode);
		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}

	public void initializeKey(String keyId, byte[] keyStatus) throws IOException {
		Log.i(logTag, "initialize key: " + keyId);
		h8.e_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-initializeKey.go" : "initializeKey.do"));
		x8.b_2 attachment = new x8.b_2(keyStatus, "statusData");
		w8.j_2 multiPartContent = buildCommonParams();
		multiPartContent.a("keySerial",
				new x8.e_2(keyId));
		multiPartContent.a("statusData", attachment);
		post.s(multiPartContent);
		s_2 response = transport.a(post);

		int statusCode = response.C().c();
		Log.i(logTag, "initializeKey status code = " + statusCode);
		if (statusCode == 200) {
			return;
		}
		throwForStatus(response, statusCode);
	}

	public void issueDevice(String issueNumber) throws IOException {
		Log.i(logTag, "issue device: " + cellNodeId + " with issue number: "
				+ issueNumber);
		h8.e_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-issue.go"
						: "issue.do"));
		List<y_2> nameValuePairs = buildCommonFields();
		nameValuePairs.add(new l_2("issueNumber", issueNumber));
		nameValuePairs.add(new l_2("type", "4"));
		post.s(new g8.a_2(nameValuePairs));
		s_2 response = transport.a(post);
		int statusCode = response.C().c();
		Log.i(logTag, "issueDevice status code = " + statusCode);
		if (statusCode == 200) {
			return;
		}
		throwForStatus(response, statusCode);
	}

	/***
	 * Issue cyberkey
	 * 
	 * @return true if the server answers "1", false otherwise.
	 * @throws IOException
	 */
	public boolean issueKey(String issueNumber, byte[] keyStatus, String keyId)
			throws IOException {
		Log.i(logTag, "issue key: " + keyId + " with issue number: "
				+ issueNumber);
		h8.e_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-issueKey.go"
						: "issueKey.do"));
		x8.b_2 attachment = new x8.b_2(keyStatus, "statusData");
		w8.j_2 multiPartContent = buildCommonParams();
		multiPartContent.a("issueNumber",
				new x8.e_2(issueNumber));
		multiPartContent.a("keySerial",
				new x8.e_2(keyId));
		multiPartContent.a("statusData", attachment);
		post.s(multiPartContent);
		s_2 response = transport.a(post);
		int statusCode = response.C().c();

		Log.i(logTag, "issueKey status code = " + statusCode);
		if (statusCode == 200) {
			String newString = readText(response);
			// True only when the trimmed body is exactly "1". Any other 200 body gives false.
			return newString.trim().equals("1");
		}
		throwForStatus(response, statusCode);
		return false;
	}

	public void saveEvents(String keyId, byte[] buffer) throws IOException {
		Log.i(logTag, "saveEvents key: " + keyId);
		h8.e_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-saveKeyEvents.go"
						: "saveKeyEvents.do"));
		x8.b_2 attachment = new x8.b_2(buffer, "eventData");

		w8.j_2 multiPartContent = buildCommonParams();
		multiPartContent.a("keySerial",
				new x8.e_2(keyId));
		multiPartContent.a("eventData", attachment);

		post.s(multiPartContent);
		s_2 response = transport.a(post);
		int statusCode = response.C().c();

		Log.i(logTag, "saveEvents status code = " + statusCode);
		if (statusCode == 200) {
			return;
		}
		throwForStatus(response, statusCode);
	}

	public byte[] sendEventsGetConfig(String keyId, byte[] buffer)
			throws IOException {
		Log.i(logTag, "sending events, getting configuration, key ID: " + keyId);
		byte[] bytes;
		h8.e_2 post = new h8.h_2(serverAddress
				+ (ppcMode ? "-getKeyConfig.go"
						: "getKeyConfig.do"));
		x8.b_2 attachment = new x8.b_2(buffer, "eventData");
		w8.j_2 multiPartContent = buildCommonParams();
		multiPartContent.a("keySerial",
				new x8.e_2(keyId));
		// expectedTime and requestTime come from two separate currentTime calls and may differ.
		multiPartContent.a("expectedTime",
				new x8.e_2(Integer.toString(KeyUtils
						.currentTime())));
		multiPartContent.a("requestTime",
				new x8.e_2(Integer.toString(KeyUtils
						.currentTime())));
		multiPartContent.a("extra",
				new x8.e_2("1"));
		multiPartContent.a("eventData", attachment);
		post.s(multiPartContent);
		s_2 response = transport.a(post);
		int statusCode = response.C().c();

		Log.i(logTag, "sendEventsGetConfig status code = " + statusCode);
		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}
}
