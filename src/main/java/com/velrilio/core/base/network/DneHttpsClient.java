/*
 * Builds HTTPS clients whose socket factory uses an optional trust store and an optional client
 * key store. Both stores are read from the app's private files, using paths and passwords taken
 * from properties. The resulting Scheme is built once under a class-wide lock and cached in a
 * static field. init() then registers that Scheme on every new client it creates, and each checked
 * failure while building it is rethrown as HttpsInitException.
 */
package com.velrilio.core.base.network;

import com.velrilio.core.base.network.exception.HttpsInitException;
import com.velrilio.core.base.props.PropsUtil;
import com.velrilio.core.base.system.SystemUtil;
import com.velrilio.core.base.util.GetterUtil;
import com.velrilio.core.base.util.Validator;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DneHttpsClient extends DneBaseClient{
	
	/**
	 * Shared by all instances and never rebuilt once set, so later changes to the properties or
	 * store files are not picked up while the process runs.
	 */
	private static Scheme scheme;
	
	private synchronized static Scheme getScheme() throws KeyStoreException, NoSuchAlgorithmException, CertificateException, IOException, UnrecoverableKeyException, KeyManagementException{
		if(scheme==null){
			SecureRandom random = new SecureRandom();
			random.nextInt();


			/*
			 *服务器信任证书验证
			 */
			String trustKeyPath = PropsUtil.get("app.server.ssl.trust.store.path");
			String trustKeyPass = PropsUtil.get("app.server.ssl.trust.store.pass");
			// If no trust store path is set, this stays null and SSLContext.init falls back to the
			// platform's default trust managers.
			TrustManager[] trustManagers = null;
			KeyStore trustKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());

			//如果设置了证书路径
			if(Validator.isNotNull(trustKeyPath)){
				// openFileInput looks the name up in the app's private files directory, so the
				// property must hold a plain file name there.
				InputStream im = SystemUtil.getContext().openFileInput(trustKeyPath);
				trustKeyStore.load(im, trustKeyPass.toCharArray());
				im.close();

				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				tmf.init(trustKeyStore);

				trustManagers = tmf.getTrustManagers();
			}

			/*
			 * 客户端认证证书
			 */
			String keyPath = PropsUtil.get("app.server.ssl.key.store.path");
			String keyPass = PropsUtil.get("app.server.ssl.key.store.pass");
			// If no key store path is set, no client certificate is offered. When one is set, the
			// same password unlocks both the store and its keys.
			KeyManager[] keyManagers = null;
			KeyStore clientKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());

			//如果设置了证书路径
			if(Validator.isNotNull(keyPath)){
				InputStream im = SystemUtil.getContext().openFileInput(keyPath);
				clientKeyStore.load(im, keyPass.toCharArray());
				im.close();

				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(clientKeyStore, keyPass.toCharArray());

				keyManagers = kmf.getKeyManagers();
			}

			// The protocol defaults to TLS when the property is unset.
			String SSL_PROTOCOL = PropsUtil.get("app.server.ssl.protocol","TLS");

			SSLContext sslContext = SSLContext.getInstance(SSL_PROTOCOL);
			sslContext.init(keyManagers, trustManagers, random);

			SSLSocketFactory sf = new SSLSocketFactoryEx(trustKeyStore, sslContext);
			// The port comes from the app.server.ssl.prot property and defaults to 443.
			int port = GetterUtil.getInteger(PropsUtil.get("app.server.ssl.prot"),443);
			
			scheme = new Scheme("https", sf, port);
		}
		
		return scheme;
	}

	@Override
	public HttpClient init() {
		// Uses the same 5000 ms connection timeout and redirect following as the plain HTTP
		// client.
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpClientParams.setRedirecting(params, true);

		HttpClient httpClient = new DefaultHttpClient(params);
		

		try {
			// Registering the cached scheme under "https" replaces the default https entry in this
			// client's registry.
			httpClient.getConnectionManager().getSchemeRegistry().register(getScheme());
			return httpClient;
		} catch (FileNotFoundException e) {
			throw new HttpsInitException(e);
		} catch (KeyStoreException e) {
			throw new HttpsInitException(e);
		} catch (NoSuchAlgorithmException e) {
			throw new HttpsInitException(e);
		} catch (CertificateException e) {
			throw new HttpsInitException(e);
		} catch (IOException e) {
			throw new HttpsInitException(e);
		} catch (KeyManagementException e) {
			throw new HttpsInitException(e);
		} catch (UnrecoverableKeyException e) {
			throw new HttpsInitException(e);
		}
	}
}
