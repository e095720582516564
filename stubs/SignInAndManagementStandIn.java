// Stand-in for Azure's sign-in service (login.microsoftonline.com) and management API
// (management.azure.com), for tests and the example only. stubs/start runs it with the JDK's source
// launcher on 127.0.0.1:443; the hosts file maps both names there.
//   POST /{tenant}/oauth2/token, grant_type=refresh_token: a new access token valid for an hour.
//   GET /subscriptions/{id}: the subscription, for a token it issued that is still valid.
// Arguments: keystore (PKCS12), its password, the subscriptions file (subscriptions.properties).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SignInAndManagementStandIn {

	static final long TOKEN_SECONDS = 3600;
	/** Issued access tokens and when they expire (epoch ms). */
	static final Map<String, Long> TOKENS = new ConcurrentHashMap<>();
	static final Properties SUBSCRIPTIONS = new Properties();

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(args[0])) {
			keyStore.load(in, password);
		}
		try (InputStream in = new FileInputStream(args[2])) {
			SUBSCRIPTIONS.load(in);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", SignInAndManagementStandIn::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("sign-in and management stand-in listening on 127.0.0.1:443");
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		// Any tenant segment is accepted unchecked, while Azure's sign-in service rejects an
		// unknown tenant.
		if ("POST".equals(method) && path.matches("/[^/]+/oauth2/token")) {
			token(exchange);
		} else if ("GET".equals(method) && path.matches("/subscriptions/[^/]+")) {
			subscription(exchange, path.substring("/subscriptions/".length()));
		} else {
			send(exchange, 404, azureError("NotFound", "No handler for " + method + " " + path + "."));
		}
	}

	static void token(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		// Only the refresh_token grant is served; Azure's sign-in service also serves others, such
		// as authorization_code and client_credentials.
		if (!"refresh_token".equals(form.get("grant_type"))) {
			send(exchange, 400, oauthError("unsupported_grant_type", "Only grant_type refresh_token is served here."));
			return;
		}
		// Only presence is checked, so any client id, secret or refresh token is accepted, while
		// Azure verifies them and answers invalid_client or invalid_grant.
		for (String field : new String[] { "refresh_token", "client_id", "client_secret" }) {
			if (form.get(field) == null || form.get(field).isEmpty()) {
				send(exchange, 400, oauthError("invalid_request", "The request body must contain the parameter " + field + "."));
				return;
			}
		}
		// Tokens are random UUIDs that only this process knows, while Azure issues signed JWTs.
		String accessToken = UUID.randomUUID().toString();
		TOKENS.put(accessToken, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
		send(exchange, 200, "{\"token_type\":\"Bearer\",\"expires_in\":" + TOKEN_SECONDS + ",\"resource\":\"" + form.getOrDefault("resource", "")
				+ "\",\"access_token\":\"" + accessToken + "\",\"refresh_token\":\"" + form.get("refresh_token") + "\"}");
	}

	static void subscription(HttpExchange exchange, String id) throws IOException {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		Long expiry = authorization == null || !authorization.startsWith("Bearer ") ? null : TOKENS.get(authorization.substring(7));
		if (expiry == null || expiry < System.currentTimeMillis()) {
			send(exchange, 401, azureError("InvalidAuthenticationToken", "The access token is invalid or has expired."));
			return;
		}
		String subscription = SUBSCRIPTIONS.getProperty(id);
		if (subscription == null) {
			send(exchange, 404, azureError("SubscriptionNotFound", "The subscription '" + id + "' could not be found."));
			return;
		}
		String[] tenantAndName = subscription.split(",", 2);
		send(exchange, 200, "{\"id\":\"/subscriptions/" + id + "\",\"subscriptionId\":\"" + id + "\",\"tenantId\":\"" + tenantAndName[0]
				+ "\",\"displayName\":\"" + tenantAndName[1] + "\",\"state\":\"Enabled\"}");
	}

	static String azureError(String code, String message) {
		return "{\"error\":{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}}";
	}

	static String oauthError(String error, String description) {
		return "{\"error\":\"" + error + "\",\"error_description\":\"" + description + "\"}";
	}

	static void send(HttpExchange exchange, int status, String json) throws IOException {
		byte[] body = json.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
