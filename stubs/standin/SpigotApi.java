/*
 * Stand-in for the Spigot web API (not reachable here): an HTTP server on 127.0.0.1 that answers
 * a POST to /api/general.php with one line, the version it was given. The plug-in's request
 * reaches it through the JVM's proxy settings, -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Run as: java -cp target/classes standin.SpigotApi PORT VERSION
 */
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpServer;

public class SpigotApi {
	public final HttpServer http;
	public volatile String version;

	public SpigotApi(int port, String version) throws IOException {
		this.version = version;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/api/general.php", exchange -> {
			byte[] answer = (this.version + "\n").getBytes(StandardCharsets.UTF_8);
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(exchange.getRequestMethod().equals("POST") ? 200 : 405, answer.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(answer);
			}
		});
		http.start();
	}

	public static void main(String[] args) throws IOException {
		new SpigotApi(Integer.parseInt(args[0]), args[1]);
		System.out.println("The Spigot API stand-in answers " + args[1] + " on 127.0.0.1:" + args[0]);
	}
}
