/*
 * Checks HttpRequest.sendGet and sendPost against a loopback server that echoes the method and
 * parameters, expecting the reply's lines joined by \n and null once nothing answers.
 */
package com.ralnorio.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.UnaryOperator;

import org.junit.Test;

public class HttpRequestTest {

	/** A server on 127.0.0.1 that answers "METHOD params" (query or body) with reply's body. */
	static HttpServer serve(UnaryOperator<String> reply) throws IOException {
		// Port 0 lets the system choose a free port, which url reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			// Only POST reads the body; other methods take the raw, still percent-encoded query.
			String params = "POST".equals(exchange.getRequestMethod())
					? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
					: exchange.getRequestURI().getRawQuery();
			byte[] body = reply.apply(exchange.getRequestMethod() + " " + params).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String url(HttpServer server) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/bzSdk/getOrderID";
	}

	@Test
	public void getAndPostReturnTheBodyLinesOrNullOnFailure() throws Exception {
		// The reply "GET a=1&b=2\r\nsecond line\n" must come back as two lines joined by a bare
		// \n, with no trailing newline.
		HttpServer server = serve(request -> request + "\r\nsecond line\n");
		String url = url(server);
		assertEquals("GET a=1&b=2\nsecond line", HttpRequest.sendGet(url, "a=1&b=2"));
		assertEquals("POST a=1&b=2\nsecond line", HttpRequest.sendPost(url, "a=1&b=2"));
		// After stop nothing listens, so both calls fail to connect and must give null.
		server.stop(0);
		assertNull(HttpRequest.sendGet(url, "a=1"));
		assertNull(HttpRequest.sendPost(url, "a=1"));
	}
}
