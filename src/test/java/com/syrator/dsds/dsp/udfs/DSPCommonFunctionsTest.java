/*
 * Tests the DSPCommonFunctions UDFs: temperature conversion, correlation, and GetServiceResults
 * against an in-process HTTP server on a free loopback port. The root handler echoes the request
 * path and body inside a JSON reply, so an exact match shows the input JSON reached the given path
 * and the reply came back unchanged.
 */
package com.syrator.dsds.dsp.udfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class DSPCommonFunctionsTest {

	@Test
	public void celsiusToFahrenheit() {
		// 100 × 9/5 + 32 = 212; the results are compared as strings, so the "212.0" format is also
		// checked.
		assertEquals("212.0", DSPCommonFunctions.celsiusToFahrenheit("100"));
		assertEquals("-40.0", DSPCommonFunctions.celsiusToFahrenheit("-40"));
	}

	@Test(timeout = 10000)
	public void getServiceResultsReturnsTheReplyBody() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
			byte[] reply = ("{\"path\":\"" + exchange.getRequestURI().getPath() + "\",\"body\":" + body + "}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		// a reply that ends before its Content-Length
		server.createContext("/short", exchange -> {
			exchange.sendResponseHeaders(200, 10);
			exchange.getResponseBody().write("{}".getBytes("UTF-8"));
			// Stopping the server here ends the reply after two of the ten declared bytes.
			server.stop(0);
		});
		server.start();
		try {
			assertEquals("{\"path\":\"/service\",\"body\":{\"id\":1}}",
					DSPCommonFunctions.GetServiceResults("{\"id\":1}", "127.0.0.1", server.getAddress().getPort(), "/service"));
			// The "ü" checks the UTF-8 round trip, since the handler decodes and encodes UTF-8.
			assertEquals("{\"path\":\"/\",\"body\":{\"city\":\"Zürich\"}}",
					DSPCommonFunctions.GetServiceResults("{\"city\":\"Zürich\"}", "127.0.0.1", server.getAddress().getPort(), "/"));
			assertEquals("{}", DSPCommonFunctions.GetServiceResults("{}", "127.0.0.1", server.getAddress().getPort(), "/short"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void getServiceResultsReportsAnUnreachableService() throws Exception {
		int port;
		// Closing the socket leaves a free port with no listener, so the connection is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		assertTrue(DSPCommonFunctions.GetServiceResults("{}", "127.0.0.1", port, "/").startsWith("Error processing the request:"));
	}

	@Test
	public void correlation() {
		// For the second call, n·Σxy − Σx·Σy = 60 − 72 = −12 and √((42−36)(168−144)) = 12, giving
		// −1.
		assertEquals(0.7071330992353901, DSPCommonFunctions.Calculate(), 1e-12);
		// x 1, 2, 3 against y 6, 4, 2
		assertEquals(-1.0, DSPCommonFunctions.GetCorrCoeffFactor(6, 12, 14, 56, 20, 3), 1e-12);
	}
}
