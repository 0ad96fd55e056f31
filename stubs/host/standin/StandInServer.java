package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's licence server (camera-server.example) and update server
 * (server.example), which can't be had: one HTTP server on 127.0.0.1 port 80, JDK classes only,
 * reached through the hosts file stubs/hosts. The licence server always refuses. Releases are read
 * from the folder that start is given: each release is NAME.apk beside NAME.properties with its
 * versionNo, versionNum, versionName and remark; the newest is the one with the highest
 * versionNum, and GET /upload/NAME.apk serves its apk.
 */
public final class StandInServer {

	/** The last form posted to each path. */
	public static final Map<String, Map<String, String>> FORMS = new ConcurrentHashMap<String, Map<String, String>>();
	/** The version that each imei reported after updating. */
	public static final Map<String, String> VERSIONS = new ConcurrentHashMap<String, String>();

	private static HttpServer server;
	private static volatile File releases;

	private StandInServer() {
	}

	public static synchronized void start(File releaseFolder) throws IOException {
		releases = releaseFolder;
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			server.createContext("/", StandInServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/upload/")) {
			File apk = new File(releases, path.substring("/upload/".length()));
			if (apk.isFile()) {
				answer(exchange, 200, Files.readAllBytes(apk.toPath()));
			} else {
				answer(exchange, 404, new byte[0]);
			}
			return;
		}
		Map<String, String> form = readForm(exchange.getRequestBody());
		FORMS.put(path, form);
		String body;
		if (path.equals("/pipeline/camerainterfaceAction!addAuthorizeinfo")) {
			body = "{\"result\":\"refused\"}";
		} else if (path.equals("/camera/cameraAction!loadAndMaxVersion")) {
			body = newestRelease();
		} else if (path.equals("/pipeline/camerainterfaceAction!updateVersion")) {
			VERSIONS.put(String.valueOf(form.get("imei")), String.valueOf(form.get("cameraversion")));
			body = "{\"result\":\"ok\"}";
		} else {
			answer(exchange, 404, new byte[0]);
			return;
		}
		answer(exchange, 200, body.getBytes(StandardCharsets.UTF_8));
	}

	private static String newestRelease() throws IOException {
		Properties newest = null;
		String newestName = null;
		File[] files = releases.listFiles();
		for (File file : files == null ? new File[0] : files) {
			String name = file.getName();
			if (name.endsWith(".properties")) {
				Properties release = new Properties();
				try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
					release.load(reader);
				}
				if (newest == null || Integer.parseInt(release.getProperty("versionNum")) > Integer
						.parseInt(newest.getProperty("versionNum"))) {
					newest = release;
					newestName = name.substring(0, name.length() - ".properties".length());
				}
			}
		}
		if (newest == null) {
			return "{}";
		}
		return "{\"list\":{\"versionNo\":" + quote(newest.getProperty("versionNo"))
				+ ",\"versionNum\":" + quote(newest.getProperty("versionNum"))
				+ ",\"versionPath\":" + quote("/" + newestName + ".apk")
				+ ",\"versionName\":" + quote(newest.getProperty("versionName"))
				+ ",\"remark\":" + quote(newest.getProperty("remark")) + "}}";
	}

	private static String quote(String value) {
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
