/*
 * Covers AzureResourcesUtil jobs that run offline. These parse sign-in output into subscription
 * details, build a management client, find the diagnostics storage account in VM settings, escape
 * partition-key characters and write key=value lines. vm fakes a VirtualMachine that only knows
 * its OS type, and nested builds the three-level settings map that getStorageResourceID walks.
 */
package com.me.apm.microsoftazure.resources.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.microsoft.azure.management.Azure;
import com.microsoft.azure.management.compute.OperatingSystemTypes;
import com.microsoft.azure.management.compute.VirtualMachine;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The jobs that need no server. */
class AzureResourcesUtilTest {

	static final String SUBSCRIPTION = "0b1f6471-1bf0-4dda-aec3-111122223333";
	static final String TENANT = "72f988bf-86f1-41af-91ab-2d7cd011db47";

	@Test
	void subscriptionDetailsFromBothSignInLayouts() {
		// This is the key-value layout, "Name : value" per line, with mixed \n and \r\n endings.
		// The subscription argument is not used here because the id is read from the text, and
		// ApplicationId comes back as ClientID.
		String keyValue = "Account          : ops@contoso.com\nSubscriptionName : Production\nSubscriptionId   : " + SUBSCRIPTION
				+ "\r\nTenantId         : " + TENANT + "\nApplicationId    : app-1234\nEnvironment      : AzureCloud\n";
		Map<String, String> details = AzureResourcesUtil.getAzureSubscriptionDetails(keyValue, "ignored", "ops@contoso.com");
		assertEquals(SUBSCRIPTION, details.get("SubscriptionID"));
		assertEquals(TENANT, details.get("TenantID"));
		assertEquals("app-1234", details.get("ClientID"));

		// In the table layout the account match ignores case (OPS@ matches ops@) and the other
		// account's row is skipped. The table has no subscription column, so SubscriptionID is the
		// argument passed in and ClientID stays null.
		String table = "Account          SubscriptionName TenantId                             Environment\n"
				+ "-------          ---------------- --------                             -----------\n"
				+ "other@contoso.com Test           11111111-2222-3333-4444-555555555555 AzureCloud\n"
				+ "OPS@contoso.com  Production       " + TENANT + " AzureCloud\n";
		details = AzureResourcesUtil.getAzureSubscriptionDetails(table, SUBSCRIPTION, "ops@contoso.com");
		assertEquals(TENANT, details.get("TenantID"));
		assertEquals(SUBSCRIPTION, details.get("SubscriptionID"));
		assertNull(details.get("ClientID"));

		// Text in neither layout gives an empty map, not null.
		assertTrue(AzureResourcesUtil.getAzureSubscriptionDetails("Connect-AzAccount: sign-in failed", SUBSCRIPTION, "ops@contoso.com").isEmpty());
	}

	@Test
	void managementClientForTheSubscriptionOnlyWithAllCredentials() {
		Properties props = new Properties();
		props.setProperty("SubscriptionID", SUBSCRIPTION);
		props.setProperty("TenantID", TENANT);
		props.setProperty("ClientID", "app-1234");
		// With AppKey missing there is no client; once all four values are set, the client is
		// bound to the given subscription.
		assertNull(AzureResourcesUtil.getAzureAuthenticationObject(props));
		props.setProperty("AppKey", "secret");
		Azure azure = AzureResourcesUtil.getAzureAuthenticationObject(props);
		assertEquals(SUBSCRIPTION, azure.subscriptionId());
	}

	@Test
	void storageResourceIdFromDiagnosticsSettings() {
		String storageId = "/subscriptions/" + SUBSCRIPTION + "/resourceGroups/rg/providers/Microsoft.Storage/storageAccounts/diag";
		// Windows settings use WadCfg/DiagnosticMonitorConfiguration/Metrics, and Linux uses the
		// same path in lower camel case.
		Map<String, Object> windows = nested("WadCfg", "DiagnosticMonitorConfiguration", "Metrics", storageId);
		Map<String, Object> linux = nested("ladCfg", "diagnosticMonitorConfiguration", "metrics", storageId);
		AzureResourcesUtil util = AzureResourcesUtil.getAzureResourcesUtil();
		assertEquals(storageId, util.getStorageResourceID(vm(OperatingSystemTypes.WINDOWS), windows));
		assertEquals(storageId, util.getStorageResourceID(vm(OperatingSystemTypes.LINUX), linux));
		// A Linux VM handed the Windows layout gets an empty string, not null.
		assertEquals("", util.getStorageResourceID(vm(OperatingSystemTypes.LINUX), windows));
	}

	@Test
	void partitionKeyEscaping() {
		// Each of / - _ . becomes ':' plus four hex digits of its character code: '/' is 0x2F,
		// giving ":002F"; '-' gives ":002D", '_' ":005F" and '.' ":002E".
		assertEquals("a:002Fb:002Dc:005Fd:002Ee", AzureResourcesUtil.getUnicodeEncodedValue("a/b-c_d.e"));
	}

	@Test
	void keyValueLines() {
		Hashtable<String, String> metrics = new Hashtable<>();
		metrics.put("CPUUtilization", "12.5");
		metrics.put("AvailableBytes", "2048");
		HashSet<String> expected = new HashSet<>(Arrays.asList("CPUUtilization=12.5", "AvailableBytes=2048"));
		// Lines are compared as sets because Hashtable iteration order is not fixed.
		assertEquals(expected, new HashSet<>(Arrays.asList(AzureResourcesUtil.getConfFormattedOutput(metrics).toString().split("\n"))));
		assertEquals(expected, new HashSet<>(Arrays.asList(AzureResourcesUtil.hashToString(metrics).toString().split("\n"))));
		// Null input gives an empty result rather than an exception.
		assertEquals("", AzureResourcesUtil.hashToString(null).toString());
	}

	/** The SDK's VirtualMachine as the caller hands it in; only its OS type is read. */
	static VirtualMachine vm(OperatingSystemTypes osType) {
		// The proxy answers osType and returns null for every other method; if the code under test
		// starts calling a method with a primitive return, unboxing that null throws
		// NullPointerException.
		return (VirtualMachine) Proxy.newProxyInstance(VirtualMachine.class.getClassLoader(), new Class<?>[] { VirtualMachine.class },
				(proxy, method, args) -> "osType".equals(method.getName()) ? osType : null);
	}

	private static Map<String, Object> nested(String cfg, String monitor, String metrics, String resourceId) {
		// Builds cfg → monitor → metrics → {resourceId}; only the innermost map is a modifiable
		// HashMap.
		Map<String, Object> inner = new HashMap<>(Collections.singletonMap("resourceId", resourceId));
		return Collections.singletonMap(cfg, Collections.singletonMap(monitor, Collections.singletonMap(metrics, inner)));
	}
}
