package stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The vendor's update address (the newest version, set when the server starts, and its package)
 * and time address (the server's current time, in the two forms the app reads).
 */
public class UpdateAndTime {

	private final StubServer server;
	/** The version offered, such as "1.0.1"; the app compares it with its own version code. */
	public volatile String version;

	UpdateAndTime(StubServer server, String version) {
		this.server = server;
		this.version = version;
		server.on("/durex/update.action", r -> StubServer.Response.text(update()));
		server.on("/durex/adjust.action", r -> StubServer.Response.text(time()));
		server.on("/apk/security.apk", r -> new StubServer.Response(200, apk()));
	}

	private String update() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><update><os>Android</os><version>" + version
				+ "</version><url>" + server.address() + "/download.otpvendor.example/apk/security.apk</url>"
				+ "<desc>手机密令 " + version + "</desc></update>";
	}

	/**
	 * The GMT+8 time sits at characters 61-80 (read so by com.garrarix.dkey.util.InitDetailUtil)
	 * and in serverTime; serverTimeLong holds the milliseconds.
	 */
	public String time() {
		long now = server.now();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><adjustRsp><serverTime>" + f.format(new Date(now))
				+ "</serverTime><serverTimeLong>" + now + "</serverTimeLong></adjustRsp>";
	}

	/** The package for the version offered: its name and version, as bytes. */
	private byte[] apk() {
		return ("security " + version + "\n").getBytes();
	}
}
