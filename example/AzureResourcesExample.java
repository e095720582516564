// Example: does the hosting server's part and calls the module, against the stand-ins that
// stubs/start runs. Run with: stubs/start && mvn -q -B compile exec:exec@example
import com.me.apm.microsoftazure.resources.util.AzureResourcesUtil;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.table.CloudTableClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * Plays the hosting server's part for one run: it writes the OAuth provider record that the module
 * reads from conf and runs the authentication job against it. It then creates diagnostics metrics
 * tables and asks the module which table a Linux VM would be read from.
 */
public class AzureResourcesExample {

	public static void main(String[] args) throws Exception {
		// the host's OAuth provider record, its access token expired an hour ago
		String tenant = "3c9e7b12-58a4-4f0d-b6e1-2a7d9c4e0002";
		Properties provider = new Properties();
		provider.setProperty("AuthUrl", "https://login.microsoftonline.com/" + tenant + "/oauth2/authorize");
		provider.setProperty("TokenUri", "https://login.microsoftonline.com/" + tenant + "/oauth2/token");
		// Token Request Method "2" passes the provider check; AzureOAuthTest shows that "1" makes
		// validateOAuthDetails name Token Request Method as a bad field.
		provider.setProperty("AccTokenReqMethod", "2");
		// This is plain JSON, while AzureOAuthTest stores it HTML-escaped;
		// CloudUtility.refreshAccessToken unescapes HTML before reading the resource, so both
		// forms give the same value.
		provider.setProperty("AccTokenReqParams", "{\"resource\":\"https://management.azure.com/\"}");
		provider.setProperty("ClientID", "example-app");
		provider.setProperty("ClientSecret", "example-secret");
		provider.setProperty("RefreshToken", "example-refresh-token");
		provider.setProperty("AccessToken", "expired");
		// An expiry one hour in the past makes CloudUtility.validateAccessToken false, so the job
		// must trade the refresh token for a new access token before it can call the management
		// API.
		provider.setProperty("AccessTokenExp", String.valueOf(System.currentTimeMillis() - 3600000));
		new File("conf").mkdirs();
		// The number in the file name must match OAuthVal below, because the job finds the record
		// by that id.
		try (OutputStream out = new FileOutputStream("conf/OAuthProvider_1.properties")) {
			provider.store(out, null);
		}

		Properties props = new Properties();
		props.setProperty("OAuthVal", "1");
		props.setProperty("SubscriptionID", "5f0c8e9a-7d41-4b2e-9c36-a1d2e3f40002");
		System.out.println("performOAuthAuthentication: " + AzureResourcesUtil.performOAuthAuthentication(props));
		// Printed after the call because the job writes fields such as TenantID, ClientID and
		// AppKey into props itself.
		System.out.println("props: " + props);

		// two WAD metrics tables, ten days apart, on the storage account
		String account = "wadexample";
		String key = "dGFibGUtc3RvcmFnZS1zdGFuZC1pbi1leGFtcGxl";
		CloudTableClient client = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName=" + account + ";AccountKey=" + key).createCloudTableClient();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		// Makes one table stamped ten days back (10 * 86400000 ms) and one stamped today, using
		// the machine's default time zone, so an older WAD table sits beside the newest.
		for (long daysAgo : new long[] { 10, 0 }) {
			String name = "WADMetricsPT1MP10DV2S" + day.format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
			try {
				client.getTableReference(name).create();
				System.out.println("created table " + name);
			} catch (StorageException alreadyThere) {
				System.out.println("table " + name + " is there already");
			}
		}
		// false takes the Linux path, where the table-name argument is null and unused;
		// AzureTablesTest expects the table with the newest date suffix, which here is today's.
		System.out.println("createTableAuthObject (Linux VM): " + AzureResourcesUtil.createTableAuthObject(account, key, null, false, "1").getName());
	}
}
