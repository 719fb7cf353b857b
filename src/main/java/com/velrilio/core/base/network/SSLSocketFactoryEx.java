/*
 * An Apache HttpClient SSL socket factory that keeps the parent's truststore-based setup but
 * creates both new sockets and sockets layered over an existing connection through the supplied
 * SSLContext.
 */
package com.velrilio.core.base.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * An HTTPS socket factory whose sockets come from the given SSL context, which holds the app's
 * own key and trust managers.
 */
public class SSLSocketFactoryEx extends SSLSocketFactory {

	private final SSLContext sslContext;

	public SSLSocketFactoryEx(KeyStore truststore, SSLContext sslContext) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		// The truststore reaches only the parent constructor, while the two overridden methods
		// depend on sslContext alone.
		super(truststore);
		this.sslContext = sslContext;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS on a socket that is already connected, and with autoClose the underlying
		// socket is closed along with it.
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
