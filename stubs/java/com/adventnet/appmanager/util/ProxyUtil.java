// Stand-in for the hosting monitoring server's API: the proxy to reach a host through, taken from
// the JVM's https.proxyHost and https.proxyPort. Not part of the module.
package com.adventnet.appmanager.util;

import java.util.Properties;

public class ProxyUtil {

	/** Gives "host" and "port" of the proxy for the host, or no entries when there is none. */
	public static Properties proxyCheck(String host) {
		Properties proxy = new Properties();
		String proxyHost = System.getProperty("https.proxyHost");
		if (proxyHost != null && !proxyHost.isEmpty()) {
			proxy.setProperty("host", proxyHost);
			proxy.setProperty("port", System.getProperty("https.proxyPort", "443"));
		}
		return proxy;
	}
}
