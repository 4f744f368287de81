/*
 * Exercises the scene menu, the start-password and reset-mail settings and the scene switch list,
 * each started directly from an Intent through Driver.start. setUp resets the stub server, which
 * answers the update check and records the mail the app sends. Views with no resource name are
 * found by numeric ids inside their containers, such as 1, 3 and 101 among the menu icons and 2
 * and 7 within a scene row. Each check that needs a clean screen starts a new Driver.
 */
package otp.yb;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.quamero.Bean.Scenemag;
import cn.quamero.util.alg.MD5Util;

import otp.db.ScenemagDB;
import otp.run.Driver;
import otp.run.Flows;
import otp.run.Stub;
import otp.utils.Constant;
import otp.yb.set.InputpassActivity;
import otp.yb.set.OtpsetnvActivity;
import stub.StubServer;

/** The scene menu, the one-page settings and the scene switches. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

	StubServer server;
	Context context;

	@Before
	public void setUp() throws Exception {
		server = Stub.server();
		context = RuntimeEnvironment.getApplication();
	}

	Driver start(Class<?> screen) {
		// Opens the screen directly, skipping launch, guide and scene list.
		return Driver.start(new Intent(context, screen));
	}

	@Test
	public void menuShowsTheOpenedScenesAndLeadsOn() {
		Flows.firstRun("人人网", "东莞证券");
		// With tempvc stored as 101, the menu opens with the update prompt.
		context.getSharedPreferences("tempVersion", Context.MODE_PRIVATE).edit().putInt("tempvc", 101).commit();
		Driver d = start(IndexActivity.class);
		assertEquals("手机密令有最新版，是否更新？", d.dialogMessage());
		d.dialog("是");
		// Yes asks the stub for version details; the message must carry 1.0.1, the version
		// Stub.server resets to.
		assertTrue(d.await(() -> String.valueOf(d.dialogMessage()).startsWith("版本号： 1.0.1"), 10000));
		d.dialog("取消");
		ViewGroup icons = (ViewGroup) d.view("app_button_container");
		// With two scenes opened, icon 3 exists and icon 4 does not; icon 101 has its unclicked
		// background.
		assertEquals("yun_menu_uncli", Driver.backgroundName(icons.findViewById(101)));
		assertNotNull(icons.findViewById(3));
		assertNull(icons.findViewById(4));
		assertEquals(View.VISIBLE, d.view("yun_open").getVisibility());
		// The menu button toggles the rotating panel between visible and gone.
		d.tap("selective_menu_button");
		assertEquals(View.VISIBLE, d.view("rotating_panel").getVisibility());
		d.tap("selective_menu_button");
		assertEquals(View.GONE, d.view("rotating_panel").getVisibility());

		icons.findViewById(1).performClick();
		// Icon 1 opens the renren scene page, named in the authPage extra.
		assertEquals("renren", d.settle().top().getIntent().getStringExtra("authPage"));
		Driver again = start(IndexActivity.class);
		((ViewGroup) again.view("app_button_container")).findViewById(3).performClick();
		assertTrue(again.settle().top() instanceof AddSceneActivity);
		assertTrue(start(IndexActivity.class).tap("menu_settings").top() instanceof OtpsetnvActivity);
		assertEquals("再按一次退出程序", start(IndexActivity.class).back().toast());
	}

	@Test
	public void settingsPageKeepsTheStartPasswordAndMailsTheMail() throws Exception {
		// Five characters break the 6 to 8 length rule.
		Driver first = start(InitpwdActivity.class).tap("rl_pwdset");
		first.type("et_oldpwd", "abc12").type("et_confirmpwd", "abc12").tap("bt_init_pwd");
		assertEquals("设置软件启动密码为6-8位字符，请重新输入。", first.dialogMessage());
		first.dialog("确定").type("et_oldpwd", "abc123").type("et_confirmpwd", "abc124").tap("bt_init_pwd");
		assertEquals("两次输入的软件启动密码不一致，请重新输入。", first.dialogMessage());
		first.dialog("确定").type("et_oldpwd", "ABC123").type("et_confirmpwd", "ABC123").tap("bt_init_pwd");
		assertEquals("设置成功", first.toast());
		// ABC123 is stored as the MD5 of abc123, so input is lowercased before hashing.
		assertEquals(new MD5Util().getMD5ofStr("abc123"), context.getSharedPreferences("yuninfo", Context.MODE_PRIVATE).getString("init_pwd", ""));
		// With a start password set, launching asks for it first.
		assertTrue(Driver.launch().top() instanceof InputpassActivity);

		// The value in et_newpwd is checked against the stored hash and refused before the new one
		// is set.
		Driver d = start(InitpwdActivity.class).tap("rl_pwdset").type("et_newpwd", "wrong1")
				.type("et_oldpwd", "abc456").type("et_confirmpwd", "abc456").tap("bt_init_pwd");
		assertEquals("您输入的原密码不正确，请重新输入。", d.dialogMessage());
		d.dialog("确定").tap("ll_togglepwd");
		// The toggle switches the field to plain text.
		assertTrue(((EditText) d.view("et_oldpwd")).getTransformationMethod() instanceof HideReturnsTransformationMethod);

		// Mail is checked for empty, then format, and only a valid address reaches the stub.
		d.tap("rl_reset_server");
		assertEquals("邮箱不能为空，请输入。", d.dialogMessage());
		d.dialog("确定").type("et_mail", "me@").tap("rl_reset_server");
		assertEquals("邮箱格式不正确，请重新输入。", d.dialogMessage());
		d.dialog("确定").type("et_mail", "me@example.com").tap("rl_reset_server");
		assertTrue(d.await(() -> "邮件发送成功，请查收。".equals(d.toast()), 10000));
		// The stub's first recorded mail starts with the recipient address.
		assertTrue(server.mails().get(0).startsWith("me@example.com"));

		d.tap("rl_hintuser");
		assertEquals(Constant.helpinfo, d.dialogMessage());
		// The start password entered here must match the stored one; only then does ll_newpwd
		// show.
		d.dialog("确定").tap("rl_pwdset").tap("rl_yunpwd").type("initpwd_edit_et", "abc124").tap("initpwd_edit_confirm");
		assertEquals("启动密码不正确。", d.toast());
		d.type("initpwd_edit_et", "abc123").tap("initpwd_edit_confirm");
		assertEquals(View.VISIBLE, d.view("ll_newpwd").getVisibility());
	}

	@Test
	public void sceneSwitchesTurnScenesOnAndRowsOpenThem() {
		Flows.firstRun("中国联通");
		Driver d = start(OtpSceneActivity.class);
		ViewGroup list = (ViewGroup) d.view("ll_scene");
		ViewGroup unicom = row(list, "中国联通"), renren = row(list, "人人网");
		// The switch is view 7 in each row, with an on or off background; a scene that is off has
		// a row that cannot be clicked.
		assertEquals("on", Driver.backgroundName(unicom.findViewById(7)));
		assertEquals("off", Driver.backgroundName(renren.findViewById(7)));
		assertFalse(renren.isClickable());
		renren.findViewById(7).performClick();
		assertEquals("on", Driver.backgroundName(renren.findViewById(7)));
		// Switching renren on stores isshow 1 for it.
		assertEquals(1, scene("renren").getIsshow());
		unicom.performClick();
		// Clicking an enabled row opens its scene page.
		assertEquals("ltdq", d.settle().top().getIntent().getStringExtra("authPage"));
	}

	static ViewGroup row(ViewGroup list, String name) {
		// Steps by 2 because rows sit at even indexes; the name is view 2 of a row, and an unknown
		// name fails the test.
		for (int i = 0; i < list.getChildCount(); i += 2) {
			ViewGroup row = (ViewGroup) list.getChildAt(i);
			if (name.equals(((TextView) row.findViewById(2)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError("no row " + name);
	}

	Scenemag scene(String appname) {
		// Launches the app only to get an activity to open ScenemagDB with; returns null when no
		// scene has the appname.
		for (Object o : new ScenemagDB(Driver.launch().top()).query()) {
			if (appname.equals(((Scenemag) o).getAppname())) {
				return (Scenemag) o;
			}
		}
		return null;
	}
}
