package stub;

import com.nordevex.algo.AES;
import com.nordevex.algo.util.AlgoUtil;
import com.taobao.parmirs.dkey.service.DKeyService;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import otp.generic.utils.Constant;
import otp.utils.SMSHash;

/**
 * The Taobao token service (durex): downloadSeed hands a member a token once the activation SMS
 * "MOTB001,member,imei,random" has reached the SMS gateway (sms), serialSeed hands one out for an
 * activation code that the web page issued (issueCode), and initConfirm takes the first code of a
 * new token. Seed and serial number travel encrypted with the "main" public key; the seed inside
 * is AES-encrypted under the app's local key, the form in which the app stores it.
 * downloadSeed answers "0" for an unknown member, "5" for one who has a token already and "6"
 * while the SMS has not arrived. Outside the app, sms (on any host) takes an SMS (field body) and
 * member/activation is the web page where a member (registered on the first visit) gets an
 * activation code. The statistics address (data/statement) counts bound tokens and
 * accepted codes: in all for serial 0, else those of one serial.
 */
public class TaobaoServer {

	/** A token handed out: its member, seed and serial number. */
	public static class Token {
		public final String member, seedHex, sn;

		Token(String member, String seedHex, String sn) {
			this.member = member;
			this.seedHex = seedHex;
			this.sn = sn;
		}
	}

	/** Taobao member names. */
	public final Set<String> members = ConcurrentHashMap.newKeySet();
	/** Activation SMS received, as "member,imei,random". */
	private final Set<String> smsReceived = ConcurrentHashMap.newKeySet();
	/** Activation codes issued on the web page, and their members. */
	private final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	/** Tokens by serial number, and those whose first code came back. */
	public final Map<String, Token> tokens = new ConcurrentHashMap<String, Token>();
	public final Set<String> confirmed = ConcurrentHashMap.newKeySet();
	/** Codes accepted, by serial number. */
	private final Map<String, Integer> auths = new ConcurrentHashMap<String, Integer>();
	private final StubServer server;

	TaobaoServer(StubServer server) {
		this.server = server;
		server.on("/durex/downloadSeed", r -> StubServer.Response.text(downloadSeed(r.get("account"), r.get("imei"), r.get("random"))));
		server.on("/durex/serialSeed", r -> StubServer.Response.text(serialSeed(r.get("sn"))));
		server.on("/durex/initConfirm", r -> StubServer.Response.text(confirm(r.get("sn"), r.get("otp"))));
		server.on("/sms", r -> StubServer.Response.text(sms(r.get("body")) ? "1" : "0"));
		server.on("/member/activation", r -> StubServer.Response.text(issueCode(r.get("member"))));
		server.on("/data/statement", r -> StubServer.Response.text(statement(r.get("serial"))));
	}

	void reset() {
		members.clear();
		smsReceived.clear();
		codes.clear();
		tokens.clear();
		confirmed.clear();
		auths.clear();
	}

	/** The SMS gateway: an SMS to the activation number. Returns whether it was an activation. */
	public boolean sms(String body) {
		try {
			String text = Keys.decrypt("main", SMSHash.SMSRevert(body.substring(2)));
			String[] f = text.split(",");
			if (body.startsWith("MO") && f.length == 4 && "MOTB001".equals(f[0])) {
				return smsReceived.add(f[1] + "," + f[2] + "," + f[3]);
			}
		} catch (Exception e) {
			// not an activation SMS
		}
		return false;
	}

	/** The web page's activation code for a member: 12 digits, which become the serial number. */
	public String issueCode(String member) {
		members.add(member);
		String code = Keys.serial();
		codes.put(code, member);
		return code;
	}

	private String downloadSeed(String member, String imei, String rand) throws Exception {
		if (member.isEmpty()) {
			return "";
		}
		if (!members.contains(member)) {
			return "0";
		}
		for (Token t : tokens.values()) {
			if (t.member.equals(member) && confirmed.contains(t.sn)) {
				return "5";
			}
		}
		if (!smsReceived.remove(member + "," + imei + "," + rand)) {
			return "6";
		}
		String sn = Keys.serial();
		return seedXml(member, sn, Keys.encrypt("main", sn));
	}

	private String serialSeed(String code) throws Exception {
		String member = codes.remove(code);
		return member == null ? "0" : seedXml(member, code, "");
	}

	private String seedXml(String member, String sn, String snField) throws Exception {
		byte[] seed = Keys.random(16);
		Token t = new Token(member, Keys.hex(seed), sn);
		tokens.put(sn, t);
		long time = server.now();
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><dkey><seed>"
				+ Keys.encrypt("main", stored(t)) + "</seed><sn>" + snField + "</sn><otp>" + code(sn, time)
				+ "</otp><time>" + time + "</time></dkey>";
	}

	private String confirm(String sn, String otp) throws Exception {
		Token t = tokens.get(sn);
		if (t == null || !otp.equals(code(sn, server.now()))) {
			return "0";
		}
		confirmed.add(sn);
		auths.merge(sn, 1, Integer::sum);
		server.alipay.taobaoOwners.put(sn, t.member);
		return "1";
	}

	private String statement(String serial) {
		if (!"0".equals(serial)) {
			return String.valueOf(auths.getOrDefault(serial, 0));
		}
		int trades = 0;
		for (int n : auths.values()) {
			trades += n;
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><statement><boundUsers>" + confirmed.size()
				+ "</boundUsers><trades>" + trades + "</trades></statement>";
	}

	private static String stored(Token t) throws Exception {
		return AES.Encrypt(t.seedHex, AlgoUtil.textToBytes(Constant.local_aes_key));
	}

	/** The code of token sn at this time (ms). */
	public String code(String sn, long time) throws Exception {
		Token t = tokens.get(sn);
		return new DKeyService().generateCode(stored(t), time, sn, 0);
	}
}
