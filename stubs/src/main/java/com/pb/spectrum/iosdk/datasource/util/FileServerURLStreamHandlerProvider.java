// Stand-in for the host's file server protocols. esfile is a file on the server, here the local
// file system: it is read, or written or appended as the URL's query says (input=false,
// append=true). esclient is a file on the user's own computer, which the server can't open.
package com.pb.spectrum.iosdk.datasource.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

public class FileServerURLStreamHandlerProvider extends URLStreamHandlerProvider {

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if (!"esfile".equals(protocol) && !"esclient".equals(protocol)) {
			return null;
		}
		return new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) {
				return new FileServerConnection(url);
			}
		};
	}

	private static class FileServerConnection extends URLConnection {

		FileServerConnection(URL url) {
			super(url);
		}

		@Override
		public void connect() throws IOException {
			if ("esclient".equals(url.getProtocol())) {
				throw new IOException("The server can't open a file on the user's computer: " + url);
			}
		}

		@Override
		public InputStream getInputStream() throws IOException {
			connect();
			return new FileInputStream(url.getPath());
		}

		@Override
		public OutputStream getOutputStream() throws IOException {
			connect();
			String query = "&" + url.getQuery() + "&";
			if (query.contains("&input=true&")) {
				throw new IOException("Opened for input only: " + url);
			}
			return new FileOutputStream(url.getPath(), query.contains("&append=true&"));
		}
	}
}
