package stub;

import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

/**
 * The insurance ("保赔") server: it takes orders, signs them for the Alipay plug-in and knows
 * which accounts are insured; and Tenpay's user check. An order is insured only once its payment
 * is reported with paid(...).
 */
public class InsuranceServer {

	/** An order for a year of insurance. */
	public static class Order {
		public final String no, scene, account, vendor;
		public volatile long activeTime, expiredTime;

		Order(String no, String scene, String account, String vendor) {
			this.no = no;
			this.scene = scene;
			this.account = account;
			this.vendor = vendor;
		}
	}

	/** Orders by number (for Tenpay, by the token id handed out for it). */
	public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	private final AtomicLong next = new AtomicLong(1);
	private final StubServer server;

	InsuranceServer(StubServer server) {
		this.server = server;
		server.on("/pay/wireless/checkAccount", r -> StubServer.Response.text(check(r.get("scene"), r.get("account"))));
		server.on("/pay/wireless/trade", r -> StubServer.Response.text(trade(r)));
		server.on("/pay/wireless/signature", r -> StubServer.Response.text(sign(r.get("signature_str"))));
		server.on("/cgi-bin/v1.0/queryuserattr.cgi", r -> StubServer.Response.text(tenpayUser(r.get("uin"))));
	}

	/** "200" when the account has no insurance running, else its dates. */
	private String check(String scene, String account) throws Exception {
		for (Order o : orders.values()) {
			if (o.scene.equals(scene) && o.account.equals(account) && o.expiredTime > server.now()) {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
				return new JSONObject().put("activeTime", f.format(new Date(o.activeTime)))
						.put("expiredTime", f.format(new Date(o.expiredTime))).toString();
			}
		}
		return "200";
	}

	/** Takes an order; answers its number, or for Tenpay the 32-character token id to pay with. */
	private String trade(StubServer.Request r) throws Exception {
		String no = "BP" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(server.now())) + next.getAndIncrement();
		if ("tenpay".equals(r.get("vendor"))) {
			no = Keys.hex(java.security.MessageDigest.getInstance("MD5").digest(no.getBytes("UTF-8")));
		}
		orders.put(no, new Order(no, r.get("scene"), r.get("account"), r.get("vendor")));
		return no;
	}

	/** The order text signed with the server's key (SHA1withRSA, Base64). */
	private String sign(String text) throws Exception {
		Signature s = Signature.getInstance("SHA1withRSA");
		s.initSign(Keys.signingKey("main"));
		s.update(text.getBytes("UTF-8"));
		return Base64.getEncoder().encodeToString(s.sign());
	}

	/** Tenpay accounts are QQ numbers: 5 to 11 digits, not starting with 0. */
	private static String tenpayUser(String uin) {
		return "<?xml version=\"1.0\" encoding=\"GBK\"?><root><retcode>0</retcode><retmsg>ok</retmsg><IsTenpayUser>"
				+ (uin.matches("[1-9]\\d{4,10}") ? 1 : 0) + "</IsTenpayUser></root>";
	}

	/** The payment service reports the order paid: a year of insurance from now. */
	public void paid(String no) {
		Order o = orders.get(no);
		o.activeTime = server.now();
		o.expiredTime = o.activeTime + 365L * 24 * 3600 * 1000;
	}
}
