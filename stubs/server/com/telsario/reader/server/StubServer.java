package com.telsario.reader.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the reader's server and the content provider's (cmcc) server. A JDK HttpServer that
 * answers the app's GET requests from stubs/server/data.json; orders and SMS codes live in memory.
 * A refusal is HTTP 400 with {"error": "..."}.
 */
public class StubServer {
	private final Gson gson = new Gson();
	private final JsonObject data;
	private final HttpServer server;
	/** The stored orders, oldest first: the request's parameters, userId, account, orderId, time and status. */
	public final List<Map<String, String>> orders = new ArrayList<Map<String, String>>();

	/**
	 * Starts the server alone on the port of the app's server_url.
	 */
	public static void main(String[] args) throws IOException {
		String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
		Matcher port = Pattern.compile("\"server_url\">[^<]*:(\\d+)/").matcher(strings);
		port.find();
		start(Integer.parseInt(port.group(1)));
		System.out.println("server stand-in listening on port " + port.group(1));
	}

	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	private StubServer(int port) throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				String[] nameValue = pair.split("=", 2);
				params.put(URLDecoder.decode(nameValue[0], "UTF-8"), nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
			}
		}
		int status = 200;
		Object reply;
		try {
			reply = answer(exchange.getRequestURI().getPath().substring(1), params, exchange.getRequestHeaders());
		} catch (IllegalArgumentException e) {
			status = 400;
			reply = Collections.singletonMap("error", e.getMessage());
		}
		byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private Object answer(String path, Map<String, String> params, Headers headers) {
		switch (path) {
		case "pay/channels":
			return Collections.singletonMap("items", data.getAsJsonObject("pay").get(params.get("type")));
		case "pay/order":
			return order(params, headers);
		case "pay/records":
			return records(params);
		case "cloud/sync":
			return sync(params);
		case "book/info":
			return find("bookInfo", params.get("bookId"));
		case "cmcc/detail":
			return find("cmcc", params.get("bid"));
		default:
			throw new IllegalArgumentException("unknown path: " + path);
		}
	}

	private Object order(Map<String, String> params, Headers headers) {
		String amount = params.get("amount");
		if (amount == null || amount.isEmpty() || Double.parseDouble(amount) <= 0) {
			throw new IllegalArgumentException("请输入正确的充值金额");
		}
		Map<String, String> order = new HashMap<String, String>(params);
		order.put("userId", headers.getFirst("userId"));
		order.put("account", headers.getFirst("account"));
		order.put("orderId", String.valueOf(100001 + orders.size()));
		order.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.put("status", "unpaid");
		orders.add(order);
		return Collections.singletonMap("orderId", order.get("orderId"));
	}

	private Object records(Map<String, String> params) {
		List<Map<String, String>> items = new ArrayList<Map<String, String>>();
		for (Map<String, String> order : orders) {
			if (params.get("account").equals(order.get("account"))) {
				items.add(order);
			}
		}
		return Collections.singletonMap("items", items);
	}

	/** The account's shelf entries changed after syncTime, one page of them. */
	private Object sync(Map<String, String> params) {
		List<JsonElement> items = new ArrayList<JsonElement>();
		JsonArray shelf = data.getAsJsonObject("cloud").getAsJsonArray(params.get("account"));
		for (JsonElement entry : shelf == null ? new JsonArray() : shelf) {
			if (entry.getAsJsonObject().get("time").getAsString().compareTo(params.get("syncTime")) > 0) {
				items.add(entry);
			}
		}
		int page = Integer.parseInt(params.get("pageNo")), size = Integer.parseInt(params.get("pageSize"));
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("items", items.subList(Math.min(items.size(), (page - 1) * size), Math.min(items.size(), page * size)));
		reply.put("page", page);
		reply.put("totalPages", (items.size() + size - 1) / size);
		reply.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return reply;
	}

	private Object find(String key, String id) {
		JsonElement found = data.getAsJsonObject(key).get(id);
		if (found == null) {
			throw new IllegalArgumentException("unknown book: " + id);
		}
		return found;
	}
}
