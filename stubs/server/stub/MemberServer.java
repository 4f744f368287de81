package stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The member server (vip host, member/devices/{device id}): POST registers a device with its
 * configuration (the JSON the app sends) and answers it back; HEAD answers 204 for a registered
 * device and 404 for an unknown one.
 */
public class MemberServer {

	/** Registered devices and their last configuration. */
	public final Map<String, String> devices = new ConcurrentHashMap<String, String>();

	MemberServer(StubServer server) {
		server.on("/member/devices/", r -> {
			String id = r.path.substring(r.path.lastIndexOf('/') + 1);
			if ("POST".equals(r.method)) {
				devices.put(id, r.get("json"));
				return StubServer.Response.text(r.get("json"));
			}
			return new StubServer.Response(devices.containsKey(id) ? 204 : 404, new byte[0]);
		});
	}
}
