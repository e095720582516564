// Stand-in for the hosting monitoring server's API: access token checks and refresh for an OAuth
// provider record (see OAuthProviderUtil), and calls to cloud REST APIs with its token. Not part of
// the module.
package com.adventnet.appmanager.cloud.utils;

import com.adventnet.appmanager.logging.AMLog;
import com.adventnet.appmanager.util.AMSecurityUtil;
import com.adventnet.appmanager.util.OAuthProviderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONObject;

public class CloudUtility {

	/** True while the expiry is ahead. */
	public static boolean validateAccessToken(Timestamp expiry, long resourceId) {
		return expiry != null && expiry.getTime() > System.currentTimeMillis();
	}

	/** Trades the provider's refresh token at its TokenUri and stores the new access token and expiry. */
	public static void refreshAccessToken(long providerId, long resourceId) {
		try {
			JSONObject form = OAuthProviderUtil.getOAuthProviderFormValues(providerId, "authCode");
			String refreshToken = OAuthProviderUtil.getOAuthProviderDetails(providerId).getJSONObject(0).getString("RefreshToken");
			String resource = new JSONObject(AMSecurityUtil.decodeHTML(form.getString("AccTokenReqParams"))).getString("resource");
			String body = "grant_type=refresh_token&refresh_token=" + URLEncoder.encode(refreshToken, "UTF-8")
					+ "&client_id=" + URLEncoder.encode(form.optString("ClientID"), "UTF-8")
					+ "&client_secret=" + URLEncoder.encode(form.optString("ClientSecret"), "UTF-8")
					+ "&resource=" + URLEncoder.encode(resource, "UTF-8");
			HttpURLConnection connection = (HttpURLConnection) new URL(form.getString("TokenUri")).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
			if (connection.getResponseCode() != 200) {
				AMLog.debug("CloudUtility::refreshAccessToken()::ProviderID[" + providerId + "]::ResourceID[" + resourceId + "]::" + read(connection.getErrorStream()));
				return;
			}
			JSONObject token = new JSONObject(read(connection.getInputStream()));
			File file = new File("conf", "OAuthProvider_" + providerId + ".properties");
			Properties record = new Properties();
			try (InputStream in = new FileInputStream(file)) {
				record.load(in);
			}
			record.setProperty("AccessToken", token.getString("access_token"));
			record.setProperty("AccessTokenExp", String.valueOf(System.currentTimeMillis() + token.getLong("expires_in") * 1000));
			try (OutputStream out = new FileOutputStream(file)) {
				record.store(out, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			AMLog.debug("CloudUtility::refreshAccessToken()::ProviderID[" + providerId + "]::ResourceID[" + resourceId + "]::" + e.getMessage());
		}
	}

	/**
	 * Calls https://{host}{url} ("G": GET, else POST) with the provider's access token, through the
	 * host's proxy from proxyDetails if it has one. Returns the body; on an error status, puts the
	 * API's error message into result under "error" and returns "". The request body and the last
	 * flag are not used by this stand-in.
	 */
	public static String getResponse(String host, String method, String url, boolean useOAuthToken, long providerId, HashMap<String, Properties> proxyDetails, String requestBody, boolean retried, Properties result) {
		try {
			Properties proxy = proxyDetails == null ? null : proxyDetails.get(host);
			URL target = new URL("https://" + host + url);
			HttpURLConnection connection = (HttpURLConnection) (proxy == null || proxy.isEmpty() ? target.openConnection()
					: target.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getProperty("host"), Integer.parseInt(proxy.getProperty("port"))))));
			connection.setRequestMethod("G".equals(method) ? "GET" : "POST");
			if (useOAuthToken) {
				connection.setRequestProperty("Authorization", "Bearer " + OAuthProviderUtil.getOAuthProviderDetails(providerId).getJSONObject(0).optString("AccessToken"));
			}
			if (connection.getResponseCode() >= 400) {
				String error = read(connection.getErrorStream());
				AMLog.debug("CloudUtility::getResponse()::" + host + url + "::" + connection.getResponseCode() + "::" + error);
				result.setProperty("error", new JSONObject(error).getJSONObject("error").getString("message"));
				return "";
			}
			return read(connection.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			AMLog.debug("CloudUtility::getResponse()::" + host + url + "::" + e.getMessage());
			return "";
		}
	}

	private static String read(InputStream in) {
		try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return scanner.hasNext() ? scanner.next() : "";
		}
	}
}
