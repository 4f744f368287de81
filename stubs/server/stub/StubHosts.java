package stub;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The one setting that points the app at a stub server: every address the app keeps in its
 * constants (scheme://host/path) becomes http://ADDRESS/host/path, so the server still sees the
 * host the app meant. The mail settings point SMTP at the same machine.
 */
public class StubHosts {

	private static final String[] CLASSES = { "otp.utils.Constant", "otp.generic.utils.Constant",
			"otp.openpf.Constant", "otp.bp.BPApi", "otp.extend.push.client.Constants" };

	/** address is host:port, e.g. 127.0.0.1:8731; SMTP is on the next port. */
	public static void pointAt(String address) throws Exception {
		String host = address.substring(0, address.indexOf(':'));
		int port = Integer.parseInt(address.substring(address.indexOf(':') + 1));
		System.setProperty("mail.smtp.host", host);
		System.setProperty("mail.smtp.port", String.valueOf(port + 1));
		for (String name : CLASSES) {
			for (Field f : Class.forName(name).getDeclaredFields()) {
				if (f.getType() != String.class || !Modifier.isStatic(f.getModifiers())
						|| Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				String url = (String) f.get(null);
				if (url != null && url.matches("https?://.*")) {
					f.set(null, rewrite(url, address));
				}
			}
		}
	}

	static String rewrite(String url, String address) {
		String rest = url.substring(url.indexOf("://") + 3);
		if (rest.startsWith("127.0.0.1:")) {
			rest = rest.substring(rest.indexOf('/') + 1);
		}
		return "http://" + address + "/" + rest;
	}
}
