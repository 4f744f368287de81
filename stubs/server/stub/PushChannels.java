package stub;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * The push server: a client subscribes with its keys (OAuth-signed) and gets a chunked stream of
 * frames "<length>{json}": first {"channelid":N}, then every message sent to one of its keys, and
 * "2{}" to keep the line alive. Unsubscribing, or the server stopping, ends the stream.
 * /push/send (key, spid, hint, body) sends a message, as send() does; without a key, to every
 * channel.
 */
public class PushChannels {

	private static final Object CLOSE = new Object();

	/** A subscribed client. */
	public static class Channel {
		public final int id;
		public final List<String> keys;
		final BlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

		Channel(int id, List<String> keys) {
			this.id = id;
			this.keys = keys;
		}
	}

	public final Map<Integer, Channel> channels = new ConcurrentHashMap<Integer, Channel>();
	private final AtomicInteger next = new AtomicInteger(1);

	PushChannels(StubServer server) {
		server.on("/push/subscribe", r -> {
			if (!r.get("oauth_consumer_key").equals("ralrinia.baoling") || r.get("oauth_signature").isEmpty()) {
				return new StubServer.Response(401, new byte[0]);
			}
			Channel c = new Channel(next.getAndIncrement(), Arrays.asList(r.get("keys").split(",")));
			channels.put(c.id, c);
			return StubServer.Response.stream(out -> stream(c, out));
		});
		server.on("/push/send", r -> StubServer.Response.text(String.valueOf(
				send(r.get("key"), r.get("spid"), r.get("hint"), r.get("body")))));
		server.on("/push/unsubscribe", r -> {
			Channel c = channels.remove(Integer.parseInt(r.get("channelid")));
			if (c != null) {
				c.queue.add(CLOSE);
			}
			return StubServer.Response.text("0");
		});
	}

	private void stream(Channel c, OutputStream out) throws Exception {
		try {
			frame(out, new JSONObject().put("channelid", String.valueOf(c.id)).toString());
			while (true) {
				Object m = c.queue.poll(20, TimeUnit.SECONDS);
				if (m == CLOSE) {
					return;
				}
				frame(out, m == null ? "{}" : (String) m);
			}
		} finally {
			// a client that went away has no channel any more
			channels.remove(c.id);
		}
	}

	private static void frame(OutputStream out, String json) throws Exception {
		out.write((json.length() + json).getBytes("UTF-8"));
		out.flush();
	}

	/**
	 * Sends a message to every client subscribed with this key; answers how many got it. The
	 * message names its scene by spid and tells of a login to confirm.
	 */
	public int send(String key, String spid, String hint, String body) throws Exception {
		String header = new JSONObject().put("type", "pass").put("id", String.valueOf(System.nanoTime()))
				.put("hint", hint).put("spid", spid).toString();
		String message = new JSONObject().put("header", header).put("body", body).toString();
		int sent = 0;
		for (Channel c : channels.values()) {
			if (key.isEmpty() || c.keys.contains(key)) {
				c.queue.add(message);
				sent++;
			}
		}
		return sent;
	}

	void closeAll() {
		for (Channel c : channels.values()) {
			c.queue.add(CLOSE);
		}
		channels.clear();
	}
}
