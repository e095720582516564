// Stand-in for the hosting monitoring server's API: HTML decoding. Not part of the module.
package com.adventnet.appmanager.util;

import org.apache.commons.lang3.StringEscapeUtils;

public class AMSecurityUtil {

	public static String decodeHTML(String value) {
		return StringEscapeUtils.unescapeHtml4(value);
	}
}
