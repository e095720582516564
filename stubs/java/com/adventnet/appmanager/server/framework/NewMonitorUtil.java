// Stand-in for the hosting monitoring server's API: the stored arguments of a monitor, one
// properties file a resource, conf/{monitor type}_{resource id}.properties in the working
// directory. Not part of the module.
package com.adventnet.appmanager.server.framework;

import com.adventnet.appmanager.db.DBQueryUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class NewMonitorUtil {

	public static void updateAMArgumentsTable(String monitorType, String argument, String value, long resourceId) throws IOException {
		updateAMArgumentsTable(monitorType, argument, value, resourceId, false);
	}

	/** encodeValue false, as in the four-argument form: the value is stored as given. */
	public static void updateAMArgumentsTable(String monitorType, String argument, String value, long resourceId, boolean encodeValue) throws IOException {
		File file = new File("conf", monitorType + "_" + resourceId + ".properties");
		Properties arguments = new Properties();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				arguments.load(in);
			}
		}
		arguments.setProperty(argument, encodeValue ? DBQueryUtil.encode(value) : value);
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			arguments.store(out, null);
		}
	}
}
