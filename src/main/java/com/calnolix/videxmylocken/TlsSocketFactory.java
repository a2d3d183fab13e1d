/*
 * Supplies TLS sockets for the Apache HttpClient https scheme from its own SSLContext. That
 * context has a single trust manager that rejects a server whose leaf certificate is outside its
 * validity period and otherwise defers to the platform's default X509 trust manager for chain
 * validation. The keystore passed to the constructor reaches only the superclass.
 */
package com.calnolix.videxmylocken;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {

	/**
	 * Created at field initialization, before the constructor body runs; the constructor
	 * initializes it, and both createSocket methods draw their sockets from it.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TlsSocketFactory(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);

		// System trust manager used to verify the server's certificate chain
		TrustManagerFactory factory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null keystore makes the factory use the platform's default trust anchors.
		factory.init((KeyStore) null);
		X509TrustManager systemTrust = null;
		// The first X509TrustManager found is used; if there is none, defaultTrustManager stays
		// null and every server check fails in the catch below.
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				systemTrust = (X509TrustManager) manager;
				break;
			}
		}
		final X509TrustManager defaultTrustManager = systemTrust;

		// Accepts the server only if its certificate is currently valid
		// and its chain is trusted by the system
		TrustManager tm = new X509TrustManager() {

			@Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) {
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				try {
					// chain[0] is the server's own certificate; checkValidity throws if the
					// current time falls outside its validity dates.
					X509Certificate cert = chain[0];
					cert.checkValidity();
					defaultTrustManager.checkServerTrusted(chain, authType);
				} catch (Exception e) {
					throw new CertificateException(
							"Certificate not valid or trusted.");
				}
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}
		};

		// No key managers means no client certificate is offered; a null SecureRandom selects the
		// default source.
		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket() {
		try {
			return sslContext.getSocketFactory().createSocket();
		} catch (Throwable t) {
			// rethrowUnchecked always throws; the throw keyword here only satisfies the compiler's
			// return check.
			throw rethrowUnchecked(t);
		}
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	/**
	 * Erasing T lets a checked exception from createSocket escape createSocket(), which declares none.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(
			Throwable t) throws T {

		// Unchecked cast lets a checked exception pass undeclared
		throw (T) t;
	}

}
