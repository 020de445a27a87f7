// Stand-in for the host SDK's URL helper.
package com.pb.spectrum.iosdk.datasource.util;

import java.net.MalformedURLException;
import java.net.URL;

public class URLUtils {

	/** No host means this machine; the path gets forward slashes and a leading one. */
	public static URL createURL(String protocol, String host, int port, String path) throws MalformedURLException {
		path = path.replace('\\', '/');
		if (!path.startsWith("/")) {
			path = "/" + path;
		}
		return new URL(protocol, host == null || host.isEmpty() ? "localhost" : host, port, path);
	}
}
