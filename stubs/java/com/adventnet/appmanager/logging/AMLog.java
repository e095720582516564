// Stand-in for the hosting monitoring server's API: its log. Not part of the module.
package com.adventnet.appmanager.logging;

import java.util.logging.Logger;

public class AMLog {

	private static final Logger LOGGER = Logger.getLogger("AMLog");

	public static void info(String message) {
		LOGGER.info(message);
	}

	public static void debug(String message) {
		LOGGER.fine(message);
	}
}
