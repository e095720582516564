/*
 * Pins the date patterns and the Windows diagnostics payload. A time in the last hour of a year is
 * formatted through format, which applies the module's TIMEZONE. The first counterSpecifier in
 * DIAGSETTINGS_WINDOWS must then be a key of windowsMetricsMap.
 */
package com.me.apm.microsoftazure.resources.constants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** The constants as the data collectors use them: row keys formatted, payloads parsed. */
class AzureResourcesConstantsTest {

	@Test
	void metricRowKeysCarryTheCalendarYear() {
		// The last days of a year catch a week-based year pattern (YYYY), which would already
		// print the next year; the expected strings require the calendar year.
		Date lastHourOf2024 = Date.from(Instant.parse("2024-12-31T23:37:00Z"));
		// The hour pattern keeps only the hour, so minute 37 becomes T2300; the capacity pattern
		// fixes the time at T0000 for the whole day.
		assertEquals("20241231T2300", format(AzureResourcesConstants.HOUR_METRICS_DATEFORMAT, lastHourOf2024));
		assertEquals("20241231T0000", format(AzureResourcesConstants.CAPACITY_METRICS_DATEFORMAT, lastHourOf2024));
	}

	@Test
	void windowsDiagnosticsSettingsParseWithTheMetricsMapCounterPaths() {
		JSONArray counters = new JSONObject(AzureResourcesConstants.DIAGSETTINGS_WINDOWS).getJSONObject("DiagnosticMonitorConfiguration")
				.getJSONObject("PerformanceCounters").getJSONArray("PerformanceCounterConfiguration");
		assertTrue(new AzureResourcesConstants().windowsMetricsMap().containsKey(counters.getJSONObject(0).getString("counterSpecifier")));
	}

	private static String format(String pattern, Date date) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// The expected strings hold only in AzureResourcesConstants.TIMEZONE, so the result never
		// depends on the machine's default zone.
		format.setTimeZone(TimeZone.getTimeZone(AzureResourcesConstants.TIMEZONE));
		return format.format(date);
	}
}
