// Stand-in for the hosting monitoring server's API: its OAuth provider records, one properties file
// a provider, conf/OAuthProvider_{id}.properties in the working directory. Not part of the module.
package com.adventnet.appmanager.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class OAuthProviderUtil {

	private static final String[] FORM_KEYS = { "AuthUrl", "TokenUri", "AccTokenReqMethod", "AccTokenReqParams", "ClientID", "ClientSecret" };

	/** The provider's form: its endpoints, token request and client; empty for an unknown provider. */
	public static JSONObject getOAuthProviderFormValues(long providerId, String grantType) throws IOException {
		Properties record = load(providerId);
		JSONObject form = new JSONObject();
		for (String key : FORM_KEYS) {
			if (record.getProperty(key) != null) {
				form.put(key, record.getProperty(key));
			}
		}
		return form;
	}

	/** One entry, the provider's tokens, with AccessTokenExp (epoch ms in the record) as a Timestamp. */
	public static JSONArray getOAuthProviderDetails(long providerId) throws IOException {
		Properties record = load(providerId);
		JSONObject details = new JSONObject();
		if (record.getProperty("RefreshToken") != null) {
			details.put("RefreshToken", record.getProperty("RefreshToken"));
		}
		if (record.getProperty("AccessToken") != null) {
			details.put("AccessToken", record.getProperty("AccessToken"));
		}
		if (record.getProperty("AccessTokenExp") != null) {
			details.put("AccessTokenExp", new Timestamp(Long.parseLong(record.getProperty("AccessTokenExp"))));
		}
		return new JSONArray().put(details);
	}

	private static Properties load(long providerId) throws IOException {
		Properties record = new Properties();
		File file = new File("conf", "OAuthProvider_" + providerId + ".properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				record.load(in);
			}
		}
		return record;
	}
}
