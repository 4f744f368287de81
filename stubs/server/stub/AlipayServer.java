package stub;

import cn.quamero.util.HOTP;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Alipay/Taobao mobile-token service (miLing.do). Field c is "op;args", encrypted with the
 * service's public key; the reply is JSON whose content the app decrypts. Operations: 1 check an
 * account before binding, 2 bind (creates and keeps a seed for the account), 3 time, 5 unbind,
 * 6 and 7 account state. Alipay accounts are mobile numbers or mail addresses.
 */
public class AlipayServer {

	/** A bound account. */
	public static class Account {
		public final String user, zhiid, cardId, seedHex;
		public final int interval = 30;

		Account(String user, String zhiid, String cardId, String seedHex) {
			this.user = user;
			this.zhiid = zhiid;
			this.cardId = cardId;
			this.seedHex = seedHex;
		}
	}

	/** Bound accounts by user. */
	public final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** Per user, the Alipay id and token handed out by the check, waiting for the bind. */
	private final Map<String, String[]> checked = new ConcurrentHashMap<String, String[]>();
	/** Taobao token serial numbers and the member name each belongs to. */
	public final Map<String, String> taobaoOwners = new ConcurrentHashMap<String, String>();
	private final StubServer server;

	/** Forgets every account. */
	void reset() {
		accounts.clear();
		checked.clear();
		taobaoOwners.clear();
	}

	AlipayServer(StubServer server) {
		this.server = server;
		server.on("/miLing.do", r -> StubServer.Response.text(miling(Keys.decrypt("ml", r.get("c")))));
		server.on("/durex/dcode/dcodeServlet", r -> StubServer.Response.text(dcode(Keys.decrypt("ml", r.get("c")))));
	}

	private String miling(String request) throws Exception {
		String op = request.substring(0, request.indexOf(';'));
		String[] a = request.substring(request.indexOf(';') + 1).split(",");
		JSONObject reply = new JSONObject().put("success", "true").put("code", "SUCCESS")
				.put("time", String.valueOf(server.now() / 1000));
		Account account = accounts.get(a[0]);
		switch (op) {
		case "1":
			if (!a[0].matches("1[3-9]\\d{9}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
				return wrap(fail("NO_PROPER_USER_ID", "此淘宝会员名没有绑定支付宝帐号，请先绑定", "支付宝帐号为手机号或邮箱"));
			}
			if (account != null) {
				return wrap(fail("USER_ALREADY_BOUND", "此账号已经绑定了手机宝令", "请先解绑再重新绑定"));
			}
			String zhiid = "2088" + Keys.serial();
			String externToken = Keys.hex(Keys.random(8));
			checked.put(a[0], new String[] { zhiid, externToken });
			return wrap(reply.put("alipayid", zhiid).put("extern_token", externToken));
		case "2":
			String[] pending = checked.get(a[0]);
			// clients of the older kind confirm the account without its extern token
			if (pending == null || !(a[4].equals(confirmToken(pending[0], pending[1]))
					|| a[4].equals(confirmToken(pending[0], "")))) {
				return wrap(fail("INVALID_TOKEN", "安全验证失败", "请重新绑定"));
			}
			checked.remove(a[0]);
			account = new Account(a[0], pending[0], "TB" + Keys.hex(Keys.random(4)), Keys.hex(Keys.random(20)));
			accounts.put(a[0], account);
			return wrap(reply.put("message", "绑定成功").put("data", new JSONObject()
					.put("SERVER_TIME", reply.getString("time")).put("CARD_ID", account.cardId)
					.put("INTERVAL", String.valueOf(account.interval)).put("SEED", account.seedHex)));
		case "3":
			return wrap(reply.put("data", new JSONObject().put("SERVER_TIME", reply.getString("time"))));
		case "5":
			if (account == null || !account.cardId.equals(a[1])) {
				return wrap(fail("NO_SUCH_CARD", "此宝令未绑定", "请检查卡号"));
			}
			accounts.remove(a[0]);
			return wrap(reply.put("message", "解绑成功"));
		case "6":
		case "7":
			JSONArray states = new JSONArray();
			for (Account each : accounts.values()) {
				if (("6".equals(op) && each.user.equals(a[0])) || ("7".equals(op) && each.cardId.equals(a[0]))) {
					states.put(new JSONObject().put("cardId", each.cardId).put("enforceLocked", "false")
							.put("mobileOtpUser", "true").put("tempLocked", "false").put("seedDiff", "false")
							.put("tempLockDate", "0").put("ownerMaskedLogonId", each.user)
							.put("serverTime", reply.getString("time")));
				}
			}
			return wrap(reply.put("message", "查询用户宝令信息成功").put("data", states));
		default:
			return wrap(fail("SYSTEM_ERROR", "亲，出错啦，请稍后再试", "请稍后再试"));
		}
	}

	/** Op 3: does the Taobao token sn belong to this member name? Plain encrypted "true"/"false". */
	private String dcode(String request) throws Exception {
		String[] a = request.substring(request.indexOf(';') + 1).split(",");
		return Keys.encrypt("main", String.valueOf(a.length > 1 && a[0].equals(taobaoOwners.get(a[1]))));
	}

	/** The token the secure plug-in gives back for a checked account. */
	static String confirmToken(String zhiid, String externToken) throws Exception {
		byte[] d = MessageDigest.getInstance("SHA-1").digest((zhiid + ":" + externToken).getBytes("UTF-8"));
		return Keys.hex(d).toLowerCase();
	}

	/** The code of a bound account at this time (ms): HOTP over 30 s windows. */
	public String code(String user, long time) throws Exception {
		Account a = accounts.get(user);
		return HOTP.generateOTP(Keys.unhex(a.seedHex), time / 1000 / a.interval, 6);
	}

	/** A refusal: its code, its message and, as data GUIDEPOST, what the user can do. */
	private static JSONObject fail(String code, String message, String help) throws Exception {
		return new JSONObject().put("success", "true").put("code", code).put("message", message)
				.put("data", new JSONObject().put("GUIDEPOST", help));
	}

	private static String wrap(JSONObject reply) throws Exception {
		return new JSONObject().put("content", Keys.encrypt("main", URLEncoder.encode(reply.toString(), "UTF-8")))
				.toString();
	}
}
