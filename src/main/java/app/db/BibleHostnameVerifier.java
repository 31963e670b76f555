/*
 * Accepts a TLS host name only when it equals downloads.example, ignoring case, and fails
 * verification for every other host.
 */
package app.db;

import com.util.DownloadService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class BibleHostnameVerifier implements HostnameVerifier {
	public BibleHostnameVerifier(DownloadService service) {}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		if (hostname.equalsIgnoreCase("downloads.example")) {
			return true;
		}
		return false;
	}
}
