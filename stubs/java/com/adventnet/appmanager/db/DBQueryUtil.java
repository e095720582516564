// Stand-in for the hosting monitoring server's API: the encoding it stores secrets in (Base64
// here). Not part of the module.
package com.adventnet.appmanager.db;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class DBQueryUtil {

	public static String encode(String value) {
		return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
	}
}
