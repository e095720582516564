/*
 * Holds the string constants shared by the Azure monitoring code: parameter key names, JSON
 * diagnostics templates for Linux and Windows VMs, SQL Server query templates, OAuth endpoint
 * pieces, API version values, and the marker and header lines of the resource tables. Four
 * instance methods each build a new Hashtable that maps a guest diagnostics counter name to an
 * internal metric name. The OAuth-mode maps are strict subsets of the plain ones. Nothing here
 * keeps mutable state, so the constants and methods can be used in any order.
 */
package com.me.apm.microsoftazure.resources.constants;

import java.io.File;
import java.util.Hashtable;

/**
 * Every field is static and can be read without an instance; only the four map methods need an
 * object, and they read no instance state, so any instance returns the same mappings.
 */
public class AzureResourcesConstants {
	public static final String SUBSCRIPTIONID = "SubscriptionID";
	public static final String CLIENTID = "ClientID";
	public static final String TENANTID = "TenantID";
	public static final String APPKEY = "AppKey";
	public static final String TIMEOUT = "Timeout";
	public static final String VMRESOURCEID = "VMResourceID";
	public static final String VMNAME = "VMName";
	public static final String ENABLEGUESTOS = "EnableGuestOS";
	public static final String IP = "IP";
	/**
	 * The text differs from the constant names: ORGUSEREMAIL holds AzureOrgUserName and ORGPASS
	 * holds AzureOrgPassword, so a search for the key text will not find these names.
	 */
	public static final String ORGUSEREMAIL = "AzureOrgUserName";
	public static final String ORGPASS = "AzureOrgPassword";
	public static final String RESOURCEGRPNAME = "ResourceGroupName";
	public static final String AZURESERVICES = "AzureServices";
        public static final String STORAGEACCNAME = "StorageAccName";
	public static final String STORAGEACCKEY = "StorageAccKey";
	public static final String STORAGE_RESOURCEID = "StorageResourceID";
        /**
         * Unlike its neighbours this is a value, not a key: a zone ID that
         * java.util.TimeZone.getTimeZone accepts and that has a zero UTC offset.
         */
        public static final String TIMEZONE = "GMT";	
	public static final String ISDIAGNOSTICSENABLED = "IsDiagnosticsEnabled";
	
	/**
	 * Linux diagnostics JSON; the %VirtualMachineResourceId% marker must be replaced with the VM's
	 * resource ID before the text is sent, since nothing in this class substitutes it. PT1H and
	 * PT1M are ISO 8601 durations requesting hourly and per-minute aggregation. Its eleven
	 * counters (four memory, three processor, four disk) appear, as lower-case
	 * /builtin/<area>/<counter> paths, as the keys of linuxMetricsMap.
	 */
	public static final String DIAGSETTINGS_LINUX = "{\"diagnosticMonitorConfiguration\":{\"metrics\":{\"resourceId\":\"%VirtualMachineResourceId%\",\"metricAggregation\":[{\"scheduledTransferPeriod\":\"PT1H\"},{\"scheduledTransferPeriod\":\"PT1M\"}]},\"performanceCounters\":{\"performanceCounterConfiguration\":[{\"class\":\"Memory\",\"counterSpecifier\":\"PercentAvailableMemory\",\"table\":\"LinuxMemoryVer2v0\"},{\"class\":\"Memory\",\"counterSpecifier\":\"AvailableMemory\",\"table\":\"LinuxMemoryVer2v0\"},{\"class\":\"Memory\",\"counterSpecifier\":\"UsedMemory\",\"table\":\"LinuxMemoryVer2v0\"},{\"class\":\"Memory\",\"counterSpecifier\":\"PercentUsedSwap\",\"table\":\"LinuxMemoryVer2v0\"},{\"class\":\"Processor\",\"counterSpecifier\":\"PercentProcessorTime\",\"table\":\"LinuxCpuVer2v0\"},{\"class\":\"Processor\",\"counterSpecifier\":\"PercentIOWaitTime\",\"table\":\"LinuxCpuVer2v0\"},{\"class\":\"Processor\",\"counterSpecifier\":\"PercentIdleTime\",\"table\":\"LinuxCpuVer2v0\"},{\"class\":\"PhysicalDisk\",\"counterSpecifier\":\"AverageWriteTime\",\"table\":\"LinuxDiskVer2v0\"},{\"class\":\"PhysicalDisk\",\"counterSpecifier\":\"AverageReadTime\",\"table\":\"LinuxDiskVer2v0\"},{\"class\":\"PhysicalDisk\",\"counterSpecifier\":\"ReadBytesPerSecond\",\"table\":\"LinuxDiskVer2v0\"},{\"class\":\"PhysicalDisk\",\"counterSpecifier\":\"WriteBytesPerSecond\",\"table\":\"LinuxDiskVer2v0\"}]}}}";

    /**
     * Windows diagnostics JSON with the same resource ID marker. In the Java source each \\\\
     * yields two backslashes, which JSON reads as one, so a parsed specifier such as
     * \Memory\Available Bytes matches the key written "\\Memory\\Available Bytes" in
     * windowsMetricsMap. Counters are sampled every 60 seconds and moved every minute. The event
     * log sources keep Application and System events of levels 1 to 3 (critical, error, warning)
     * plus a keyword filter on Security events.
     */
    public static final String DIAGSETTINGS_WINDOWS = "{\"DiagnosticMonitorConfiguration\":{\"overallQuotaInMB\":5120,\"Metrics\":{\"resourceId\":\"%VirtualMachineResourceId%\",\"MetricAggregation\":[{\"scheduledTransferPeriod\":\"PT1H\"},{\"scheduledTransferPeriod\":\"PT1M\"}]},\"DiagnosticInfrastructureLogs\":{\"scheduledTransferLogLevelFilter\":\"Error\"},\"PerformanceCounters\":{\"scheduledTransferPeriod\":\"PT1M\",\"PerformanceCounterConfiguration\":[{\"counterSpecifier\":\"\\\\Processor Information(_Total)\\\\% Processor Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Processor Information(_Total)\\\\% Privileged Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Processor Information(_Total)\\\\% User Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Processor Information(_Total)\\\\Processor Frequency\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\System\\\\Processes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Process(_Total)\\\\Thread Count\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Process(_Total)\\\\Handle Count\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\System\\\\System Up Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\System\\\\Context Switches/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\System\\\\Processor Queue Length\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Available Bytes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Committed Bytes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Cache Bytes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Pool Paged Bytes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Pool Nonpaged Bytes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Pages/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Memory\\\\Page Faults/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Process(_Total)\\\\Working Set\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Process(_Total)\\\\Working Set - Private\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\% Disk Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\% Disk Read Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\% Disk Write Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\% Idle Time\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Disk Bytes/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Disk Read Bytes/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Disk Write Bytes/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Disk Transfers/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Disk Reads/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Disk Writes/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Avg. Disk sec/Transfer\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Avg. Disk sec/Read\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Avg. Disk sec/Write\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Avg. Disk Queue Length\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Avg. Disk Read Queue Length\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Avg. Disk Write Queue Length\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\% Free Space\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\LogicalDisk(_Total)\\\\Free Megabytes\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Bytes Total/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Bytes Sent/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Bytes Received/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Packets/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Packets Sent/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Packets Received/sec\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Packets Outbound Errors\",\"sampleRate\":\"PT60S\"},{\"counterSpecifier\":\"\\\\Network Interface(*)\\\\Packets Received Errors\",\"sampleRate\":\"PT60S\"}]},\"WindowsEventLog\":{\"scheduledTransferPeriod\":\"PT1M\",\"DataSource\":[{\"name\":\"Application!*[Application[(Level = 1 or Level = 2 or Level = 3)]]\"},{\"name\":\"Security!*[System[band(Keywords,4503599627370496)]]\"},{\"name\":\"System!*[System[(Level = 1 or Level = 2 or Level = 3)]]\"}]}}}";
	
	/**
	 * Timestamp, PartitionKey and RowKey are the system properties that every Azure Table storage
	 * entity carries; RoleInstance is an ordinary property name.
	 */
	public static final String TIMESTAMP = "Timestamp";
	public static final String PARTITION_KEY = "PartitionKey";
	public static final String ROLE_INSTANCE = "RoleInstance";
	public static final String ROW_KEY = "RowKey";
	/**
	 * Fixed row keys in the layout Azure Storage Analytics writes: user;All for the row that sums
	 * all user requests in an hour, and data for the capacity row that describes user data.
	 */
	public static final String ROWKEY_USER_ALL = "user;All";
	public static final String ROWKEY_DATA = "data";
	/**
	 * SimpleDateFormat pattern whose quoted parts are literal text, so the minutes are always
	 * written as 00: any time from 14:00 to 14:59 gives the eight date digits followed by T1400,
	 * and every time in one hour maps to one partition key.
	 */
	public static final String HOUR_METRICS_DATEFORMAT = "yyyyMMdd'T'HH'00'";
	/**
	 * Only the date varies; T0000 is literal text, so a time of 14:37 and a time of 23:59 on the
	 * same day format to the same string.
	 */
	public static final String CAPACITY_METRICS_DATEFORMAT ="yyyyMMdd'T0000'";
/**
 * Storage service names and, below them, the two metric category names, kept as exact
 * case-sensitive text.
 */
public static final String BLOB = "Blob";
    public static final String TABLE = "Table";
    public static final String QUEUE = "Queue";
    public static final String FILE = "File";
    public static final String METRICTYPE_PERFORMANCE = "Performance";
    public static final String METRICTYPE_CAPACITY = "Capacity";
	/**
	 * Generic credential and response keys; AUTHENTICATION and ERROR are the only lower-case
	 * values in this group.
	 */
	public static final String USERNAME = "UserName";
	public static final String PASSWORD = "Password";
	public static final String AUTHENTICATION = "authentication";
	public static final String ERROR = "error";
	public static final String STORAGE_ACC = "StorageAccount";
	public static final String STORAGE_KEY = "StorageKey1";
        /**
         * java.text.MessageFormat pattern: format(STORAGEACC_ID, "sub", "rg", "acct") gives
         * /subscriptions/sub/resourceGroups/rg/providers/Microsoft.Storage/storageAccounts/acct.
         * Argument order is subscription ID, resource group, account name.
         */
        public static final String STORAGEACC_ID= "/subscriptions/{0}/resourceGroups/{1}/providers/Microsoft.Storage/storageAccounts/{2}";


// SQL Parameters
	public static final String SQLDBSERVERID="DBServerID";
	public static final String SQLSERVERNAME="DBServer";
	public static final String SQLDBNAME="DBName";
	public static final String SQLDBDUSERNAME="DBUserName";
	public static final String SQLDBPASSWORD="DBPassword";
	public static final String SQLDBDIAGSTORAGEACC="DBDiagStorageAccount";
// SQL Parameters

// TopQueries
	
	public static final String FINDTOPCPU = "SELECT TOP 10 * from (select ''AverageCPUused'' = total_worker_time / (qs.execution_count*1000), ''TotalCPUused'' = total_worker_time/1000, (total_elapsed_time/execution_count)/1000 AS ''AvgExeTime'', ''IndividualQuery'' = SUBSTRING (qt.text,(qs.statement_start_offset/2)+1,((CASE WHEN qs.statement_end_offset = -1 THEN LEN(CONVERT(NVARCHAR(MAX), qt.text)) * 2 ELSE qs.statement_end_offset END -qs.statement_start_offset)/2)+1),qs.last_execution_time,''DatabaseName'' =COALESCE(DB_NAME(qt.dbid),DB_NAME(CAST(pa.value as int))+''*'',''Resource'') FROM sys.dm_exec_query_stats qs CROSS APPLY sys.dm_exec_sql_text(qs.sql_handle) as qt OUTER APPLY sys.dm_exec_plan_attributes(plan_handle) pa WHERE attribute = ''dbid'')ss where ss.DatabaseName like ''{0}%'' ORDER BY ''AverageCPUused'' DESC";
	/**
	 * MessageFormat pattern like the other top-query templates: formatting turns each '' into one
	 * quote and replaces {0}, so the database name "sales" becomes the filter like 'sales%', a
	 * prefix match that also keeps "sales2". Statement offsets are byte positions in Unicode text,
	 * so halving them gives character positions; an end offset of -1 means the statement runs to
	 * the end of the batch. The dbid plan attribute supplies the database, marked with *, when the
	 * SQL text has none, and 'Resource' is the last fallback.
	 */
	public static final String FINDTOPIO = "SELECT TOP 10 * from (select ''AverageIO'' = (total_logical_reads + total_logical_writes) / qs.execution_count,''TotalIO'' = (total_logical_reads + total_logical_writes), (total_elapsed_time/execution_count)/1000 AS ''AVGEXETIME'', ''IndividualQuery'' = SUBSTRING (qt.text,(qs.statement_start_offset/2)+1, ((CASE WHEN qs.statement_end_offset = -1 THEN LEN(CONVERT(NVARCHAR(MAX), qt.text)) * 2 ELSE qs.statement_end_offset END - qs.statement_start_offset)/2)+1) ,qs.last_execution_time, ''DatabaseName'' = COALESCE(DB_NAME(qt.dbid),DB_NAME(CAST(pa.value as int))+''*'',''Resource'') FROM sys.dm_exec_query_stats qs CROSS APPLY sys.dm_exec_sql_text(qs.sql_handle) as qt OUTER APPLY sys.dm_exec_plan_attributes(plan_handle) pa WHERE attribute = ''dbid'')ss where ss.DatabaseName like ''{0}%'' ORDER BY [AverageIO] DESC";
	/**
	 * Keeps only statements with non-zero CLR time. The database comes from qt.dbid alone, with no
	 * plan-attribute fallback, so a statement whose text has a null dbid has a null DatabaseName
	 * and fails the like filter.
	 */
	public static final String FINDTOPCLR = "SELECT TOP 10 * from (select ''AverageCLRTime'' = total_clr_time / (execution_count*1000) ,''TotalCLRTime'' = total_clr_time/1000 , (total_elapsed_time/execution_count)/1000 AS ''AVGEXETIME'', ''IndividualQuery''= SUBSTRING (qt.text,(qs.statement_start_offset/2)+1,((CASE WHEN qs.statement_end_offset = -1 THEN LEN(CONVERT(NVARCHAR(MAX), qt.text)) * 2   ELSE qs.statement_end_offset END - qs.statement_start_offset)/2)+1) ,qs.last_execution_time, ''DatabaseName'' = DB_NAME(qt.dbid) FROM sys.dm_exec_query_stats as qs CROSS APPLY sys.dm_exec_sql_text(qs.sql_handle) as qt WHERE total_clr_time <> 0)ss where ss.DatabaseName like ''{0}%'' ORDER BY ''AverageCLRTime'' DESC";
	/**
	 * Same shape as the other templates, but ranks by raw execution count and reports only average
	 * elapsed time, so cheap but frequent statements rise to the top.
	 */
	public static final String FINDFREQ = "SELECT TOP 10 * from (select ''Executioncount'' = execution_count , (total_elapsed_time/execution_count)/1000 AS ''AVGEXETIME'', ''IndividualQuery'' = SUBSTRING (qt.text,(qs.statement_start_offset/2)+1, ((CASE WHEN qs.statement_end_offset = -1 THEN LEN(CONVERT(NVARCHAR(MAX), qt.text)) * 2 ELSE qs.statement_end_offset END - qs.statement_start_offset)/2)+1) ,qs.last_execution_time, ''DatabaseName'' = COALESCE(DB_NAME(qt.dbid),DB_NAME(CAST(pa.value as int))+''*'',''Resource'') FROM sys.dm_exec_query_stats qs CROSS APPLY sys.dm_exec_sql_text(qs.sql_handle) as qt OUTER APPLY sys.dm_exec_plan_attributes(plan_handle) pa WHERE attribute = ''dbid'')ss where ss.DatabaseName like ''{0}%'' ORDER BY ''Executioncount'' DESC";
	/**
	 * Time blocked is elapsed time minus CPU time, in microseconds, shown in milliseconds:
	 * 5,000,000 elapsed, 3,000,000 worker and 4 executions give an average of 2,000,000 / (4 *
	 * 1000) = 500 ms and a total of 2,000 ms.
	 */
	public static final String FINDBLOCK = "SELECT TOP 10 * from (select ''AverageTimeBlocked'' = (total_elapsed_time - total_worker_time) / (qs.execution_count*1000) ,''TotalTimeBlocked'' = (total_elapsed_time - total_worker_time)/1000 , (total_elapsed_time/execution_count)/1000 AS ''AVGEXETIME'', ''IndividualQuery'' = SUBSTRING (qt.text,(qs.statement_start_offset/2)+1, ((CASE WHEN qs.statement_end_offset = -1 THEN LEN(CONVERT(NVARCHAR(MAX), qt.text)) * 2 ELSE qs.statement_end_offset END - qs.statement_start_offset)/2)+1) ,qs.last_execution_time, ''DatabaseName'' =  COALESCE(DB_NAME(qt.dbid),DB_NAME(CAST(pa.value as int))+''*'',''Resource'') FROM sys.dm_exec_query_stats qs CROSS APPLY sys.dm_exec_sql_text(qs.sql_handle) as qt OUTER APPLY sys.dm_exec_plan_attributes(plan_handle) pa WHERE attribute = ''dbid'')ss where ss.DatabaseName like ''{0}%'' ORDER BY ''AverageTimeBlocked'' DESC";	
        /**
         * Server-wide wait statistics with no placeholder and single quotes, so the text is usable
         * as SQL without MessageFormat. The NOT IN list drops background and idle wait types, and
         * rows with no waiting tasks are excluded; waiting_tasks_count is the divisor of AvgWait.
         */
        public static final String FINDTOPWAITS = "SELECT top 10  [wait_type], [wait_time_ms] AS [Wait], [waiting_tasks_count] AS [WaitCount],[wait_time_ms] / [waiting_tasks_count] AS [AvgWait],[signal_wait_time_ms] AS [SignalWait] FROM sys.dm_os_wait_stats WHERE [wait_type] NOT IN ('BROKER_EVENTHANDLER','BROKER_RECEIVE_WAITFOR','BROKER_TASK_STOP','BROKER_TO_FLUSH','BROKER_TRANSMITTER','CHECKPOINT_QUEUE','CHKPT','CLR_AUTO_EVENT','CLR_MANUAL_EVENT','CLR_SEMAPHORE','DBMIRROR_DBM_EVENT','DBMIRROR_EVENTS_QUEUE','DBMIRROR_WORKER_QUEUE','DBMIRRORING_CMD','DIRTY_PAGE_POLL','DISPATCHER_QUEUE_SEMAPHORE','EXECSYNC','FSAGENT','FT_IFTS_SCHEDULER_IDLE_WAIT','FT_IFTSHC_MUTEX','HADR_CLUSAPI_CALL','HADR_FILESTREAM_IOMGR_IOCOMPLETION','HADR_LOGCAPTURE_WAIT','HADR_NOTIFICATION_DEQUEUE','HADR_TIMER_TASK','HADR_WORK_QUEUE','KSOURCE_WAKEUP','LAZYWRITER_SLEEP','LOGMGR_QUEUE','ONDEMAND_TASK_QUEUE','PWAIT_ALL_COMPONENTS_INITIALIZED','QDS_PERSIST_TASK_MAIN_LOOP_SLEEP','SLEEP_MASTERDBREADY','QDS_CLEANUP_STALE_QUERIES_TASK_MAIN_LOOP_SLEEP','REQUEST_FOR_DEADLOCK_SEARCH','RESOURCE_QUEUE','SERVER_IDLE_CHECK','SLEEP_BPOOL_FLUSH','SLEEP_DBSTARTUP','SLEEP_DCOMSTARTUP','SLEEP_MASTERMDREADY','SLEEP_MASTERUPGRADED','SLEEP_MSDBSTARTUP','SLEEP_SYSTEMTASK','SLEEP_TASK','SLEEP_TEMPDBSTARTUP','SNI_HTTP_ACCEPT','SP_SERVER_DIAGNOSTICS_SLEEP','SQLTRACE_BUFFER_FLUSH','SQLTRACE_INCREMENTAL_FLUSH_SLEEP','SQLTRACE_WAIT_ENTRIES','WAIT_FOR_RESULTS','WAITFOR','WAITFOR_TASKSHUTDOWN','WAIT_XTP_HOST_WAIT','WAIT_XTP_OFFLINE_CKPT_NEW_LOG','WAIT_XTP_CKPT_CLOSE','XE_DISPATCHER_JOIN','XE_DISPATCHER_WAIT','XE_TIMER_EVENT') AND [waiting_tasks_count] > 0 ORDER BY [wait_time_ms] DESC";
	/**
	 * Also has no placeholder and uses single quotes, so it is not filtered by database; it ranks
	 * the server's cached statements by average elapsed time and converts each time from
	 * microseconds to milliseconds.
	 */
	public static final String FINDSLOWRUNNINGQUERIES="SELECT TOP 10 (total_elapsed_time/execution_count)/1000 AS 'Avg Exec Time in ms',max_elapsed_time/1000 AS 'MaxExecTime in ms' , min_elapsed_time/1000 AS 'MinExecTime in ms',qs.execution_count AS 'NumberOfExecs', (SELECT SUBSTRING(text,(statement_start_offset/2)+1,((CASE WHEN statement_end_offset = -1 then LEN(CONVERT(nvarchar(max), text)) * 2 ELSE statement_end_offset end -statement_start_offset)/2 )+1) FROM sys.dm_exec_sql_text(sql_handle) ) AS 'query_text', qs.last_execution_time FROM sys.dm_exec_query_stats qs ORDER BY 'Avg Exec Time in ms' DESC";	
// TopQueries
        public static final String CONTAINER = "insights-metrics-pt1m";
	/**
	 * The blob name for the hourly diagnostics JSON; CONTAINER above names the blob container it
	 * is read from.
	 */
	public static final String DIAGBLOBNAME = "PT1H.json";	
	
	/**
	 * OAUTH_TOKENREQUESTMETHOD is kept as the text "2", not a number, so anything that compares it
	 * must compare strings.
	 */
	public static final String OAUTH_GRANTTYPE= "authCode";
	public static final String OAUTH_TOKENREQUESTMETHOD = "2";
	/**
	 * JSON request parameters naming the Azure Resource Manager endpoint as the resource the token
	 * is requested for.
	 */
	public static final String OAUTH_TOKENREQPARAMS = "{\"resource\":\"https://management.azure.com/\"}";
	/**
	 * Joining OAUTH_TOKENURISTARTS, a tenant ID and OAUTH_TOKENURIENDS gives the token endpoint;
	 * using OAUTH_AUTHURIENDS instead gives the authorize endpoint. The start already ends with a
	 * slash and the endings begin with one, so the tenant ID must be added without extra slashes.
	 */
	public static final String OAUTH_TOKENURISTARTS = "https://login.microsoftonline.com/";
	public static final String OAUTH_TOKENURIENDS = "/oauth2/token";
	public static final String OAUTH_AUTHURIENDS = "/oauth2/authorize";
	/**
	 * Begins with &, so it must be appended to a URL that already has a query string;
	 * prompt=admin_consent asks the sign-in page for administrator consent.
	 */
	public static final String OAUTH_REQPARAMS = "&prompt=admin_consent";
	public static final String HOST_AZUREMANAGEMENT = "management.azure.com";
	public static final String CLIENTSECRET = "ClientSecret";
	
	/**
	 * Azure Resource Manager api-version values passed as query parameters; the first one is
	 * embedded in URL_GETSUBSCRIPTION.
	 */
	public static final String V2019_11_01 = "2019-11-01";
	public static final String V2019_07_01 = "2019-07-01";
	public static final String V2019_06_01 = "2019-06-01";
	public static final String V2015_05_01_PREVIEW = "2015-05-01-preview";
	public static final String V2017_10_01_PREVIEW = "2017-10-01-preview";
	
	/**
	 * The ##subscriptionId## token is a literal marker for String.replace, not a MessageFormat
	 * placeholder; the path is relative, so the management host must be put in front of it.
	 */
	public static final String URL_GETSUBSCRIPTION = "/subscriptions/##subscriptionId##?api-version="+V2019_11_01;
	
	/**
	 * Start and end marker lines for the virtual machine child-resource table; each ends in a
	 * newline, so the marker, the header, the rows and the end marker concatenate into separate
	 * lines.
	 */
	public static final String INSTANCETABLESTARTS = "<--childresource AzureVirtualMachine starts-->\n";
	public static final String INSTANCETABLEENDS = "<--childresource AzureVirtualMachine ends-->\n";
	public static final String INSTANCETABLECOLUMNS = "Resource Name|Display Name"+
                                          "|@Argument-subscriptionId"+
                                          "|@Argument-VMName"+
                                          "|@Argument-VMResourceID"+
                                          "|@Argument-ResourceGroupName"+
                                          "|@Argument-EnableGuestOS"+
                                          "|@Argument-allowEdit\n";
	
	/**
	 * Same marker layout as the VM table, with the name AzureStorageAccount in place of
	 * AzureVirtualMachine.
	 */
	public static final String STORAGEACCOUNTTABLESTARTS = "<--childresource AzureStorageAccount starts-->\n";
	public static final String STORAGEACCOUNTTABLEENDS = "<--childresource AzureStorageAccount ends-->\n";
	/**
	 * Storage-account header; its subscription column is spelled SubscriptionID, unlike the VM and
	 * SQL headers, and the resource group column is StorageResourceGroupName rather than
	 * ResourceGroupName.
	 */
	public static final String STORAGEACCOUNTTABLECOLUMNS = "Resource Name|Display Name"+
                                           "|@Argument-SubscriptionID"+
                                           "|@Argument-StorageAccName"+
                                           "|@Argument-StorageAccKey"+
                                           "|@Argument-StorageResourceID"+
                                           "|@Argument-StorageResourceGroupName"+
                                           "|@Argument-Timeout"+
                                           "|@Argument-allowEdit\n";

	/**
	 * Uses a table marker rather than a childresource marker, so this block lists read-only data
	 * rather than monitored child resources.
	 */
	public static final String PREMIUMSTORAGEACCOUNTTABLESTARTS = "<--table AzurePremiumStorageAccounts starts-->\n";
	public static final String PREMIUMSTORAGEACCOUNTTABLEENDS = "<--table AzurePremiumStorageAccounts ends-->\n";
	/**
	 * Columns are separated by a tab followed by |, unlike the plain | of the child-resource
	 * headers, so the two formats need different splitting.
	 */
	public static final String PREMIUMSTORAGEACCOUNTTABLECOLUMNS = "PremiumStorageName\t|ProvisioningState\t|ResourceGroup\t|Location\t|Status\n";
        
	/**
	 * Marker lines for the SQL database child-resource table; the name matches AZURESQLDATABASE.
	 */
	public static final String SQLDATABASETABLESTARTS = "<--childresource AzureSQLDatabase starts-->\n";
	public static final String SQLDATABASETABLEENDS = "<--childresource AzureSQLDatabase ends-->\n";
	public static final String SQLDATABASETABLECOLUMNS = "Resource Name|Display Name|@Argument-subscriptionId|@Argument-DBName|@Argument-DBUserName|@Argument-DBPassword|@Argument-DBServer|@Argument-DBServerID|@Argument-DBDiagStorageAccount|@Argument-ResourceGroupName|@Argument-Timeout|@Argument-allowEdit\n";
//MonitorTypes
	public static final String MICROSOFTAZURE="MicrosoftAzure";
	/**
	 * Monitor type names; these three equal the names inside the childresource marker lines above,
	 * for example AzureVirtualMachine in INSTANCETABLESTARTS.
	 */
	public static final String AZUREVIRTUALMACHINE="AzureVirtualMachine";
	public static final String AZURESTORAGEACCOUNT="AzureStorageAccount";
	public static final String AZURESQLDATABASE="AzureSQLDatabase";

	/**
	 * Builds a new table on every call, so callers may change their copy freely; get returns null
	 * for any counter path not listed. Hashtable rejects null keys and values and synchronizes
	 * each call.
	 */
	public Hashtable<String, String> linuxMetricsMap() {
		Hashtable<String, String> hm = new Hashtable<String, String>();
		hm.put("/builtin/disk/averagereadtime", "LINUXAverageReadTime");
		hm.put("/builtin/disk/averagewritetime", "LINUXAverageWriteTime");
		hm.put("/builtin/disk/readbytespersecond", "LINUXReadBytesPerSecond");
		hm.put("/builtin/disk/writebytespersecond", "LINUXWriteBytesPerSecond");
		hm.put("/builtin/memory/availablememory", "LINUXAvailableMemory");
		hm.put("/builtin/memory/percentusedswap", "LINUXPercentUsedSwap");
		hm.put("/builtin/memory/usedmemory", "LINUXUsedMemory");
		hm.put("/builtin/memory/percentavailablememory", "LINUXPercentAvailableMemory");
		hm.put("/builtin/processor/percentidletime", "LINUXPercentIdleTime");
		hm.put("/builtin/processor/percentiowaittime", "LINUXPercentIOWaitTime");
		hm.put("/builtin/processor/percentprocessortime", "LINUXPercentProcessorTime");
		return hm;
	}

	/**
	 * Maps Windows counter specifiers, with single backslashes at run time, to metric names:
	 * get("\\Memory\\Available Bytes") returns AvailableBytes. It holds 17 entries, and an unknown
	 * specifier returns null.
	 */
	public Hashtable<String, String> windowsMetricsMap() {
		Hashtable<String, String> hm = new Hashtable<String, String>();
		hm.put("\\Processor Information(_Total)\\% Processor Time", "CPUUtilization");
		hm.put("\\Processor Information(_Total)\\% User Time", "TotalProcessorUserTime");
		hm.put("\\Processor Information(_Total)\\% Privileged Time", "TotalProcessorPriviledgedTime");
		hm.put("\\Processor Information(_Total)\\Processor Frequency", "TotalProcessorFrequency");
		hm.put("\\System\\Processes", "SystemProcessCount");
		hm.put("\\System\\Context Switches/sec", "NumOfContextSwitchesPerSec");
		hm.put("\\Process(_Total)\\Thread Count", "TotThreadCountofProcesses");	
		hm.put("\\Process(_Total)\\Handle Count", "TotObjHandleCountofProcesses");	
		hm.put("\\Memory\\Committed Bytes", "CommittedBytes");
		hm.put("\\Memory\\Available Bytes", "AvailableBytes");
	        hm.put("\\Memory\\% Committed Bytes In Use", "CommittedBytesInUsePercent");
		hm.put("\\Memory\\Page Faults/sec", "PageFaultsPerSec");
		hm.put("\\Memory\\Pages/sec", "PagesPerSec"); 
		hm.put("\\Memory\\Pool Paged Bytes", "PoolPagedBytes");
		hm.put("\\Memory\\Pool Nonpaged Bytes", "PoolNonpagedBytes");
		hm.put("\\LogicalDisk(_Total)\\Disk Read Bytes/sec", "DiskReadBytesPerSec");
		hm.put("\\LogicalDisk(_Total)\\Disk Write Bytes/sec", "DiskWriteBytesPerSec");
		return hm;
	}
	/**
	 * Same pairs as windowsMetricsMap except three: processor time, disk read bytes per second and
	 * disk write bytes per second are absent, so get returns null for them in this mode.
	 */
	public Hashtable<String, String> windowsMetricsMapOAuthMode() {
		Hashtable<String, String> metricsMap = new Hashtable<>();
		metricsMap.put("\\Processor Information(_Total)\\% User Time" , "TotalProcessorUserTime");
		metricsMap.put("\\Processor Information(_Total)\\% Privileged Time" , "TotalProcessorPriviledgedTime");
		metricsMap.put("\\Processor Information(_Total)\\Processor Frequency" , "TotalProcessorFrequency");
		metricsMap.put("\\System\\Processes" , "SystemProcessCount");
		metricsMap.put("\\System\\Context Switches/sec" , "NumOfContextSwitchesPerSec");
		metricsMap.put("\\Process(_Total)\\Thread Count" , "TotThreadCountofProcesses");
		metricsMap.put("\\Process(_Total)\\Handle Count" , "TotObjHandleCountofProcesses");
		metricsMap.put("\\Memory\\Committed Bytes" , "CommittedBytes");
		metricsMap.put("\\Memory\\Available Bytes" , "AvailableBytes");
		metricsMap.put("\\Memory\\% Committed Bytes In Use" , "CommittedBytesInUsePercent");
		metricsMap.put("\\Memory\\Page Faults/sec" , "PageFaultsPerSec");
		metricsMap.put("\\Memory\\Pages/sec" , "PagesPerSec");
		metricsMap.put("\\Memory\\Pool Paged Bytes" , "PoolPagedBytes");
		metricsMap.put("\\Memory\\Pool Nonpaged Bytes" , "PoolNonpagedBytes");
		return metricsMap;
	}
	/**
	 * Same pairs as linuxMetricsMap minus the read-bytes and write-bytes per second disk counters,
	 * which leaves nine entries.
	 */
	public Hashtable<String, String> linuxMetricsMapOAuthMode() {
		Hashtable<String, String> metricsMap = new Hashtable<>();
		metricsMap.put("/builtin/disk/averagereadtime" , "LINUXAverageReadTime");
		metricsMap.put("/builtin/disk/averagewritetime" , "LINUXAverageWriteTime");
		metricsMap.put("/builtin/memory/availablememory" , "LINUXAvailableMemory");
		metricsMap.put("/builtin/memory/percentusedswap" , "LINUXPercentUsedSwap");
		metricsMap.put("/builtin/memory/usedmemory" , "LINUXUsedMemory");
		metricsMap.put("/builtin/memory/percentavailablememory" , "LINUXPercentAvailableMemory");
		metricsMap.put("/builtin/processor/percentidletime" , "LINUXPercentIdleTime");
		metricsMap.put("/builtin/processor/percentiowaittime" , "LINUXPercentIOWaitTime");
		metricsMap.put("/builtin/processor/percentprocessortime" , "LINUXPercentProcessorTime");
		return metricsMap;
	}

/**
 * A relative path built with the platform separator, so it resolves against the process working
 * directory; on Unix it reads ./conf/MicrosoftAzureConfigurations/AzureVirtualMachine.xml.
 */
public static final String FRAMEWORK_XML_AZUREVIRTUALMACHINE = "."+File.separator+"conf"+File.separator+"MicrosoftAzureConfigurations"+File.separator+"AzureVirtualMachine.xml";

}
