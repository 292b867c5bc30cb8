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
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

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
	/** The last SMS code sent to each userId. */
	public final Map<String, String> codes = new HashMap<String, String>();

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
		case "sms/send":
			return sendCode(params);
		case "sms/verify":
			return verifyCode(params);
		case "book/categories":
			return categories(params);
		case "book/page":
			return classPage(params);
		case "book/list":
			return bookList(params);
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

	private Object sendCode(Map<String, String> params) {
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(params.get("userId"), code);
		System.out.println("SMS to " + params.get("phone") + ": code " + code);
		return Collections.singletonMap("result", true);
	}

	private Object verifyCode(Map<String, String> params) {
		for (Map<String, String> order : orders) {
			if (order.get("orderId").equals(params.get("orderId")) && params.get("smsCode").equals(codes.get(order.get("userId")))) {
				order.put("status", "paid");
				return Collections.singletonMap("result", true);
			}
		}
		throw new IllegalArgumentException("验证码错误");
	}

	private Object categories(Map<String, String> params) {
		List<JsonElement> all = data.getAsJsonArray("categories").asList();
		return Collections.singletonMap("items", all.subList(0, Math.min(all.size(), Integer.parseInt(params.get("count")))));
	}

	private Object classPage(Map<String, String> params) {
		JsonArray classes = data.getAsJsonObject("columns").getAsJsonArray(params.get("id"));
		if (classes == null) {
			throw new IllegalArgumentException("unknown column: " + params.get("id"));
		}
		return page(classes.asList(), params.get("page"), params.get("size"));
	}

	/** Books of class id, or the others of book id's class. */
	private Object bookList(Map<String, String> params) {
		String id = params.get("id");
		List<JsonElement> books = data.getAsJsonArray("books").asList();
		String classId = books.stream().filter(b -> id.equals(field(b, "id"))).map(b -> field(b, "classId")).findFirst().orElse(id);
		return page(books.stream().filter(b -> classId.equals(field(b, "classId")) && !id.equals(field(b, "id"))).collect(Collectors.toList()), params.get("page"), params.get("size"));
	}

	private static String field(JsonElement item, String name) {
		return item.getAsJsonObject().get(name).getAsString();
	}

	private Map<String, Object> page(List<JsonElement> all, String pageNo, String pageSize) {
		int page = Integer.parseInt(pageNo);
		int size = Integer.parseInt(pageSize);
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("items", all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size)));
		reply.put("page", page);
		reply.put("totalPages", (all.size() + size - 1) / size);
		return reply;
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
		Map<String, Object> reply = page(items, params.get("pageNo"), params.get("pageSize"));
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
