/*
 * Sends key and device data to a cell-node web service as HTTP POSTs and turns each reply into
 * bytes, a boolean or an exception. The constructor fixes the base address and catalog field from
 * CyberKeyAndroid settings and builds one pooled HttpClient that all request methods reuse. Each
 * request method appends an endpoint name to serverAddress, starts its body with buildCommonParams
 * or buildCommonFields, executes the post and reads the body on status 200; any other status goes
 * to throwForStatus, which maps status and body text to a protocol exception. When ppcMode is set,
 * endpoints take a "-name.go" form and the catalog field is sent as "ACC".
 */
package com.calnolix.videxmylocken;

import org.apache.http.impl.client.DefaultHttpClient;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import org.apache.http.message.BasicNameValuePair;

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

import keyprotocol.BadDataException;
import keyprotocol.NotFoundException;
import keyprotocol.WrongCatalogException;
import keyprotocol.CellNodeExistsException;
import keyprotocol.DeviceNeededException;
import keyprotocol.HighSecurityException;
import keyprotocol.KeyIoException;
import keyprotocol.KeyNeededException;
import keyprotocol.KeyInitException;
import keyprotocol.KeyUtils;
import keyprotocol.ServerErrorException;

import org.apache.http.conn.scheme.SchemeRegistry;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class ServerTalker {
	private HttpClient transport;
	private URL serverUrl;
	private String cellNodeId;
	/**
	 * Base address ending in either "services/cellnode/" or "PpcDK"; endpoint names are appended
	 * to it directly, with no separator added.
	 */
	private String serverAddress;
	private String catalog;
	private String logTag = "ServerTalker: ";
	/**
	 * True only when CyberKeyAndroid.lsaEnabled is exactly "1"; it switches the base path, every
	 * endpoint suffix and the catalog field name, so it must be settled before buildServerAddress
	 * runs.
	 */
	private boolean ppcMode;

	// Constructor
	public ServerTalker(String theCellNodeId) {
		this.cellNodeId = theCellNodeId;
		this.catalog = CyberKeyAndroid.serverAccount;
		try {
			// If the address is malformed the exception is only logged, serverUrl stays null and
			// ppcMode keeps its default false, because the mode check below is skipped.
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
		// Must run after ppcMode is set, because the mode chooses the path appended to the base
		// URL.
		serverAddress = buildServerAddress();
		Log.i(logTag, "serverAddress: " + serverAddress);
		Log.i(logTag, "serverAccount: " + catalog);

		try {
			// Blocks the calling thread for about three seconds before the transport is built; an
			// interrupt only cuts the wait short and is ignored.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		// One client with a thread-safe connection pool is kept for the life of this object and
		// shared by all request methods.
		transport = createTransport();
	}

	/**
	 * Starts each multipart body with cellNodeID and, when a catalog is configured, the catalog
	 * under the mode's field name; callers add their own parts afterwards. A failure while
	 * building a part is swallowed and the entity is returned with the parts added so far.
	 */
	private MultipartEntity buildCommonParams() {
		MultipartEntity multiPartContent = new MultipartEntity();

		try {
			multiPartContent.addPart("cellNodeID", new StringBody(
					cellNodeId));
			if (catalog != null) {
				multiPartContent.addPart(ppcMode ? "ACC"
						: "catalog", new StringBody(catalog));
			}
		} catch (Throwable t) {
		}
		return multiPartContent;
	}

	/**
	 * Form-encoded counterpart of buildCommonParams with the same fields, used by getLockList and
	 * issueDevice; it returns a new list so each caller can append its own pairs.
	 */
	private List<NameValuePair> buildCommonFields() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cellNodeID", cellNodeId));
		if (catalog != null)
			nameValuePairs.add(new BasicNameValuePair(ppcMode ? "ACC"
					: "catalog", catalog));
		return nameValuePairs;
	}

	/**
	 * Reads the whole entity into memory and returns null instead of an empty array, so a 200
	 * reply with no body reaches callers of getEventRequest, getKeyClockCorrection, getLockList
	 * and sendEventsGetConfig as null.
	 */
	private byte[] readBody(HttpResponse response) throws IOException {
		byte[] bytes;
		InputStream in;

		in = response.getEntity().getContent();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// read() yields one byte as 0 to 255 and -1 only at end of stream, which ends the loop.
		for (int ch; (ch = in.read()) > -1;)
			bos.write(ch);
		bos.flush();
		bytes = bos.toByteArray();
		in.close();
		if (bytes.length == 0) {
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Decodes the body line by line with the platform default charset and ends every line, the
	 * last included, with the system line separator; a body "1" becomes "1\n" on Android, which is
	 * why issueKey trims it. An empty body gives an empty string, never null.
	 */
	private String readText(HttpResponse response) throws IOException {
		BufferedReader br = null;
		String message = null;
		try {
			br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			String line;
			StringBuffer buffer = new StringBuffer("");
			String separator = System.getProperty("line.separator");
			while ((line = br.readLine()) != null) {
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

	/**
	 * Builds an HttpClient whose https scheme uses TlsSocketFactory; if any step throws (keystore,
	 * TLS context, factory), a DefaultHttpClient with the library's default settings and socket
	 * factories is returned instead.
	 */
	private HttpClient createTransport() {
		try {
			KeyStore trustStore = KeyStore
					.getInstance(KeyStore.getDefaultType());
			// Loading with null creates an empty in-memory store; it only satisfies the superclass
			// constructor, while trust decisions come from TlsSocketFactory's own context.
			trustStore.load(null, null);
			TlsSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			// The port given to each Scheme is the default used when a URL names none, so an
			// address without a port goes to 8080 for http and 8443 for https.
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 8080));
			registry.register(new Scheme("https", sf, 8443));
			ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}
	}

	private String buildServerAddress() {
		String ret;
		String servAdd = serverUrl.toString();
		if (!servAdd.endsWith("/"))
			ret = servAdd += ppcMode ? "/PpcDK" : "/services/cellnode/";
		else
			ret = servAdd += ppcMode ? "PpcDK" : "services/cellnode/";
		return ret;

	}

	/**
	 * Reads the body as text and throws by status: 400 becomes NotFoundException, 555 is
	 * classified by marker text and 299 becomes a plain IOException. Any other status returns
	 * normally, so callers then return null, false or nothing just as if no data had come back.
	 */
	private void throwForStatus(HttpResponse response, int statusCode) throws IOException {
		Log.i(logTag, "inside throw error, status Code: " + statusCode);
		String message = readText(response);
		Log.i(logTag, "inside throw error, message: " + message);

		switch (statusCode) {
		case 400:
			throw new NotFoundException(message);
		case 555:
			// Markers are tested in this order and the first match wins. A 555 body with no known
			// marker becomes ServerErrorException.
			if (message.indexOf("UNKNOWN_ISSUE_NUMBER") > -1) {
				throw new KeyIoException(message);
			}
			if (message.indexOf("CELLNODE_DOESNT_EXIST") > -1) {
				throw new DeviceNeededException(message);
			}
			if (message.indexOf("CELLNODE_ALREADY_EXISTS") > -1) {
				throw new CellNodeExistsException(message);
			}
			if (message.indexOf("KEY_DOESNT_EXIST") > -1) {
				throw new KeyNeededException(message);
			}
			if (message.indexOf("CATALOG_DOESNT_EXIST") > -1) {
				throw new WrongCatalogException(message);
			}
			if (message.indexOf("HIGH_SECURITY_BIT_SET") > -1) {
				throw new HighSecurityException(message);
			}
			if (message.indexOf("KEY_UNINITIALIZED") > -1) {
				throw new KeyInitException(message);
			}
			if (message.indexOf("BAD_DATA_FILE") > -1) {
				throw new BadDataException(message);
			}
			throw new ServerErrorException(message);
		case 299:
			throw new IOException(message);
		}
	}

	/**
	 * Posts the key serial and the key's status bytes as a multipart file part and returns the
	 * reply bytes, or null when the body is empty or the status is one throwForStatus does not
	 * map.
	 */
	public byte[] getEventRequest(String keyId, ServerResponse keyStatus)
			throws IOException {
		Log.i(logTag, "getting event request command for key ID: " + keyId);
		byte[] bytes;
		HttpEntityEnclosingRequestBase post = new HttpPost(serverAddress
				+ (ppcMode ? "-getEventRequest.go"
						: "getEventRequest.do"));
		ByteArrayBody attachment = new ByteArrayBody(keyStatus.getData(),
				"statusData");
		MultipartEntity multiPartContent = buildCommonParams();
		multiPartContent.addPart("keySerial",
				new StringBody(keyId));
		multiPartContent.addPart("statusData", attachment);
		post.setEntity(multiPartContent);
		// Blocks on network I/O; connection and transport failures surface as IOException from
		// execute.
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();

		Log.i(logTag, "getEventRequestCommand status code = " + statusCode);

		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Same flow as getEventRequest, but also sends the expectedTime stored in keyStatus and the
	 * current KeyUtils time as requestTime, both as decimal strings.
	 */
	public byte[] getKeyClockCorrection(String keyId, ServerResponse keyStatus)
			throws IOException {
		Log.i(logTag, "getting key clock correction for key ID: " + keyId);
		byte[] bytes;
		HttpPost post = new HttpPost(serverAddress
				+ (ppcMode ? "-getKeyClockCorrection.go"
						: "getKeyClockCorrection.do"));
		ByteArrayBody attachment = new ByteArrayBody(keyStatus.getData(),
				"statusData");

		MultipartEntity multiPartContent = buildCommonParams();
		multiPartContent.addPart("keySerial",
				new StringBody(keyId));
		// expectedTime is the time keyStatus was read, not the time of this request.
		multiPartContent.addPart("expectedTime",
				new StringBody(Integer.toString(keyStatus
						.getExpectedTime())));
		// Taken while the request is being built, so it differs from expectedTime by however long
		// has passed since keyStatus was created.
		multiPartContent.addPart("requestTime",
				new StringBody(Integer.toString(KeyUtils.currentTime())));
		multiPartContent.addPart("statusData", attachment);
		post.setEntity(multiPartContent);
		Log.i(logTag, "getKeyClockCorrection url = " + post.getURI());
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();

		Log.i(logTag, "getKeyClockCorrection status code = " + statusCode);
		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Sends only text fields, so a URL-encoded form is used instead of multipart; the result is
	 * the reply bytes, or null as readBody and throwForStatus decide.
	 */
	public byte[] getLockList(String keyId) throws IOException {
		Log.i(logTag, "getting lock list request command for key ID: " + keyId);
		byte[] bytes;
		HttpEntityEnclosingRequestBase post = new HttpPost(
				serverAddress
						+ (ppcMode ? "-getLockListBytesRequest.go"
								: "getLockListBytesRequest.do"));
		List<NameValuePair> nameValuePairs = buildCommonFields();
		nameValuePairs.add(new BasicNameValuePair("keySerial", keyId));
		post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();
		Log.i(logTag, "getLocklistRequestCommand status code = " + statusCode);
		if (statusCode == 200) {
			bytes = readBody(response);
		} else {
			throwForStatus(response, statusCode);
			bytes = null;
		}
		return bytes;
	}

	/**
	 * Returns nothing on success; a non-200 status either throws from throwForStatus or, if
	 * unmapped, returns exactly as success does.
	 */
	public void initializeKey(String keyId, byte[] keyStatus) throws IOException {
		Log.i(logTag, "initialize key: " + keyId);
		HttpEntityEnclosingRequestBase post = new HttpPost(serverAddress
				+ (ppcMode ? "-initializeKey.go" : "initializeKey.do"));
		ByteArrayBody attachment = new ByteArrayBody(keyStatus, "statusData");
		MultipartEntity multiPartContent = buildCommonParams();
		multiPartContent.addPart("keySerial",
				new StringBody(keyId));
		multiPartContent.addPart("statusData", attachment);
		post.setEntity(multiPartContent);
		HttpResponse response = transport.execute(post);

		int statusCode = response.getStatusLine().getStatusCode();
		Log.i(logTag, "initializeKey status code = " + statusCode);
		if (statusCode == 200) {
			// The body is ignored, but it must be read so the connection goes back to the pool.
			EntityUtils.consume(response.getEntity());
			return;
		}
		throwForStatus(response, statusCode);
	}

	/**
	 * Registers this cell node under the given issue number as a URL-encoded form with a fixed
	 * type field of "4"; success and unmapped statuses both return without a value.
	 */
	public void issueDevice(String issueNumber) throws IOException {
		Log.i(logTag, "issue device: " + cellNodeId + " with issue number: "
				+ issueNumber);
		HttpEntityEnclosingRequestBase post = new HttpPost(serverAddress
				+ (ppcMode ? "-issue.go"
						: "issue.do"));
		List<NameValuePair> nameValuePairs = buildCommonFields();
		nameValuePairs.add(new BasicNameValuePair("issueNumber", issueNumber));
		nameValuePairs.add(new BasicNameValuePair("type", "4"));
		post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();
		Log.i(logTag, "issueDevice status code = " + statusCode);
		if (statusCode == 200) {
			// The body is ignored, but it must be read so the connection goes back to the pool.
			EntityUtils.consume(response.getEntity());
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
		HttpEntityEnclosingRequestBase post = new HttpPost(serverAddress
				+ (ppcMode ? "-issueKey.go"
						: "issueKey.do"));
		ByteArrayBody attachment = new ByteArrayBody(keyStatus, "statusData");
		MultipartEntity multiPartContent = buildCommonParams();
		multiPartContent.addPart("issueNumber",
				new StringBody(issueNumber));
		multiPartContent.addPart("keySerial",
				new StringBody(keyId));
		multiPartContent.addPart("statusData", attachment);
		post.setEntity(multiPartContent);
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();

		Log.i(logTag, "issueKey status code = " + statusCode);
		if (statusCode == 200) {
			// Only an exact "1" after trimming counts as success; "1\n" gives true, while "0",
			// "10" or an empty body give false.
			return readText(response).trim().equals("1");
		}
		throwForStatus(response, statusCode);
		// Reached only for a status that throwForStatus does not map to an exception.
		return false;
	}

	/**
	 * Uploads event bytes as an "eventData" file part with the key serial; any reply body is
	 * discarded.
	 */
	public void saveEvents(String keyId, byte[] buffer) throws IOException {
		Log.i(logTag, "saveEvents key: " + keyId);
		HttpEntityEnclosingRequestBase post = new HttpPost(serverAddress
				+ (ppcMode ? "-saveKeyEvents.go"
						: "saveKeyEvents.do"));
		ByteArrayBody attachment = new ByteArrayBody(buffer, "eventData");

		MultipartEntity multiPartContent = buildCommonParams();
		multiPartContent.addPart("keySerial",
				new StringBody(keyId));
		multiPartContent.addPart("eventData", attachment);

		post.setEntity(multiPartContent);
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();

		Log.i(logTag, "saveEvents status code = " + statusCode);
		if (statusCode == 200) {
			// The body is ignored, but it must be read so the connection goes back to the pool.
			EntityUtils.consume(response.getEntity());
			return;
		}
		throwForStatus(response, statusCode);
	}

	/**
	 * Uploads event bytes like saveEvents and returns the reply bytes, or null for an empty body
	 * or an unmapped status.
	 */
	public byte[] sendEventsGetConfig(String keyId, byte[] buffer)
			throws IOException {
		Log.i(logTag, "sending events, getting configuration, key ID: " + keyId);
		byte[] bytes;
		HttpEntityEnclosingRequestBase post = new HttpPost(serverAddress
				+ (ppcMode ? "-getKeyConfig.go"
						: "getKeyConfig.do"));
		ByteArrayBody attachment = new ByteArrayBody(buffer, "eventData");
		MultipartEntity multiPartContent = buildCommonParams();
		multiPartContent.addPart("keySerial",
				new StringBody(keyId));
		// expectedTime and requestTime come from two separate currentTime calls, so they can
		// differ if the clock ticks between them.
		multiPartContent.addPart("expectedTime",
				new StringBody(Integer.toString(KeyUtils
						.currentTime())));
		multiPartContent.addPart("requestTime",
				new StringBody(Integer.toString(KeyUtils
						.currentTime())));
		// Always sent with the value "1"; saveEvents sends no such part.
		multiPartContent.addPart("extra",
				new StringBody("1"));
		multiPartContent.addPart("eventData", attachment);
		post.setEntity(multiPartContent);
		HttpResponse response = transport.execute(post);
		int statusCode = response.getStatusLine().getStatusCode();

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
