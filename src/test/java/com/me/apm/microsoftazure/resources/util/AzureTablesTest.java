/*
 * Runs the table-storage jobs against the table service for ACCOUNT. connect builds a client
 * before each test, and create makes tables and records them in created. deleteCreatedTables drops
 * them afterwards, so each test starts with no WAD tables. Together they check which WAD table is
 * read, the named-table path, and that older WAD tables are removed.
 */
package com.me.apm.microsoftazure.resources.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The diagnostics table jobs, on Azurite as https://wadtests.table.core.windows.net (stubs/start). */
class AzureTablesTest {

	static final String ACCOUNT = "wadtests";
	/**
	 * createTableAuthObject gives null for a key that isn't valid Base64, as the first test
	 * checks, so this value must stay decodable.
	 */
	static final String KEY = "dGFibGUtc3RvcmFnZS1zdGFuZC1pbi10ZXN0cw==";

	private final List<String> created = new ArrayList<>();
	private CloudTableClient client;

	@BeforeEach
	void connect() throws Exception {
		client = CloudStorageAccount.parse("DefaultEndpointsProtocol=https;AccountName=" + ACCOUNT + ";AccountKey=" + KEY).createCloudTableClient();
	}

	@AfterEach
	void deleteCreatedTables() throws Exception {
		for (String name : created) {
			CloudTable table = client.getTableReference(name);
			try {
				// Tables that deleteOldWADTables already removed make delete throw; those failures
				// are ignored.
				table.delete();
			} catch (Exception alreadyDeleted) {
			}
		}
	}

	@Test
	void linuxVmReadsTheNewestWadTableAndWindowsTheNamedOne() throws Exception {
		// Names are created out of date order, next to a non-WAD table with a later date; the
		// expected result is the newest suffix among names with the WAD prefix.
		create("WADMetricsPT1MP10DV2S20261101", "WADMetricsPT1MP10DV2S20261211", "WADMetricsPT1MP10DV2S20261121", "ZZDiagnostics20991231");
		assertEquals("WADMetricsPT1MP10DV2S20261211", AzureResourcesUtil.createTableAuthObject(ACCOUNT, KEY, "ignored", false, "7").getName());
		// true returns the given name even though no such table was created, so this path does not
		// check that the table exists.
		assertEquals("WADPerformanceCounters", AzureResourcesUtil.createTableAuthObject(ACCOUNT, KEY, "WADPerformanceCounters", true, "7").getName());
		assertNull(AzureResourcesUtil.createTableAuthObject(ACCOUNT, "not a base64 key", "WADPerformanceCounters", true, "7"));
	}

	@Test
	void noCurrentTableWithoutWadTables() {
		assertNull(AzureResourcesUtil.getCurrentTableName(client, "7"));
		// Without any WAD table there is no current table, and the Linux path then yields null
		// instead of a table.
		assertNull(AzureResourcesUtil.createTableAuthObject(ACCOUNT, KEY, "ignored", false, "7"));
	}

	@Test
	void oldWadTablesDeletedAndTheNewestKept() throws Exception {
		List<String> tables = Arrays.asList("WADMetricsPT1MP10DV2S20261021", "WADMetricsPT1MP10DV2S20261110", "WADMetricsPT1MP10DV2S20261031");
		create(tables.toArray(new String[0]));
		// The list is passed out of order; only the newest date suffix may survive.
		AzureResourcesUtil.deleteOldWADTables(client, tables);
		List<String> left = new ArrayList<>();
		// Listing by the WAD prefix counts only tables this test made.
		client.listTables("WADMetricsPT1MP10DV2S").forEach(left::add);
		assertEquals(Arrays.asList("WADMetricsPT1MP10DV2S20261110"), left);
	}

	private void create(String... names) throws Exception {
		for (String name : names) {
			client.getTableReference(name).create();
			created.add(name);
		}
	}
}
