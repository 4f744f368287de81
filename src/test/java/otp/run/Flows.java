package otp.run;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Paths through the app that several tests take. */
public class Flows {

	/** The first launch: the guide, then the scene selection with these scenes, to the scene list. */
	public static Driver firstRun(String... scenes) {
		Driver d = Driver.launch();
		d.swipe("bysnmlvf", "left").swipe("bysnmlvf", "left");
		for (String s : scenes) {
			d.tapText(s);
		}
		return d.tap("otp_firstgd_next_tv");
	}

	/** On AlibindActivity: binds the account and confirms the success dialog. */
	public static Driver bindAlipay(Driver d, String account) {
		d.type("alibind_edac", account).tap("otp_alibind_next_tv");
		if (!d.await(() -> String.valueOf(d.dialogMessage()).startsWith("亲，绑定成功啦"), 10000)) {
			throw new AssertionError("not bound: " + d.dialogMessage());
		}
		return d.dialog("确定");
	}

	/** The names on the scene list's tiles, in order. */
	public static List<String> tiles(Driver d) {
		List<String> names = new ArrayList<String>();
		ViewGroup grid = (ViewGroup) d.view("otp_index_cg_rl");
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i) instanceof LinearLayout) {
				names.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
			}
		}
		return names;
	}
}
