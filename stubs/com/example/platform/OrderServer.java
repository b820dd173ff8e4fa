/*
 * Stand-in for the game's order server. On 127.0.0.1 it answers GET /api/bzSdk/getOrderID (query
 * string) and a POST to it (form body) with {"orderID": <a new order ID>, "extension": <the
 * request's extension>}, and prints each request's parameters and the order ID it gave.
 * Start: mvn -B -q compile exec:java -Dexec.mainClass=com.example.platform.OrderServer -Dexec.args=8089
 */
package com.example.platform;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

public class OrderServer {

	private static final AtomicLong lastOrder = new AtomicLong(System.currentTimeMillis());

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/api/bzSdk/getOrderID", exchange -> {
			String params = "POST".equals(exchange.getRequestMethod())
					? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: exchange.getRequestURI().getRawQuery();
			String extension = "";
			for (String pair : String.valueOf(params).split("&")) {
				if (pair.startsWith("extension=")) {
					extension = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
				}
			}
			String orderID = "SO" + lastOrder.incrementAndGet();
			System.out.println("OrderServer: " + exchange.getRequestMethod() + " " + params + " -> orderID " + orderID);
			byte[] body = ("{\"orderID\": \"" + orderID + "\", \"extension\": \""
					+ extension.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("OrderServer: listening on http://127.0.0.1:" + server.getAddress().getPort() + "/api/bzSdk/getOrderID");
		return server;
	}
}
