// Stand-in for the hosting monitoring server's API: its localized messages, read from
// messages.properties beside this class. Not part of the module.
package com.adventnet.appmanager.util;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FormatUtil {

	private static final ResourceBundle MESSAGES = ResourceBundle.getBundle("com.adventnet.appmanager.util.messages");

	/** An unknown key gives the key itself. */
	public static String getString(String key) {
		try {
			return MESSAGES.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getString(String key, String[] args) {
		return MessageFormat.format(getString(key), (Object[]) args);
	}
}
