package stub;

import cn.quamero.util.HOTP;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The open platform (OtpSecurity): open/splist lists the scenes it serves, icons/ serves their
 * two logos (one colour per scene and icon version), mnsvr/init hands a token to a device and
 * mnsvr/time records the device's clock for that token. Requests carry spwd, the SHA-1 of the
 * spid and the scene's password (empty). Seed and serial number go out encrypted with the "main"
 * public key; a code is RFC 4226 HOTP over 60 s windows of the device's clock.
 */
public class OpenPlatform {

	/** A scene on the list; a new icon version gives new logo addresses. */
	public static class Scene {
		public final String spid, name;
		public final int order;
		public int iconVersion = 1;

		Scene(String spid, String name, int order) {
			this.spid = spid;
			this.name = name;
			this.order = order;
		}
	}

	/** A token handed out, and how far the device's clock is behind the server's. */
	public static class Token {
		public final String spid, sn, seedHex;
		public volatile long deviceBehind;

		Token(String spid, String sn, String seedHex, long deviceBehind) {
			this.spid = spid;
			this.sn = sn;
			this.seedHex = seedHex;
			this.deviceBehind = deviceBehind;
		}
	}

	public final Map<String, Scene> scenes = new ConcurrentHashMap<String, Scene>();
	/** Tokens by token id. */
	public final Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
	private final StubServer server;

	OpenPlatform(StubServer server) {
		this.server = server;
		reset();
		server.on("/OtpSecurity/open/splist", r -> StubServer.Response.text(splist()));
		server.on("/OtpSecurity/icons/", r -> new StubServer.Response(200, icon(r.path)));
		server.on("/OtpSecurity/mnsvr/init", r -> StubServer.Response.text(init(r)));
		server.on("/OtpSecurity/mnsvr/time", r -> StubServer.Response.text(time(r)));
	}

	/** The list holds one scene again, and no token is out. */
	void reset() {
		scenes.clear();
		tokens.clear();
		addScene("openpf01", "开放场景", 10);
	}

	public Scene addScene(String spid, String name, int order) {
		Scene s = new Scene(spid, name, order);
		scenes.put(spid, s);
		return s;
	}

	private String splist() throws Exception {
		JSONArray rows = new JSONArray();
		for (Scene s : scenes.values()) {
			rows.put(new JSONObject().put("spid", s.spid).put("name", s.name).put("order", s.order)
					.put("desc", s.name + "动态口令").put("info_bind", "请在" + s.name + "网站绑定此手机密令")
					.put("logo_b0", logo(s, 0)).put("logo_b1", logo(s, 1)));
		}
		return new JSONObject().put("status", "0000").put("rows", rows).toString();
	}

	/** The address of one of a scene's logos, e.g. .../icons/openpf01_b0_v1.png. */
	public String logo(Scene s, int which) {
		return "http://" + server.address() + "/open.otpserver.example:8080/OtpSecurity/icons/" + s.spid + "_b"
				+ which + "_v" + s.iconVersion + ".png";
	}

	private byte[] icon(String path) throws Exception {
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private String init(StubServer.Request r) throws Exception {
		Scene s = scenes.get(r.get("spid"));
		if (s == null || !r.get("spwd").equalsIgnoreCase(spwd(s.spid))) {
			return status(s == null ? "1001" : "1002", s == null ? "场景不存在" : "验证失败");
		}
		byte[] seed = Keys.random(20);
		String tokenid = Keys.hex(Keys.random(8));
		String sn = Keys.serial();
		Token t = new Token(s.spid, sn, Keys.hex(seed), server.now() - Long.parseLong(r.get("ctime")));
		tokens.put(tokenid, t);
		return new JSONObject().put("status", "0000").put("tokenid", tokenid)
				.put("encryptedsn", Keys.encrypt("main", sn)).put("encryptedseed", Keys.encrypt("main", t.seedHex))
				.put("stime", String.valueOf(server.now())).toString();
	}

	private String time(StubServer.Request r) throws Exception {
		Token t = tokens.get(r.get("tokenid"));
		if (t == null || !t.spid.equals(r.get("spid")) || !r.get("spwd").equalsIgnoreCase(spwd(t.spid))) {
			return status("1003", "令牌不存在");
		}
		t.deviceBehind = server.now() - Long.parseLong(r.get("ctime"));
		return status("0000", "");
	}

	/** The code of a token at this server time (ms). */
	public String code(String tokenid, long time) throws Exception {
		Token t = tokens.get(tokenid);
		return HOTP.generateOTP(Keys.unhex(t.seedHex), (time - t.deviceBehind) / 60000, 6);
	}

	/** The ids of the tokens handed out for a scene. */
	public List<String> tokensOf(String spid) {
		List<String> ids = new ArrayList<String>();
		for (Map.Entry<String, Token> e : tokens.entrySet()) {
			if (e.getValue().spid.equals(spid)) {
				ids.add(e.getKey());
			}
		}
		return ids;
	}

	private static String spwd(String spid) throws Exception {
		return Keys.hex(MessageDigest.getInstance("SHA-1").digest(spid.getBytes("UTF-8")));
	}

	private static String status(String status, String message) throws Exception {
		return new JSONObject().put("status", status).put("message", message).toString();
	}
}
