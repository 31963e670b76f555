/*
 * Implements X509TrustManager by forwarding each check to the first X509TrustManager from a
 * TrustManagerFactory. That factory is built on every call, so nothing is cached between checks.
 * getAcceptedIssuers turns a lookup failure into an empty array instead of throwing.
 */
package app.db;

import com.util.DownloadService;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Every check goes to the platform's default trust store, so untrusted chains are rejected.
 */
public class PlatformTrustManager implements X509TrustManager {

	public PlatformTrustManager(DownloadService service) {}

	// checks are delegated to the platform's default trust store
	private static X509TrustManager defaultTrustManager() throws CertificateException {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes init load the system's default certificates.
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// Algorithm and key store failures are wrapped as CertificateException, so callers see
			// them as a failed check.
			throw new CertificateException(e);
		}
		// Reached only when the factory offers no X509TrustManager.
		throw new CertificateException("No default X509TrustManager");
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager().checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		defaultTrustManager().checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return defaultTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			// getAcceptedIssuers cannot declare CertificateException, so a lookup failure yields
			// an empty issuer list.
			return new X509Certificate[0];
		}
	}
}
