// Stand-in for the SDK's server and the tracking server: state in memory, answers computed from the
// request. It is the JVM's http and https proxy, so the code's ...example/ URLs reach it.
package com.qualara.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.*;

import javax.net.ssl.*;

/**
 * Every request is logged in received before its answer is built. stop() closes both listeners,
 * and a later request then fails to connect.
 */
public class StubServer {

	/** Per game server: payment methods, card types, products and billing key. */
	private static final JsonObject CONFIGS = new Gson().fromJson("""
			{"1": {"card": {"show": true, "cardModels": [{"code": "VTT", "name": "Viettel"}, {"code": "VMS", "name": "Mobifone"}]},
			  "IAP": {"show": true, "billing_key": "key-1", "billingProductModels": [{"id": "gem_100", "name": "100 gems"}]}},
			"2": {"card": {"show": false, "cardModels": []},
			  "IAP": {"show": true, "billing_key": "key-2", "billingProductModels": [{"id": "gem_500", "name": "500 gems"}]}},
			"3": {"card": {"show": false}, "IAP": {"show": false}}}""", JsonObject.class);

	/** Each request that arrived, as "[https ]path {field=value, ...}". */
	public final List<String> received = new CopyOnWriteArrayList<>();
	/**
	 * Filled by login(), which a successful merge also calls. A name counts as taken once it is a
	 * value here.
	 */
	private final Map<String, String> accounts = new HashMap<>(); // token -> account name
	/**
	 * Port 0 picks a free port; the proxy properties read the chosen port after start().
	 */
	private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
	private final ServerSocket tunnels = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());

	public StubServer() throws Exception {
		server.createContext("/", this::handle);
		server.start();
		// Plain http reaches the HttpServer as a proxy request with an absolute URI, and handle()
		// uses that to tell it from tunnelled https.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
		// One PKCS12 file serves as both key and trust store, so the tunnel presents a certificate
		// the client accepts. These must be set before SSLContext.getDefault() below, which reads
		// them when it first builds the default context.
		for (String store : new String[] {"javax.net.ssl.keyStore", "javax.net.ssl.trustStore"}) {
			System.setProperty(store, "stubs/server/stub.p12");
			System.setProperty(store + "Password", "stubpass");
		}
		SSLSocketFactory tls = SSLContext.getDefault().getSocketFactory();
		new Thread(() -> {
			try { // the https proxy: it answers CONNECT, speaks TLS and hands the requests on to the server
				while (true) {
					// Each tunnel gets its own plain connection to the HttpServer. When stop()
					// closes tunnels, accept() throws and the loop ends quietly.
					Socket client = tunnels.accept(), target = new Socket("127.0.0.1", server.getAddress().getPort());
					client.getInputStream().read(new byte[4096]); // CONNECT comes whole, then waits for the answer
					client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
					// Wraps the already-connected client socket in server mode, so the TLS
					// handshake happens after the 200 answer. autoClose true means closing the TLS
					// socket closes the client socket.
					SSLSocket secure = (SSLSocket) tls.createSocket(client, null, 0, true);
					secure.setUseClientMode(false);
					// One pipe per direction: the decrypted requests arrive at the HttpServer with
					// relative URIs.
					pipe(secure.getInputStream(), target);
					pipe(target.getInputStream(), secure);
				}
			} catch (IOException e) {
			}
		}).start();
	}

	/**
	 * Copies until end of stream on its own thread, then closes the destination socket, which also
	 * ends the pipe that reads from it.
	 */
	private static void pipe(InputStream from, Socket to) {
		new Thread(() -> {
			try (to) {
				from.transferTo(to.getOutputStream());
			} catch (IOException e) {
			}
		}).start();
	}

	public void stop() throws IOException {
		server.stop(0);
		tunnels.close();
	}

	public String login(String accountName) {
		String token = UUID.randomUUID().toString();
		accounts.put(token, accountName);
		return token;
	}

	/**
	 * Scans every request and keeps the latest whose prefix matches up to a space, or null. For
	 * example, "/push/register" does not match "/push/registerX", and tunnelled paths need the
	 * "https " prefix.
	 */
	public String last(String path) {
		String found = null;
		for (String request : received) {
			found = request.startsWith(path + " ") ? request : found;
		}
		return found;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = new LinkedHashMap<>();
		// split("=", 2) keeps later '=' in values: "ref=utm_source=ads" gives ref ->
		// utm_source=ads. Fields with no '=', including the single empty field of an empty body,
		// are dropped.
		for (String field : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2) {
				form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
			}
		}
		received.add((exchange.getRequestURI().isAbsolute() ? "" : "https ") + path + " " + form); // http comes proxied
		byte[] body = new byte[0];
		// For /r/3: 302 with Location /r/2. For /r/0: 200. A length of -1 sends no body, so the
		// empty array written below is all that is sent.
		if (path.startsWith("/r/")) { // a redirect chain: /r/N sends on to /r/N-1, /r/0 ends it
			int hops = Integer.parseInt(path.substring(3));
			if (hops > 0) {
				exchange.getResponseHeaders().add("Location", "http://redirect.example/r/" + (hops - 1));
			}
			exchange.sendResponseHeaders(hops > 0 ? 302 : 200, -1);
		} else {
			body = answer(path, form).toString().getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
		}
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonObject answer(String path, Map<String, String> form) {
		// String.valueOf turns a missing field into "null". That matches no config and no login()
		// token, since those are UUIDs.
		JsonObject config = CONFIGS.getAsJsonObject(String.valueOf(form.get("gameserverid")));
		String token = String.valueOf(form.get("token"));
		String name = form.get("username");
		switch (path) {
			case "/payment/config":
				// Any "show":true, card or IAP, counts as open. Server 3 gets code 1 with the
				// refusal message, and an unknown server gets code 0.
				return config == null ? reply(0, "Unknown game server.", null) : reply(1, config.toString()
						.contains("\"show\":true") ? "OK" : "No payment method is open on this server.", config);
			case "/payment/card":
				// The card type is looked up across all servers, so VMS gives Mobifone even for
				// server 2, whose list is empty.
				String card = name(CONFIGS, "code", form.get("cardtype"));
				return form.getOrDefault("serial", "").isEmpty() || form.getOrDefault("pin", "").isEmpty()
						? reply(0, "Card serial and PIN are required.", null) : card == null ? reply(0, "Unknown card type.", null)
						: reply(1, card + " card " + form.get("serial") + " accepted.", null);
			case "/payment/iap":
				// Products come only from the chosen server; with no config the lookup runs on
				// "null" and gives Unknown product.
				String product = name(config, "id", form.get("productid"));
				return product == null ? reply(0, "Unknown product.", null)
						: reply(1, product + " credited to character " + form.get("characterid") + ".", null);
			case "/account/merge":
				// An unknown token is refused first. Otherwise a name held by any account is
				// taken, so "guest" after login("guest") fails.
				if (!accounts.containsKey(token) || accounts.containsValue(name)) {
					return reply(0, accounts.containsKey(token) ? "Account name " + name + " is taken." : "Please log in again.", null);
				}
				// The merged name is registered under a fresh token, and both are sent back.
				return reply(1, "Accounts merged.", new Gson().toJsonTree(Map.of("username", name, "token", login(name))));
			case "/push/register":
				// Needs a logged-in token and a regid that is present and not empty.
				boolean known = accounts.containsKey(token) && !form.getOrDefault("regid", "").isEmpty();
				return reply(known ? 1 : 0, known ? "Push registered." : "Push registration refused.", null);
			default: // the tracking server's /v1/install and /v1/events
				return reply(1, "Tracked.", null);
		}
	}

	/** The name beside "key": value in the JSON, or null. */
	private static String name(Object json, String key, String value) {
		// Works on the compact JSON text that Gson's toString writes, with no spaces, and needs
		// "name" right after the key. Pattern.quote makes the value literal.
		Matcher matcher = Pattern.compile("\"" + key + "\":\"" + Pattern.quote(String.valueOf(value)) + "\",\"name\":\"([^\"]+)")
				.matcher(String.valueOf(json));
		return matcher.find() ? matcher.group(1) : null;
	}

	private static JsonObject reply(int code, String message, JsonElement data) {
		JsonObject reply = new Gson().toJsonTree(Map.of("code", code, "message", message)).getAsJsonObject();
		// A null data is stored as JsonNull, so the reply always has a "data" member.
		reply.add("data", data);
		return reply;
	}
}
