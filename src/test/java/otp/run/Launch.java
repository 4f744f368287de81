package otp.run;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stub.StubHosts;

/**
 * The program's start under Robolectric: launches the manifest's MAIN/LAUNCHER activity on fresh
 * app data (pointed at the stub server given in -Dotp.server=HOST:PORT), plays the steps given in -Dsteps, prints the screen it ends on and writes its
 * screenshot to target/screen.png.
 * Steps, separated by ";": tap:ID, text:TEXT (tap what shows TEXT), type:ID=TEXT, back,
 * swipe:ID:left|right, draw:ID:CELLS (a gesture through cells 1-9), dialog:BUTTON (once it shows),
 * wait:MS (the app's time passes), relaunch (start the app again, same data), show
 * (print the screen now), start:CLASS[:NAME=VALUE]... (the host starts that activity, with those
 * extras; a value #N is an int),
 * sms (the SMS last handed to the composer is sent, to the stub server's SMS gateway),
 * mail:ID (types the code of the stub's last mail), net:off|on, widget (adds the home-screen
 * widget), widget:ID (taps that view of the widget), shake (shakes the phone).
 * Toasts and intents for other apps are printed when they come.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Launch.class);
		for (Failure f : result.getFailures()) {
			System.out.println(f.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		if (System.getProperty("otp.server") != null) {
			StubHosts.pointAt(System.getProperty("otp.server"));
		}
		// windows draw as on a phone, so a view animates only while its window shows
		org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true);
		Driver d = Driver.launch();
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			String[] p = step.split(":", 2);
			String arg = p.length > 1 ? p[1] : "";
			System.out.println("> " + step);
			switch (p[0]) {
			case "tap": d.tap(arg); break;
			case "text": d.tapText(arg); break;
			case "type": d.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1)); break;
			case "back": d.back(); break;
			case "swipe": d.swipe(arg.split(":")[0], arg.split(":")[1]); break;
			case "draw": d.draw(arg.split(":")[0], arg.split(":")[1]); break;
			case "dialog": d.dialog(arg); break;
			case "wait": d.waitMs(Long.parseLong(arg)); break;
			case "relaunch": d.home(); d = Driver.launch(); break;
			case "show": System.out.println(d.describe()); break;
			case "start": d = d.startOnTop(start(arg.split(":"))); break;
			case "sms": System.out.println(sms(d)); break;
			case "mail": d.type(arg, mailedCode()); break;
			case "net": d.network("on".equals(arg)); break;
			case "shake": d.shake(); break;
			case "widget": d = arg.isEmpty() ? d.addWidget() : d.tapWidget(arg); break;
			default: throw new IllegalArgumentException("unknown step " + step);
			}
			System.out.print(d.news());
		}
		System.out.println(d.describe());
		if (d.top() != null) {
			screenshot(d.top().getWindow().getDecorView(), new File("target/screen.png"));
		}
	}

	/** CLASS, then extras NAME=VALUE: a string, or an int where the value is written #N. */
	private static Intent start(String[] classAndExtras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(classAndExtras[0]));
		for (int i = 1; i < classAndExtras.length; i++) {
			String[] extra = classAndExtras[i].split("=", 2);
			if (extra[1].startsWith("#")) {
				intent.putExtra(extra[0], Integer.parseInt(extra[1].substring(1)));
			} else {
				intent.putExtra(extra[0], extra[1]);
			}
		}
		return intent;
	}

	/** The code in the last mail that the stub's mail server received ("…输入：CODE，…"). */
	private static String mailedCode() throws Exception {
		String mail = new String(new URL("http://" + System.getProperty("otp.server") + "/stub/mail/last")
				.openStream().readAllBytes(), "UTF-8");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("输入：(\\w+)").matcher(mail);
		if (!m.find()) {
			throw new IllegalStateException("no code in the last mail: " + mail);
		}
		return m.group(1);
	}

	private static String sms(Driver d) throws Exception {
		for (int i = d.external.size() - 1; i >= 0; i--) {
			String body = d.external.get(i).getStringExtra("sms_body");
			if (body != null) {
				HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("otp.server")
						+ "/gateway/sms").openConnection();
				c.setDoOutput(true);
				c.getOutputStream().write(("body=" + URLEncoder.encode(body, "UTF-8")).getBytes("UTF-8"));
				return "sms to the gateway: " + new String(c.getInputStream().readAllBytes(), "UTF-8") + " " + body;
			}
		}
		return "no SMS composed";
	}

	private static void screenshot(View root, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot " + file.getPath());
	}
}
