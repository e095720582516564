/*
 * Helpers for the Azure monitor. They parse command-line login output into tenant, client and
 * subscription IDs, build SDK and table-storage clients from those IDs, pick and prune diagnostic
 * metric tables, and check OAuth provider settings. performOAuthAuthentication is the main flow:
 * it calls validateOAuthDetails, which checks the stored provider form, refreshes an expired
 * access token and fills a caller-supplied map with the client ID and secret. It then probes the
 * subscription endpoint and writes the tenant and credentials back into the caller's Properties.
 * createTableAuthObject relies on getCurrentTableName to choose the table, and deleteOldWADTables
 * uses the same descending name order, so the table it keeps is that one. SDK, storage and JSON
 * failures are mostly caught and logged, so callers see null, an empty value or a status text.
 */
package com.me.apm.microsoftazure.resources.util;

import com.adventnet.appmanager.cloud.utils.CloudUtility;
import com.adventnet.appmanager.db.DBQueryUtil;
import com.adventnet.appmanager.logging.AMLog;
import com.adventnet.appmanager.server.framework.NewMonitorUtil;
import com.adventnet.appmanager.util.AMSecurityUtil;
import com.adventnet.appmanager.util.FormatUtil;
import com.adventnet.appmanager.util.OAuthProviderUtil;
import com.adventnet.appmanager.util.ProxyUtil;
import com.me.apm.microsoftazure.resources.constants.AzureResourcesConstants;
import com.microsoft.azure.AzureEnvironment;
import com.microsoft.azure.credentials.ApplicationTokenCredentials;
import com.microsoft.azure.management.Azure;
import com.microsoft.azure.management.compute.VirtualMachine;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.StorageException;
import com.microsoft.azure.storage.table.CloudTable;
import com.microsoft.azure.storage.table.CloudTableClient;

import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so instances are interchangeable and the static methods need none.
 */
public class AzureResourcesUtil {

    /**
     * Returns a fresh instance on every call; performOAuthAuthentication uses it to reach the
     * instance method validateOAuthDetails.
     */
    public static AzureResourcesUtil getAzureResourcesUtil(){
        return new AzureResourcesUtil();
    }

    /**
     * Scans the text line by line and fills SubscriptionID, TenantID and ClientID from
     * key-colon-value lines, taking everything after the first colon, trimmed. A line holding
     * tenantid together with subscriptionname and environment is treated as a table header. From
     * then on the tenant comes from a line containing the user email, and the subscription is the
     * subscriptionID argument. Keys never found are absent from the map, and a null output is
     * caught and gives an empty map.
     */
    public static HashMap<String, String> getAzureSubscriptionDetails(String output , String subscriptionID, String azureOrgUseremail) {
        HashMap<String,String> azureDetails = new HashMap<>();
        try{
            String [] outputArray = output.split("\\r?\\n");
            Boolean clientIDFound = false;
            Boolean tenantIDFound = false;
            Boolean subIDfound = false;
            boolean newVersionFormat = false;

            for(String line : outputArray) {
                // Checked at the top of each pass, so a match on the last line still reaches the
                // final return instead of this one.
                if (tenantIDFound && clientIDFound && subIDfound) {
                    return azureDetails;
                }

                if (!newVersionFormat && !subIDfound && line.toLowerCase().indexOf("subscriptionid") != -1) {
                    String subID = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    azureDetails.put("SubscriptionID" , subID);
                    subIDfound = true;
                }

                // A header row naming subscriptionname and environment switches to the table
                // format instead of being read as a value; later key-colon tenant and subscription
                // lines are then ignored.
                if (!newVersionFormat && !tenantIDFound && line.toLowerCase().indexOf("tenantid") != -1) {
                    if (line.toLowerCase().indexOf("subscriptionname") != -1 && line.toLowerCase().indexOf("environment") != -1){
                        newVersionFormat = true;
                    }else{
                        String tenantID = line.substring(line.indexOf(":") + 1, line.length()).trim();
                        azureDetails.put("TenantID" ,tenantID);
                        tenantIDFound = true;
                    }
                }

                // Client ID is matched in both formats, since this check does not depend on
                // newVersionFormat.
                if (!clientIDFound && line.toLowerCase().indexOf("applicationid") != -1) {
                    String clientID = line.substring(line.indexOf(":") + 1, line.length()).trim();
                    azureDetails.put("ClientID" ,clientID);
                    clientIDFound = true;
                }

                // Both sides are lowercased, so the email match ignores case.
                if (newVersionFormat && line.toLowerCase().indexOf(azureOrgUseremail.toLowerCase()) != -1){
                    String [] inLinevalues = line.split("\\s+");

                    // Takes the first whitespace-separated token that parses as a UUID, and
                    // UUID.toString gives it back in lowercase canonical form. Tokens that fail to
                    // parse are skipped, and a matching line with no UUID leaves both IDs unset.
                    for (String inLine : inLinevalues){
                        String tenantID = "";
                        try {
                            tenantID = UUID.fromString(inLine).toString();
                        }catch (IllegalArgumentException ie){
                            ie.printStackTrace();
                            continue;
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        azureDetails.put("TenantID", tenantID);
                        azureDetails.put("SubscriptionID" , subscriptionID);
                        tenantIDFound = true;
                        subIDfound = true;

                        // Stops after the first UUID, so a later UUID-like column on the same row
                        // cannot overwrite the tenant.
                        break;
                    }
                }
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
        return azureDetails;
    }

    /**
     * Builds a management client from service-principal credentials against the public Azure
     * cloud. Returns null when TenantID, ClientID or AppKey is missing or when authentication
     * throws. SubscriptionID is not checked here and is passed on as is.
     */
    public static Azure getAzureAuthenticationObject(Properties props) {
        if(props.getProperty("TenantID")!=null && props.getProperty("ClientID")!=null && props.getProperty("AppKey")!=null) {
            Azure azureObj = null;
            try {
                ApplicationTokenCredentials credentials = new ApplicationTokenCredentials(props.getProperty("ClientID"), props.getProperty("TenantID"), props.getProperty("AppKey"), AzureEnvironment.AZURE);
                azureObj = Azure.authenticate(credentials).withSubscription(props.getProperty("SubscriptionID"));
            } catch (Exception e) {
                e.printStackTrace();
                AMLog.debug("AzureAuthentication :: getAzureAuthenticationObject :: Exception Occurred for RESOURCEID :: "+props.getProperty("resourceid")+" :: SUBSCRIPTIONID :: "+props.getProperty("SubscriptionID")+" :: " + e.getMessage());
            }
            return azureObj;
        }
        return null;
    }

    /**
     * Reads the metrics storage resource ID from the nested publicSettings map. Windows VMs use
     * WadCfg.DiagnosticMonitorConfiguration.Metrics and other VMs use
     * ladCfg.diagnosticMonitorConfiguration.metrics, so key case differs by OS. A missing level or
     * wrong type throws inside the try and yields an empty string, not null.
     */
    public String getStorageResourceID(VirtualMachine vm, Map<String, Object> publicSettings) {
        String storageResID = "";

        try
        {
            if("Windows".equals(vm.osType().toString()))
            {
                Map<String, Object> diagnosticCfgSettings = (Map<String, Object>)((Map<String, Object>)publicSettings.get("WadCfg")).get("DiagnosticMonitorConfiguration");
                storageResID = (String)((Map<String, Object>)diagnosticCfgSettings.get("Metrics")).get("resourceId");
            }
            else
            {
                Map<String, Object> diagnosticCfgSettings = (Map<String, Object>)((Map<String, Object>)publicSettings.get("ladCfg")).get("diagnosticMonitorConfiguration");
                storageResID = (String)((Map<String, Object>)diagnosticCfgSettings.get("metrics")).get("resourceId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return storageResID;
    }

    /**
     * Returns a table reference for the account, or null when the connection string does not parse
     * or no current table name is found.
     */
    public static CloudTable createTableAuthObject(String accName, String accKey, String tableName, boolean isWindows, String monitorResId)
    {
        CloudTable cloudTable = null;
        // The connection string always uses HTTPS. A key that does not parse gives a null table.
        String storageConnectionString = "DefaultEndpointsProtocol=https;AccountName=" + accName + ";AccountKey=" + accKey;
        CloudStorageAccount storageAccount = null;
        String currentTableName = null;
        try {
            storageAccount = CloudStorageAccount.parse(storageConnectionString);
        }
        catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (storageAccount == null) {
            return cloudTable;
        }
        CloudTableClient tableClient = storageAccount.createCloudTableClient();
        // Windows reads the named table directly. Other VMs look up the current table by prefix,
        // and get a null table if none is listed.
        currentTableName = isWindows ? tableName : getCurrentTableName(tableClient, monitorResId);
        if (currentTableName == null) {
            return cloudTable;
        }

        try {
            cloudTable = tableClient.getTableReference(currentTableName);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (StorageException e) {
            e.printStackTrace();
        }
        return cloudTable;
    }

    /**
     * Lists tables whose names start with the fixed prefix and returns the one that sorts highest
     * by name. Example: with names ending in A and B listed, the reversed sort puts the B table
     * first, and that name is returned. Returns null when nothing is listed or the listing throws.
     */
    public static String getCurrentTableName(CloudTableClient tableClient, String monitorResId) {
        String currentTableName = null;
        List<String> listOfWADTables = null;
        try {
            Iterable<String> iterable = tableClient.listTables("WADMetricsPT1MP10DV2S");
            if (iterable != null) {
                listOfWADTables = new ArrayList<String>();
                Iterator<String> itr = iterable.iterator();
                while (itr.hasNext()) {
                    listOfWADTables.add(itr.next());
                }
                if (! (listOfWADTables.isEmpty())) {
                    // newest table sorts last by name, so take the first after reversing
                    Collections.sort(listOfWADTables, Collections.reverseOrder());
                    currentTableName = listOfWADTables.get(0);
                    AMLog.info("AzureVMPerfMetricsUtil.createTableAuthObjects(): Resource ID="+monitorResId+"::currentTableName = "+currentTableName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AMLog.debug("AzureVMPerfMetricsUtil.createTableAuthObjects(): Resource ID="+monitorResId+"::Exeption occurred while retrieving current Table="+currentTableName+"::Exp="+e.getMessage());
        }
        return currentTableName;
    }

    /**
     * Deletes every listed table except the one that sorts highest by name, and leaves lists of
     * fewer than two names alone. Example: [t1, t3, t2] sorts to [t3, t2, t1], so t2 and t1 are
     * deleted. The list is copied first, so the caller's list keeps its order. A failed delete is
     * logged, and the loop goes on to the next table.
     */
    public static void deleteOldWADTables(CloudTableClient tableClient, List<String> tableList) {
        if (tableList == null || tableList.size() < 2) {
            return;
        }
        // same order as getCurrentTableName: the first after reversing is the current table, which stays
        List<String> oldTables = new ArrayList<String>(tableList);
        Collections.sort(oldTables, Collections.reverseOrder());
        for (String tableName : oldTables.subList(1, oldTables.size())) {
            try {
                tableClient.getTableReference(tableName).delete();
            } catch (Exception e) {
                e.printStackTrace();
                AMLog.debug("AzureVMPerfMetricsUtil.deleteOldWADTables(): Exeption occurred while deleting old Table="+tableName+"::Exp="+e.getMessage());
            }
        }
    }

    /**
     * Replaces slash, hyphen, underscore and dot with a colon plus four hex digits. Example:
     * a/b-c.d becomes a:002Fb:002Dc:002Ed. No inserted code contains a later target character, so
     * the order of replacements cannot encode a value twice. The dot is escaped because replaceAll
     * takes a regex, and a null key throws.
     */
    public static String getUnicodeEncodedValue(String partKey) {
        partKey = partKey.replaceAll("/", ":002F");
        partKey = partKey.replaceAll("-", ":002D");
        partKey = partKey.replaceAll("_", ":005F");
        partKey = partKey.replaceAll("\\.", ":002E");
        return partKey;
    }

    /**
     * Writes each entry as key=value on its own line, in the Hashtable's iteration order rather
     * than insertion order. Unlike hashToString, a null table throws here, and a non-String key
     * gives a ClassCastException to the caller.
     */
    public static StringBuilder getConfFormattedOutput(Hashtable data){
        StringBuilder toreturn = new StringBuilder();
        Set<String> keys = data.keySet();
        for(String key : keys){
            toreturn.append(key).append("=").append(data.get(key)).append("\n");
        }
        return toreturn;
    }
    /**
     * Uses the same key=value line format as getConfFormattedOutput, but a null table gives an
     * empty buffer. Any exception is caught, leaving the lines written so far.
     */
    public static StringBuffer hashToString(Hashtable metrics){
        StringBuffer output = new StringBuffer();
        try {
            if (metrics != null) {
                Set<String> confKeys = metrics.keySet();
                for (String key : confKeys) {
                    output.append(key).append("=").append(metrics.get(key)).append("\n");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Returns a status text that the caller matches by substring: a localized invalid-parameters
     * message, No refresh Token, Access Token expired or Valid Oauth provider details. On the
     * valid result it also copies the provider's client ID and secret into clientCredentials when
     * that map is non-null.
     */
    public String validateOAuthDetails(long providerID, long resourceId, HashMap<String, String> clientCredentials){
        // Default result with an empty detail, returned as is when the form values are missing or
        // the first try throws before the status is replaced.
        String errMsg = FormatUtil.getString("am.webclient.azure.msg.oauth.invalid.parameters", new String[] { "" });
        StringBuilder invalidParams = new StringBuilder();
        JSONObject providerFormDetails = null;
        try{
            //Validate the fixed params 1st
            providerFormDetails = OAuthProviderUtil.getOAuthProviderFormValues(providerID, "authCode");

            // AuthUrl is not in this presence check. If it is absent, its getString below throws,
            // and the catch leaves the default invalid-parameters message.
            if (providerFormDetails == null || providerFormDetails.length() <= 0 || !providerFormDetails.has("TokenUri") || !providerFormDetails.has("AccTokenReqMethod") || !providerFormDetails.has("AccTokenReqParams")) {
                return errMsg;//No need to validate other values and return
            }

            // Both endpoint URLs must start with the Microsoft login host and end with the
            // expected OAuth2 path; each failing field adds its label plus a comma.
            if(StringUtils.isBlank(providerFormDetails.getString("AuthUrl")) || !providerFormDetails.getString("AuthUrl").startsWith("https://login.microsoftonline.com/") || !providerFormDetails.getString("AuthUrl").endsWith("/oauth2/authorize")){
                invalidParams.append(FormatUtil.getString("am.webclient.oauthprovider.authEndpointUrl")).append(",");
            }
            if(StringUtils.isBlank(providerFormDetails.getString("TokenUri")) || !providerFormDetails.getString("TokenUri").startsWith("https://login.microsoftonline.com/") || !providerFormDetails.getString("TokenUri").endsWith("/oauth2/token")){
                invalidParams.append(FormatUtil.getString("am.webclient.oauthprovider.tokenEndpointUrl")).append(",");
            }
            if (!AzureResourcesConstants.OAUTH_TOKENREQUESTMETHOD.equals(providerFormDetails.getString("AccTokenReqMethod"))) {
                invalidParams.append(FormatUtil.getString("am.webclient.oauthprovider.tokenReqMethod")).append(",");
            }
            // The request body is accepted either exactly or after HTML decoding, so an
            // HTML-escaped copy of the same JSON also passes.
            if (!"{\"resource\":\"https://management.azure.com/\"}".equals(providerFormDetails.getString("AccTokenReqParams")) && !"{\"resource\":\"https://management.azure.com/\"}".equals(AMSecurityUtil.decodeHTML(providerFormDetails.getString("AccTokenReqParams")))) {
                invalidParams.append(FormatUtil.getString("am.webclient.oauthprovider.reqBody")).append(",");
            }
            if (invalidParams.length() > 0) {
                // Drops the trailing comma. Example: a bad AuthUrl and TokenUri give L1,L2, which
                // is shown as " - L1,L2".
                errMsg = FormatUtil.getString("am.webclient.azure.msg.oauth.invalid.parameters", new String[] { " - " + invalidParams.substring(0, invalidParams.length() - 1) });
                return errMsg;//No need to validate other values and return
            }

            //Now validate the access token
            errMsg = "Valid Oauth provider details";
            JSONArray oAuthProviderDetails = OAuthProviderUtil.getOAuthProviderDetails(providerID);
            // Only the first provider entry is checked.
            JSONObject providerDetails = oAuthProviderDetails.getJSONObject(0);
            if (providerDetails != null && providerDetails.length() > 0) {
                if (!providerDetails.has("RefreshToken")) {
                    errMsg = "No refresh Token";
                    return errMsg;
                }
                if (StringUtils.isBlank(providerDetails.getString("RefreshToken"))){
                errMsg = "No refresh Token";
                return errMsg;
                }

                // An expired token triggers a refresh here, and the refreshed expiry is checked
                // again in the second block rather than assumed valid.
                if (providerDetails.has("AccessTokenExp")){
                    Timestamp expiryDate = (Timestamp) providerDetails.get("AccessTokenExp");
                    if (!CloudUtility.validateAccessToken(expiryDate, resourceId)) {
                        errMsg = "Access Token expired";
                        CloudUtility.refreshAccessToken(providerID, resourceId);
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            AMLog.debug("AzureResourcesUtil[Resource ID :: " + resourceId + "]::Azure[Provider ID :: " + providerID + "]::validateOAuthDetails()::Error while validating OAuth credentials::Reason::" + e.getMessage());
        }

        //access token refresh and validation cycle
        try{
            // Reloads the provider details after the refresh and flips the status to valid only if
            // the new expiry passes; otherwise Access Token expired is returned.
            if(errMsg.contains("Access Token expired")){
                JSONArray oAuthProviderDetails = OAuthProviderUtil.getOAuthProviderDetails(providerID);
                JSONObject providerDetails = oAuthProviderDetails.getJSONObject(0);

                //Now check for expiry once again
                if (providerDetails != null && providerDetails.length() > 0) {
                    if (providerDetails.has("AccessTokenExp")){
                        Timestamp expiryDate = (Timestamp) providerDetails.get("AccessTokenExp");
                        if (CloudUtility.validateAccessToken(expiryDate, resourceId)) {
                            errMsg = "Valid Oauth provider details";
                        }
                    }

                }
            }

            // Runs both for a token that was valid from the start and for one that became valid
            // after the refresh. Blank or missing client values are not copied.
            if((errMsg.contains("Valid Oauth provider details") && clientCredentials != null)){
                if(providerFormDetails.has("ClientID") && !StringUtils.isBlank(providerFormDetails.getString("ClientID"))) {
                    clientCredentials.put("ClientID", providerFormDetails.getString("ClientID"));
                }
                if(providerFormDetails.has("ClientSecret") && !StringUtils.isBlank(providerFormDetails.getString("ClientSecret"))) {
                    clientCredentials.put("ClientSecret", providerFormDetails.getString("ClientSecret"));
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            AMLog.debug("AzureResourcesUtil :: ResourceID : " + resourceId +" :: validateOAuthDetails() :: Exception occured" + e.getMessage());
        }
        return errMsg;
    }

    /**
     * Checks an OAuth provider for a subscription and returns Properties with authentication set
     * to passed or failed and, on failure, an error text. It needs OAuthVal to hold the numeric
     * provider ID; a missing or non-numeric value is caught and reported through the generic
     * check-auth message. It may write TenantID, ClientID and AppKey into props and into the
     * stored monitor arguments.
     */
    public static Properties performOAuthAuthentication(Properties props){
        Properties authresult = new Properties();
        String authenticated = "failed";
        String errorMsg = null;
        long providerId = 0L;
        long resourceId = 0L;
        String subscriptionID = props.getProperty("SubscriptionID");

        try {

            //check OAuth config validation and refresh access token where needed.
            providerId = Long.valueOf((String) props.get("OAuthVal"));
            // resourceid is optional; without it the ID stays 0, which later skips writing to the
            // stored monitor arguments.
            if (!StringUtils.isBlank(props.getProperty("resourceid"))) {
                resourceId = Long.parseLong(props.getProperty("resourceid"));
            }

            HashMap<String, String> clientCredentials = new HashMap<>();
            String oauthStatus = getAzureResourcesUtil().validateOAuthDetails(providerId, resourceId, clientCredentials);

            if (oauthStatus.contains("Valid Oauth provider details")) {

                //make an api call to check if the subscription id is valid and extract the tenant id
                HashMap<String, Properties> proxyChecks = new HashMap<>();
                // Proxy settings are looked up for the management host and handed to the request.
                proxyChecks.put("management.azure.com", ProxyUtil.proxyCheck("management.azure.com"));

                String url = AzureResourcesConstants.URL_GETSUBSCRIPTION.replace("##subscriptionId##", props.getProperty("SubscriptionID"));
                // authresult is handed to the request; on an empty response its error property, if
                // set, is used as the failure reason.
                String response = CloudUtility.getResponse("management.azure.com", "G", url, true, providerId, proxyChecks, null, false, authresult);

                if (!StringUtils.isBlank(response)) {
                    JSONObject subscription = null;
                    try {
                        subscription = new JSONObject(response);
                        // Fills TenantID from the subscription only when the caller did not supply
                        // one.
                        if (StringUtils.isBlank(props.getProperty("TenantID")) && subscription.has("tenantId") && !StringUtils.isBlank(subscription.getString("tenantId"))) {
                            props.setProperty("TenantID", subscription.getString("tenantId"));
                        }

                        //update common secrets to use it for data collection
                        if (!clientCredentials.isEmpty()) {
                            // When props already carry both values and a stored monitor exists,
                            // differing values are written to the stored arguments, with the
                            // secret encoded first, and props is left unchanged. Otherwise the
                            // values go straight into props.
                            if (!StringUtils.isBlank(props.getProperty("ClientID")) && !StringUtils.isBlank(props.getProperty("AppKey"))) {
                                if (resourceId > 0 ) {
                                    if (!props.getProperty("ClientID").equals(clientCredentials.get("ClientID"))) {
                                        NewMonitorUtil.updateAMArgumentsTable("MicrosoftAzure", "ClientID", clientCredentials.get("ClientID"), resourceId);
                                    }
                                    if (!props.getProperty("AppKey").equals(clientCredentials.get("ClientSecret"))) {
                                        NewMonitorUtil.updateAMArgumentsTable("MicrosoftAzure", "AppKey", DBQueryUtil.encode(clientCredentials.get("ClientSecret")), resourceId, false);
                                    }
                                }
                            }else{
                                if (clientCredentials.containsKey("ClientID") && !StringUtils.isBlank(clientCredentials.get("ClientID"))){
                                    props.setProperty("ClientID", clientCredentials.get("ClientID"));
                                }
                                if (clientCredentials.containsKey("ClientSecret") && !StringUtils.isBlank(clientCredentials.get("ClientSecret"))){
                                    props.setProperty("AppKey", clientCredentials.get("ClientSecret"));
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AMLog.debug("AzureResourcesDataCollector::CheckAuthentication()::ProviderID[" + providerId + "]::SubscriptionID[" + subscriptionID + "]::ResourceId::[" + resourceId + "]::Error while parsing subscription response::Reason::" + e.getMessage());
                    }
                    // Any non-blank response counts as passed, even when parsing it failed above.
                    authenticated = "passed";
                } else {
                    errorMsg = authresult.getProperty("error");
                    // Falls back to a localized message naming the subscription.
                    if (StringUtils.isBlank(errorMsg)) {
                        errorMsg = FormatUtil.getString("am.webclient.azure.discovery.errormsg.authfailed", new String[] { subscriptionID });
                    }
                }
            } else if (oauthStatus.contains("No refresh Token")) {
                errorMsg = FormatUtil.getString("am.webclient.gcp.msg.oauth.no.refresh.token");
            } else if(oauthStatus.contains("Access Token expired")){
                errorMsg = FormatUtil.getString("am.webclient.gcp.msg.oauth.access.token.expired");
            } else {
                errorMsg = oauthStatus;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AMLog.debug("AzureResourcesUtil::CheckAuthentication()::ProviderID[" + providerId + "]::SubscriptionID["+subscriptionID +"]::ResourceId::[" + resourceId + "]::Error while performing authentication::Reason::" + e.getMessage());
            errorMsg = FormatUtil.getString("am.webclient.ddb.check.auth") + e.getMessage();
        }

        authresult.setProperty("authentication", authenticated);

        // authentication is always set, and error is added only on failure.
        if (!"passed".equalsIgnoreCase(authenticated) && errorMsg != null) {
            authresult.setProperty("error", errorMsg);
        }

        return authresult;
    }
}
