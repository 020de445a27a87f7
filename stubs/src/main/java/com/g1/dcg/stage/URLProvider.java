// Stand-in for the host SDK's interface of settings that name a location.
package com.g1.dcg.stage;

import java.net.URL;

public interface URLProvider {

	URL getUrl();

	void setUrl(URL url);
}
