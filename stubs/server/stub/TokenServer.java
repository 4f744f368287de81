package stub;

import com.cn.nordevex.algorithm.CaiAES;
import com.cn.nordevex.algorithm.CaiAESForOtp;
import com.nordevex.algo.AES;
import com.nordevex.algo.util.AlgoUtil;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import otp.generic.utils.Constant;
import otp.generic.utils.NetAescode;

/**
 * The scene vendors' token servers (cai, ltdq, renren, dgsec, lxzq, lzyx, dgzw, and the cloud
 * token "yun", which asks at ltdq's default address with its own scene id). The init address
 * decrypts field c (upSeed&time&mac&imei&vendor&version&spid) with the scene's private key,
 * checks the MAC, makes a seed and a 12-digit serial number, and answers them wrapped the way
 * InterfaceUtil.saveInit unwraps them, with the code for the init time.
 */
public class TokenServer {

	/** A token handed out. */
	public static class Token {
		public final String scene, seedHex, sn, imei;

		Token(String scene, String seedHex, String sn, String imei) {
			this.scene = scene;
			this.seedHex = seedHex;
			this.sn = sn;
			this.imei = imei;
		}
	}

	/** Whether new tokens are handed out; when not, every init is refused. */
	public volatile boolean accepting = true;
	/** Tokens by serial number. */
	public final Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
	private final StubServer server;

	TokenServer(StubServer server) {
		this.server = server;
		server.on("/TokenSecurity/token/init", r -> StubServer.Response.text(init(scene(r.host), r.get("c"))));
	}

	/** The scene whose init address has this host. */
	static String scene(String host) {
		String name = host.split("\\.")[0];
		if (name.startsWith("dgsec")) {
			return "dgsec";
		}
		return name.matches("cai|renren|lxzq|lzyx|dgzw") ? name : "ltdq";
	}

	private String init(String scene, String c) throws Exception {
		String[] f;
		try {
			f = Keys.decrypt(scene, c).split("&");
		} catch (Exception e) {
			return error("1", "请求无法解密");
		}
		String upSeed = f[0], time = f[1], mac = f[2], imei = f[3];
		if (!mac.equals(NetAescode.genAESCode(upSeed, time))) {
			return error("2", "校验码错误");
		}
		if (!accepting) {
			return error("3", "暂停初始化");
		}
		String seedHex = Keys.hex(Keys.random(16));
		String sn = Keys.serial();
		// the cloud token asks at the default address, under its own scene id
		tokens.put(sn, new Token(f.length > 6 && "yun".equals(f[6]) ? "yun" : scene, seedHex, sn, imei));

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		String initTime = df.format(new Date(server.now()));
		long initMillis = df.parse(initTime).getTime();
		String expiredTime = df.format(new Date(initMillis + 365L * 24 * 3600 * 1000));

		String wrapped;
		if ("cai".equals(scene)) {
			wrapped = Keys.encrypt(scene, CaiAES.Encrypt(seedHex, AlgoUtil.textToBytes(upSeed)));
		} else if ("lxzq".equals(scene) || "lzyx".equals(scene)) {
			wrapped = Keys.encrypt(scene, seedHex);
		} else if ("dgzw".equals(scene)) {
			wrapped = Keys.encrypt("main", seedHex);
		} else {
			wrapped = Keys.encrypt(scene, AES.Encrypt(seedHex, AlgoUtil.textToBytes(upSeed)));
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><init><sn>" + Keys.encrypt(scene, sn) + "</sn><seed>"
				+ wrapped + "</seed><otp>" + code(sn, initMillis) + "</otp><initTime>" + initTime
				+ "</initTime><expiredTime>" + expiredTime + "</expiredTime></init>";
	}

	private static String error(String code, String msg) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><error><errorCode>" + code + "</errorCode><msg>" + msg
				+ "</msg></error>";
	}

	/** The code of token sn at this time (ms): 30 s windows for cai, 60 s for the others. */
	public String code(String sn, long time) throws Exception {
		Token t = tokens.get(sn);
		if ("cai".equals(t.scene)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			df.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
			return CaiAESForOtp.vtoken(Long.parseLong(sn), t.seedHex, df.format(new Date(time)));
		}
		String stored = AES.Encrypt(t.seedHex, AlgoUtil.textToBytes(Constant.local_aes_key));
		return new DKeyService().generateCode(stored, time, sn, 0);
	}

	/** The code of token sn now, by the server's clock. */
	public String code(String sn) throws Exception {
		return code(sn, server.now());
	}
}
