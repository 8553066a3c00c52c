package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import kr.ixvanor.encrypt.Crypto;

/**
 * Stands in for the app's server: the PHP scripts under ApiClient.BASE_URL that cannot be had.
 * This class is the HTTP side (routing, form and multipart parsing, decryption of q, file
 * serving); AppData keeps the state and answers each script. It listens on 127.0.0.1 only.
 * Start: new AppServer(port).start(), then ApiClient.BASE_URL = server.baseUrl().
 * Needs -Djava.library.path pointing at the folder of libencryptjni (Crypto).
 */
public class AppServer {

	final int port;
	final File fileDir;
	final AppData data;
	HttpServer http;
	RtcServer rtc;

	public AppServer(int port) throws IOException {
		this.port = port;
		fileDir = Files.createTempDirectory("appserver").toFile();
		data = new AppData(baseUrl(), System.getProperty("appserver.rtc", "http://127.0.0.1:" + (port + 1) + "/"));
	}

	public AppServer start() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		rtc = new RtcServer(java.net.URI.create(data.rtcUrl).getPort()).start();
		return this;
	}

	public void stop() {
		if (http != null)
			http.stop(0);
		if (rtc != null)
			rtc.stop();
	}

	/** The value for ApiClient.BASE_URL (ends with a slash). */
	public String baseUrl() {
		return "http://127.0.0.1:" + port + "/";
	}

	public AppData data() {
		return data;
	}

	/** Pushes kept for this member since the last call, as MyFirebaseMessagingService reads them. */
	public List<Map<String, String>> takePushes(String memberId) {
		return data.takePushes(memberId);
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(Integer.parseInt(System.getProperty("appserver.port", "8090"))).start();
		System.out.println("appserver at " + server.baseUrl());
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		try {
			if (path.startsWith("files/")) {
				File f = new File(fileDir, new File(path.substring(6)).getName());
				reply(ex, f.isFile() ? 200 : 404, contentType(f.getName()), f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
				return;
			}
			if (path.startsWith("img/")) {
				reply(ex, 200, "image/png", sampleImage(path));
				return;
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			Map<String, String> params = new LinkedHashMap<>();
			String fileUrl = "";
			if (type.startsWith("multipart/form-data")) {
				fileUrl = parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params);
			} else {
				params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8), true));
			}
			String q = params.remove("q");
			if (q != null)
				params.putAll(parseQuery(Crypto.decrypt(q), false));
			Object json = data.call(path, params, fileUrl);
			if (json == null)
				reply(ex, 404, "text/plain", new byte[0]);
			else
				reply(ex, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// One request a connection: no pooled connection is reused across replies and restarts.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Splits k=v&k=v. The decrypted q holds values that are not URL-escaped (RequestParams.toString),
	 * so a piece that does not start with a key and "=" belongs to the value before it (text with "&").
	 */
	static Map<String, String> parseQuery(String s, boolean urlEncoded) {
		Map<String, String> map = new LinkedHashMap<>();
		String last = null;
		for (String piece : s.split("&", -1)) {
			int eq = piece.indexOf('=');
			if (!urlEncoded && (eq < 1 || !piece.substring(0, eq).matches("[A-Za-z0-9_]+")) && last != null) {
				map.put(last, map.get(last) + "&" + piece);
				continue;
			}
			if (eq < 0)
				continue;
			last = urlEncoded ? URLDecoder.decode(piece.substring(0, eq), StandardCharsets.UTF_8) : piece.substring(0, eq);
			map.put(last, urlEncoded ? URLDecoder.decode(piece.substring(eq + 1), StandardCharsets.UTF_8) : piece.substring(eq + 1));
		}
		return map;
	}

	/** Puts the text parts into params and stores the file part; returns the file's URL or "". */
	String parseMultipart(byte[] body, String boundary, Map<String, String> params) throws IOException {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		String fileUrl = "";
		for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0)
				continue;
			String headers = part.substring(0, head);
			String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			String name = attribute(headers, "name");
			String fileName = attribute(headers, "filename");
			if (fileName != null) {
				File f = new File(fileDir, System.nanoTime() + "_" + new File(fileName).getName().replaceAll("[^A-Za-z0-9._-]", "_"));
				Files.write(f.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
				fileUrl = baseUrl() + "files/" + f.getName();
			} else if (name != null) {
				params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
		return fileUrl;
	}

	static String attribute(String headers, String key) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	static String contentType(String name) {
		String n = name.toLowerCase();
		return n.endsWith(".png") ? "image/png" : n.endsWith(".gif") ? "image/gif" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
	}

	/** A plain coloured square for the sample images (gift catalogue) named in AppData. */
	static byte[] sampleImage(String name) throws IOException {
		BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Color color = new Color(name.hashCode() & 0xFFFFFF);
		for (int x = 0; x < 96; x++)
			for (int y = 0; y < 96; y++)
				image.setRGB(x, y, x < 4 || y < 4 || x > 91 || y > 91 ? 0xFFFFFF : color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
