package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the servers the app talks to, which cannot be had: the vendor's update, time and
 * token servers, the Alipay/Taobao token service, the insurance server, the open platform, the
 * push server, the member server and the goods server. It listens on 127.0.0.1. StubHosts
 * rewrites the app's addresses to
 * http://127.0.0.1:PORT/HOST/PATH, so each request still names the host it was meant for.
 * Every service keeps its state in memory.
 *
 * Start it with
 * mvn -q test-compile exec:java -Dexec.mainClass=stub.StubServer -Dexec.classpathScope=test
 * (optional arguments: port, then the version that the update address offers).
 */
public class StubServer {

	/** One request: its method, the host the app meant, the path on it, and its query and form fields. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public Map<String, String> params = new HashMap<String, String>();

		public String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v;
		}
	}

	/** Writes a streamed reply, in chunks, until it returns. */
	public interface Stream {
		void write(OutputStream out) throws Exception;
	}

	/** What a route sends back: a body, or a stream. */
	public static class Response {
		public final int status;
		public final byte[] body;
		Stream stream;

		public Response(int status, byte[] body) {
			this.status = status;
			this.body = body;
		}

		public static Response stream(Stream stream) {
			Response r = new Response(200, new byte[0]);
			r.stream = stream;
			return r;
		}

		public static Response text(String s) {
			return new Response(200, s.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		}
	}

	public interface Route {
		Response handle(Request r) throws Exception;
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	/** Milliseconds the servers' clock runs ahead of this machine's. */
	public volatile long clockOffset = 0;

	public final UpdateAndTime updates;
	public final TokenServer tokens;
	public final AlipayServer alipay;
	public final TaobaoServer taobao;
	public final OpenPlatform open;
	public final InsuranceServer insurance;
	public final PushChannels push;
	public final MemberServer members;
	public final GoodsServer goods;
	/** The SMTP server, on the port after the HTTP port. */
	public final GreenMail smtp;

	private StubServer(int port, String version) throws Exception {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		smtp = new GreenMail(new ServerSetup(port() + 1, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		smtp.start();
		http.setExecutor(Executors.newCachedThreadPool());
		http.createContext("/", this::serve);
		updates = new UpdateAndTime(this, version);
		tokens = new TokenServer(this);
		alipay = new AlipayServer(this);
		taobao = new TaobaoServer(this);
		open = new OpenPlatform(this);
		insurance = new InsuranceServer(this);
		push = new PushChannels(this);
		members = new MemberServer(this);
		goods = new GoodsServer(this);
		on("/mail/last", r -> {
			List<String> mails = mails();
			return Response.text(mails.isEmpty() ? "" : mails.get(mails.size() - 1));
		});
		http.start();
	}

	/** Starts a server; port 0 takes a free one (with a free one after it for SMTP). */
	public static StubServer start(int port, String version) throws Exception {
		for (int attempt = 0; ; attempt++) {
			try {
				return new StubServer(port, version);
			} catch (Exception e) {
				if (port != 0 || attempt > 10) {
					throw e;
				}
			}
		}
	}

	/** The mails received, each as "to\nsubject\nbody". */
	public List<String> mails() throws Exception {
		List<String> list = new ArrayList<String>();
		for (MimeMessage m : smtp.getReceivedMessages()) {
			list.add(m.getAllRecipients()[0] + "\n" + m.getSubject() + "\n"
					+ new String(m.getInputStream().readAllBytes(), "UTF-8"));
		}
		return list;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** host:port of this server, for StubHosts.pointAt. */
	public String address() {
		return "127.0.0.1:" + port();
	}

	/** Back to the state the server starts in: no tokens, no accounts, no mail, its own clock. */
	public void reset(String version) throws Exception {
		clockOffset = 0;
		updates.version = version;
		tokens.tokens.clear();
		tokens.accepting = true;
		alipay.reset();
		taobao.reset();
		open.reset();
		insurance.orders.clear();
		push.closeAll();
		members.devices.clear();
		goods.reset();
		smtp.purgeEmailFromAllMailboxes();
	}

	public long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	public void stop() {
		push.closeAll();
		http.stop(0);
		smtp.stop();
	}

	/** Routes a path on any host to the handler; a path ending in / takes everything under it. */
	void on(String path, Route route) {
		routes.put(path, route);
	}

	private void serve(HttpExchange ex) {
		try {
			Request r = new Request();
			r.method = ex.getRequestMethod();
			String full = ex.getRequestURI().getRawPath();
			int slash = full.indexOf('/', 1);
			r.host = slash < 0 ? full.substring(1) : full.substring(1, slash);
			r.path = slash < 0 ? "/" : URLDecoder.decode(full.substring(slash), "UTF-8");
			parse(ex.getRequestURI().getRawQuery(), r.params);
			String body = new String(readAll(ex.getRequestBody()), "UTF-8");
			if (body.startsWith("{")) {
				r.params.put("json", body);
			} else {
				parse(body, r.params);
			}
			Route route = routes.get(r.path);
			// else the route of the nearest folder above it
			for (String p = r.path; route == null && p.length() > 1; ) {
				p = p.substring(0, p.lastIndexOf('/', p.length() - 2) + 1);
				route = routes.get(p);
			}
			Response res = route == null ? new Response(404, new byte[0]) : route.handle(r);
			reply(ex, res);
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, new Response(500, new byte[0]));
		}
	}

	private static void reply(HttpExchange ex, Response res) {
		try {
			if (res.stream != null) {
				ex.sendResponseHeaders(200, 0);
				try (OutputStream out = ex.getResponseBody()) {
					res.stream.write(out);
				}
				return;
			}
			ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(res.body);
			}
		} catch (Exception ignored) {
			// the client went away
		}
	}

	private static void parse(String query, Map<String, String> into) throws Exception {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"),
						URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8731;
		StubServer s = start(port, args.length > 1 ? args[1] : "1.0.1");
		System.out.println("stub server on " + s.address() + " (SMTP on port " + (s.port() + 1)
				+ "); start the app with -Dotp.server=" + s.address());
		for (int seen = 0; ; Thread.sleep(1000)) {
			List<String> mails = s.mails();
			for (; seen < mails.size(); seen++) {
				System.out.println("mail to " + mails.get(seen));
			}
		}
	}
}
