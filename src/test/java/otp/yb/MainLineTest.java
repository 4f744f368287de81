/*
 * Walks the app's main navigation under Robolectric: the guide pages at first launch, scene
 * selection, the scene list's remove and add modes, scene pages and leaving with back. Picked
 * scenes are read from ScenemagDB, and saveToken writes a key for a scene straight into the app's
 * database so its tile opens the page. Later launches depend on what earlier steps left in
 * storage, so each test builds that state in order within its own method.
 */
package otp.yb;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrarix.dkey.DkBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.quamero.Bean.Scenemag;
import otp.db.ScenemagDB;
import otp.generic.utils.DkeyUtil;
import otp.generic.utils.EumnContent;
import otp.run.Driver;
import otp.run.Flows;
import otp.yb.set.OtpsetnvActivity;

/** The main line: start, guide, scene selection, scene list, scene pages and leaving the app. */
@RunWith(RobolectricTestRunner.class)
public class MainLineTest {

	@Test
	public void firstLaunchShowsTheTwoPageGuide() {
		Driver d = Driver.launch();
		assertTrue(d.top() instanceof GuideActivity);
		// One swipe stays on the guide, showing the second page's background; the next swipe
		// leaves it.
		d.swipe("bysnmlvf", "left");
		assertTrue(d.top() instanceof GuideActivity);
		assertEquals("mo_ydd1", Driver.backgroundName(d.view("bysnmljt2")));
		d.swipe("bysnmlvf", "left");
		assertTrue(d.top() instanceof FirstGuideActivity);
		// RoottaskActivity stays at the bottom of the stack under the guide.
		assertTrue(d.activities().get(0) instanceof RoottaskActivity);
	}

	@Test
	public void sceneSelectionNeedsOneSceneAndSavesThePicked() {
		Driver d = Driver.launch().swipe("bysnmlvf", "left").swipe("bysnmlvf", "left");
		// Next with no scene picked gives a toast and stays on the selection screen.
		d.tap("otp_firstgd_next_tv");
		assertEquals("请至少选择一个场景", d.toast());
		assertTrue(d.top() instanceof FirstGuideActivity);
		// Tapping the same name a second time unpicks it, so only two scenes are saved as shown.
		d.tapText("财富通").tapText("中国联通").tapText("财富通").tapText("人人网");
		d.tap("otp_firstgd_next_tv");
		assertTrue(d.top() instanceof IndexActivity_new);
		assertEquals(java.util.Arrays.asList("中国联通", "人人网"), Flows.tiles(d));
		assertEquals(2, new ScenemagDB(d.top()).queryShow(1).size());
	}

	/** A scene that this version has no tile for, listed before the others. */
	static void addUnknownScene(android.app.Activity a) {
		// initData runs before insert so the default scenes exist alongside the added one; its
		// appname matches no tile.
		Scenemag other = new Scenemag();
		other.setSpid("openpf01");
		other.setIsshow(1);
		other.setName("开放平台");
		other.setAppname("openpf01");
		ScenemagDB scenes = new ScenemagDB(a);
		scenes.initData();
		scenes.insert(other);
	}

	@Test
	public void aSceneWithoutATileTakesNoSlot() {
		Driver d = Driver.launch().swipe("bysnmlvf", "left");
		// Added while the guide is showing, before the selection screen reads the scenes.
		addUnknownScene(d.top());
		d.swipe("bysnmlvf", "left").tapText("联众游戏").tap("otp_firstgd_next_tv");
		assertTrue(d.top() instanceof IndexActivity_new);
		// Only the picked scene gets a tile; the added one takes no slot.
		assertEquals(java.util.Arrays.asList("联众游戏"), Flows.tiles(d));
	}

	@Test
	public void laterLaunchOpensTheSceneListOrTheLastScenePage() {
		Flows.firstRun("中国联通");
		Driver d = Driver.launch();
		assertTrue(d.top() instanceof IndexActivity_new);
		// With a key stored for ltdq, the tile opens the scene page instead of a bind screen.
		saveToken("ltdq");
		d.tapText("中国联通");
		assertTrue(d.top() instanceof OtpActgroup);
		// A fresh launch now reopens the last scene page, passing its appname as authPage.
		d = Driver.launch();
		assertTrue(d.top() instanceof OtpActgroup);
		assertEquals("ltdq", d.top().getIntent().getStringExtra("authPage"));
	}

	@Test
	public void addAndRemoveScenesOnTheList() {
		Driver d = Flows.firstRun("中国联通", "人人网");
		// tv1 starts removing, tapping a tile removes that scene and tv2 ends removing.
		d.tap("otp_index_title_tv1");
		d.tapText("人人网");
		d.tap("otp_index_title_tv2");
		assertEquals(java.util.Arrays.asList("中国联通"), Flows.tiles(d));
		d.tap("otp_index_title_tv1").tapText("中国联通");
		// The last remaining scene cannot be removed.
		assertEquals("最后一个场景请保留。", d.toast());
		d.tap("otp_index_title_tv2");
		int adds = 0;
		android.view.ViewGroup grid = (android.view.ViewGroup) d.view("otp_index_cg_rl");
		// The grid's last child is the add tile, clicked directly since it has no text.
		grid.getChildAt(grid.getChildCount() - 1).performClick();
		d.settle();
		assertTrue(d.top() instanceof AddSceneActivity);
		d.tap("otp_addscene_title_tv2");
		assertEquals("请选择要添加的场景。", d.toast());
		d.tapText("东莞证券").tap("otp_addscene_title_tv2");
		assertTrue(d.top() instanceof IndexActivity_new);
		assertEquals(java.util.Arrays.asList("中国联通", "东莞证券"), Flows.tiles(d));
	}

	@Test
	public void sceneTileOpensThePageWithTheBottomMenu() {
		Driver d = Flows.firstRun("阿里巴巴", "中国联通");
		// The ali scene without a bound account opens its bind screen.
		d.tapText("阿里巴巴");
		assertTrue(d.top() instanceof AlibindActivity);
		d.back();
		assertTrue(d.top() instanceof IndexActivity_new);
		saveToken("ltdq");
		d.tapText("中国联通");
		assertTrue(d.top() instanceof OtpActgroup);
		assertNotNull(d.view("otp_ty_num_iv1"));
		assertEquals("动态口令", ((android.widget.TextView) d.view("otp_bottom_tv1")).getText().toString());
		d.tap("otp_bottom_ll3");
		assertNotNull(d.view("otp_set_rl1"));
		// The bottom menu swaps the group's inner activity to the settings screen.
		assertTrue(((OtpActgroup) d.top()).getLocalActivityManager().getCurrentActivity() instanceof OtpsetnvActivity);
	}

	@Test
	public void backTwiceLeavesTheApp() {
		Driver d = Flows.firstRun("中国联通");
		d.back();
		// The first back only shows the toast; the second finishes the list, leaving no activity.
		assertEquals("再按一次退出程序", d.toast());
		assertTrue(d.top() instanceof IndexActivity_new);
		d.back();
		assertNull(d.top());
	}

	/** Stores a token for the scene the way the generic init does. */
	static void saveToken(String appname) {
		// Opens the app's key database by its file name and saves a key with a dummy seed under
		// the appname.
		Context c = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = c.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
		DkBase dk = new DkBase();
		dk.setSeed("00");
		dk.setSn("100010001303");
		dk.setImei("imei");
		DkeyUtil.saveDKey(db, dk, appname);
		db.close();
	}
}
