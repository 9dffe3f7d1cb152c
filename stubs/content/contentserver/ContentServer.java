// Stand-in for the app's content server, which can't be had here. It serves, on this machine, the
// four feeds that the screens read, from feeds.json beside this folder, filtered by the category
// id that ends the address ("all" gives every item), and the files that the items name.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {

	private static final Path DIR = Paths.get("stubs", "content");

	/** While set, every request is answered 503, as by a server that is down. Only tests set it. */
	public static volatile boolean down;

	/**
	 * Starts the server once, on a free port, and points the app's "content.server" setting at it.
	 */
	public static synchronized void start() throws IOException, JSONException {
		if (System.getProperty("content.server") != null) {
			return;
		}
		final JSONObject data = new JSONObject(
				new String(Files.readAllBytes(DIR.resolve("feeds.json")), StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		final String base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// "/videos/2" names the feed and the category; "/files/x.png" a file.
				String[] path = exchange.getRequestURI().getPath().split("/");
				if (down) {
					exchange.sendResponseHeaders(503, -1);
					exchange.close();
					return;
				}
				try {
					byte[] body = path[1].equals("files") ? Files.readAllBytes(DIR.resolve(path[2]))
							: feed(data.getJSONArray(path[1]), path.length > 2 ? path[2] : "all", base)
									.getBytes(StandardCharsets.UTF_8);
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} catch (Exception e) {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		System.setProperty("content.server", base);
	}

	private static String feed(JSONArray items, String cid, String base) throws JSONException {
		JSONArray nodes = new JSONArray();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = new JSONObject(items.getJSONObject(i).toString());
			Object itemCid = item.remove("cid");
			if (cid.equals("all") || cid.equals(itemCid)) {
				for (String file : new String[] { "image", "audio" }) {
					if (item.has(file)) {
						item.put(file, base + "/files/" + item.getString(file));
					}
				}
				nodes.put(new JSONObject().put("node", item));
			}
		}
		return new JSONObject().put("nodes", nodes).toString();
	}
}
