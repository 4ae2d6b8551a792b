/*
 * Stand-in for the lyric service that the app asks (box.zhangmen.baidu.com), which can't be had
 * here. It serves a folder of .lrc files: GET /x?op=12&count=1&title=<title>$$<singer>$$$$ answers
 * with <lrcid>N</lrcid> for the file whose [ti:] and [ar:] tags hold that title and singer (no such
 * tag when none does), and GET /bdlrc/<N/100>/<N>.lrc answers with that file. A file's id is its
 * place in the folder's sorted listing, counted from 1.
 * Run: java -cp target/classes lyricserver.LyricServer <folder> <port>, then start the app with
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port> so that its requests come here.
 */
package lyricserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricServer {
	private final HttpServer server;
	private final File[] files;

	public LyricServer(File folder, int port) throws IOException {
		files = folder.listFiles((dir, name) -> name.endsWith(".lrc"));
		Arrays.sort(files);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/x", this::search);
		server.createContext("/bdlrc/", this::lyric);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void search(HttpExchange exchange) throws IOException {
		String title = null, singer = null;
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			if (pair.startsWith("title=")) {
				String[] parts = pair.substring(6).split("\\$\\$", -1);
				title = URLDecoder.decode(parts[0], "UTF-8");
				singer = parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "";
			}
		}
		StringBuilder answer = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><result>");
		int id = 0;
		for (int i = 0; title != null && i < files.length && id == 0; i++) {
			String text = read(files[i]);
			if (title.equalsIgnoreCase(tag(text, "ti")) && singer.equalsIgnoreCase(tag(text, "ar")))
				id = i + 1;
		}
		answer.append("<count>").append(id == 0 ? 0 : 1).append("</count>");
		if (id != 0)
			answer.append("<lrcid>").append(id).append("</lrcid>");
		send(exchange, 200, answer.append("</result>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private void lyric(HttpExchange exchange) throws IOException {
		Matcher m = Pattern.compile("/bdlrc/(\\d+)/(\\d+)\\.lrc").matcher(exchange.getRequestURI().getPath());
		int id = m.matches() ? Integer.parseInt(m.group(2)) : 0;
		if (id < 1 || id > files.length || Integer.parseInt(m.group(1)) != id / 100)
			send(exchange, 404, new byte[0]);
		else
			send(exchange, 200, Files.readAllBytes(files[id - 1].toPath()));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The value of a tag such as [ti:...], or "" when the file has none. */
	private static String tag(String text, String name) {
		Matcher m = Pattern.compile("\\[" + name + ":([^\\]]*)\\]").matcher(text);
		return m.find() ? m.group(1).trim() : "";
	}

	/** Lyric files come as UTF-8 or GB2312. */
	private static String read(File file) throws IOException {
		byte[] bytes = Files.readAllBytes(file.toPath());
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
		} catch (CharacterCodingException e) {
			return new String(bytes, Charset.forName("GB2312"));
		}
	}

	public static void main(String[] args) throws IOException {
		LyricServer server = new LyricServer(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("lyric stand-in on 127.0.0.1:" + server.getPort() + ", serving " + args[0]);
	}
}
