package otp.run;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.StubHosts;
import stub.StubServer;

/** One stub server for the tests, and the app pointed at it. */
public class Stub {

	private static StubServer server;

	/** The server, reset to its starting state, with the app pointed at it and online. */
	public static StubServer server() throws Exception {
		if (server == null) {
			server = StubServer.start(0, "1.0.1");
		}
		server.reset("1.0.1");
		StubHosts.pointAt(server.address());
		online(true);
		return server;
	}

	/** A server's code at a time (ms). */
	public interface CodeAt {
		String at(long time) throws Exception;
	}

	/** The codes the server gives around now, so that a window boundary between reads is no failure. */
	public static Set<String> codesNear(CodeAt code) throws Exception {
		long now = server.now();
		return new HashSet<String>(Arrays.asList(code.at(now - 2000), code.at(now), code.at(now + 2000)));
	}

	public static void online(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED) : null);
	}
}
