/*
 * Each test writes a provider record with save under its own id, points a job at it through props,
 * and checks the returned message, the returned properties or what load reads back from conf.
 * Records start from provider(), whose access token has already expired. Every passing path
 * therefore has to refresh through the token endpoint of SignInAndManagementStandIn before any
 * subscription call. All tests share the conf directory, so each uses a distinct provider id to
 * keep records apart.
 */
package com.me.apm.microsoftazure.resources.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The OAuth jobs, against the sign-in and management stand-in (stubs/start) and the host's records in conf/. */
class AzureOAuthTest {

	static final String SUBSCRIPTION = "5f0c8e9a-7d41-4b2e-9c36-a1d2e3f40001";
	static final String TENANT = "3c9e7b12-58a4-4f0d-b6e1-2a7d9c4e0001";
	/**
	 * Bare message for a record that can't be checked; when fields are wrong, their labels follow
	 * after " - ", separated by commas.
	 */
	static final String INVALID = "The OAuth provider details are not valid for Azure";

	private final AzureResourcesUtil util = AzureResourcesUtil.getAzureResourcesUtil();

	@Test
	void wrongProviderFormNamesTheBadFields() throws Exception {
		Properties record = provider();
		record.setProperty("TokenUri", "https://login.example.org/" + TENANT + "/oauth2/token");
		record.setProperty("AccTokenReqMethod", "1");
		// Two fields are broken, the token URI's host and the request method, and both labels come
		// back in form order.
		assertEquals(INVALID + " - Token Endpoint URL,Token Request Method", util.validateOAuthDetails(save(101, record), 0, null));
		// Id 999 has no record file, which gives the bare message with no field list.
		assertEquals(INVALID, util.validateOAuthDetails(999, 0, null));
	}

	@Test
	void providerWithoutRefreshToken() throws Exception {
		Properties record = provider();
		record.remove("RefreshToken");
		// Without a refresh token the form itself is still valid, so the answer is this message
		// rather than INVALID.
		assertEquals("No refresh Token", util.validateOAuthDetails(save(102, record), 0, null));
	}

	@Test
	void expiredTokenIsRefreshedThroughTheSignInService() throws Exception {
		HashMap<String, String> credentials = new HashMap<>();
		// Passing a map makes validation copy the client id and secret into it; the refresh also
		// rewrites the record on disk.
		assertEquals("Valid Oauth provider details", util.validateOAuthDetails(save(103, provider()), 0, credentials));
		assertEquals("app-oauth", credentials.get("ClientID"));
		assertEquals("s3cret", credentials.get("ClientSecret"));
		Properties stored = load("OAuthProvider_103");
		// The stored token must have been replaced and its expiry moved ahead;
		// SignInAndManagementStandIn grants 3600 seconds.
		assertNotEquals("stale", stored.getProperty("AccessToken"));
		assertTrue(Long.parseLong(stored.getProperty("AccessTokenExp")) > System.currentTimeMillis());

		Properties noSecret = provider();
		noSecret.remove("ClientSecret");
		// Without ClientSecret the token endpoint answers 400, so the stale token stays and the
		// whole job fails with the expiry message.
		Properties result = AzureResourcesUtil.performOAuthAuthentication(props(save(104, noSecret), SUBSCRIPTION));
		assertEquals("failed", result.getProperty("authentication"));
		assertEquals("The access token has expired and could not be refreshed.", result.getProperty("error"));
	}

	@Test
	void authenticationFillsTheTenantAndTheCredentials() throws Exception {
		Properties props = props(save(105, provider()), SUBSCRIPTION);
		Properties result = AzureResourcesUtil.performOAuthAuthentication(props);
		assertEquals("passed", result.getProperty("authentication"));
		assertNull(result.getProperty("error"));
		// TenantID, ClientID and AppKey are written into the caller's props; AppKey holds the
		// client secret unencoded here.
		assertEquals(TENANT, props.getProperty("TenantID"));
		assertEquals("app-oauth", props.getProperty("ClientID"));
		assertEquals("s3cret", props.getProperty("AppKey"));

		// an existing monitor whose stored credentials differ gets them updated, the secret encoded
		new File("conf/MicrosoftAzure_42.properties").delete();
		props = props(save(106, provider()), SUBSCRIPTION);
		// A resourceid marks an existing monitor; because its ClientID and AppKey differ from the
		// record, the job rewrites the stored arguments.
		props.setProperty("resourceid", "42");
		props.setProperty("ClientID", "old-app");
		props.setProperty("AppKey", "old-secret");
		assertEquals("passed", AzureResourcesUtil.performOAuthAuthentication(props).getProperty("authentication"));
		Properties arguments = load("MicrosoftAzure_42");
		assertEquals("app-oauth", arguments.getProperty("ClientID"));
		// The stored AppKey passes through DBQueryUtil.encode, which is Base64 of the UTF-8 bytes,
		// so "s3cret" is compared in encoded form.
		assertEquals(Base64.getEncoder().encodeToString("s3cret".getBytes("UTF-8")), arguments.getProperty("AppKey"));
		// Only the stored arguments change; the caller's props keep the old client id.
		assertEquals("old-app", props.getProperty("ClientID"));
	}

	@Test
	void unknownSubscriptionFailsWithTheApiMessage() throws Exception {
		String unknown = "00000000-0000-4000-8000-000000000000";
		// For an id the management service doesn't know, its 404 message passes through
		// CloudUtility.getResponse into the "error" property unchanged.
		Properties result = AzureResourcesUtil.performOAuthAuthentication(props(save(107, provider()), unknown));
		assertEquals("failed", result.getProperty("authentication"));
		assertEquals("The subscription '" + unknown + "' could not be found.", result.getProperty("error"));
	}

	/** A provider record as the host stores it: a valid form, its body HTML-escaped, and an expired access token. */
	static Properties provider() {
		Properties record = new Properties();
		record.setProperty("AuthUrl", "https://login.microsoftonline.com/" + TENANT + "/oauth2/authorize");
		record.setProperty("TokenUri", "https://login.microsoftonline.com/" + TENANT + "/oauth2/token");
		record.setProperty("AccTokenReqMethod", "2");
		// Escaped as the host stores it; the refresh unescapes it before reading the resource.
		record.setProperty("AccTokenReqParams", "{&quot;resource&quot;:&quot;https://management.azure.com/&quot;}");
		record.setProperty("ClientID", "app-oauth");
		record.setProperty("ClientSecret", "s3cret");
		record.setProperty("RefreshToken", "refresh-token");
		record.setProperty("AccessToken", "stale");
		// The token expired 60000 ms (one minute) ago, so CloudUtility.validateAccessToken is
		// false and a refresh is always needed.
		record.setProperty("AccessTokenExp", String.valueOf(System.currentTimeMillis() - 60000));
		return record;
	}

	/**
	 * Overwrites any earlier record with this id and returns the id, so calls can nest as
	 * props(save(...)).
	 */
	static long save(long providerId, Properties record) throws Exception {
		new File("conf").mkdirs();
		try (OutputStream out = new FileOutputStream("conf/OAuthProvider_" + providerId + ".properties")) {
			record.store(out, null);
		}
		return providerId;
	}

	static Properties load(String name) throws Exception {
		Properties stored = new Properties();
		try (InputStream in = new FileInputStream("conf/" + name + ".properties")) {
			stored.load(in);
		}
		return stored;
	}

	/**
	 * OAuthVal carries the provider id as text; it is the only link from the job to the record
	 * file.
	 */
	static Properties props(long providerId, String subscription) {
		Properties props = new Properties();
		props.setProperty("OAuthVal", String.valueOf(providerId));
		props.setProperty("SubscriptionID", subscription);
		return props;
	}
}
