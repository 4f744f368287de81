/*
 * Lets the user choose scenes to add. initCg lays out each scene from the database query as a tile
 * in a three-column grid, each tile followed by a hidden check mark. Tapping a tile toggles its
 * mark and puts its quoted spId into addTempList or drops it. Tapping the title writes the picks
 * through updateIsshowAndset, logs an analytics event per pick, returns RESULT_OK and finishes;
 * when nothing is picked it only shows a toast.
 */
package otp.yb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.Scenemag;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import otp.db.ScenemagDB;
import otp.utils.YBHelper;

import ralrinia.baoling.R;

/**
 * 添加场景（动态口）界面
 */
public class AddSceneActivity extends BaseScene {

	// 场景图标容器
	private RelativeLayout otp_add_scene_cg_rl;

	/**
	 * Picked spIds wrapped in single quotes, e.g. 'abc'. remove matches by equals on the same
	 * quoted form, and the confirm loop strips the quotes again for logging.
	 */
	private List addTempList = new ArrayList();

	int cgInitCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题栏
		setContentView(R.layout.addscene);
		otp_add_scene_cg_rl = (RelativeLayout) findViewById(R.id.otp_addscene_cg_rl);
		TextView otp_add_scene_title_tv2 = (TextView) findViewById(R.id.otp_addscene_title_tv2);
		init(0);
		otp_add_scene_title_tv2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no picks nothing is written and the screen stays open.
				if (addTempList.size() < 1) {
					Toast.makeText(AddSceneActivity.this, "请选择要添加的场景。", Toast.LENGTH_SHORT).show();
				} else {
					scenemagDB.updateIsshowAndset(addTempList, 1, 0);

					try {
						int tmpI = 0;
						while (tmpI < addTempList.size()) {
							String existapp = (String) addTempList.get(tmpI);

							// 去除字符串两边的单引号
							existapp = existapp.substring(1, existapp.length() - 1);

							MobclickAgent.onEvent(AddSceneActivity.this, "addScene", YBHelper.getAppNameBySpID(existapp));
							tmpI++;
						}

						MobclickAgent.onEvent(AddSceneActivity.this, "confirmAddScene");
					} catch (Exception e) {

					}

					Intent intent = new Intent(AddSceneActivity.this, IndexActivity_new.class);
					setResult(RESULT_OK, intent);
					AddSceneActivity.this.finish();
				}
			}
		});
	}

	/** 初始化场景 */
	private void init(int showTag) {
		// initCg returns one past the last slot, so this counts the scenes shown as tiles.
		cgInitCount = initCg(showTag) - 1;
	}

	/** 初始化场景图标 */
	private int initCg(int showTag) {

		ScenemagDB scenemagDB = new ScenemagDB(this);
		List scene_nopen = scenemagDB.queryShow(showTag);

		// Slots start at 1 and advance for every shown scene; an unknown appId adds no views.
		int cg_id_ll = 1;
		// Clearing first restarts child indices at 0, which the mark index in genAddImageView
		// relies on.
		otp_add_scene_cg_rl.removeAllViews();
		Iterator cg_no_open_it = scene_nopen.iterator();
		while (cg_no_open_it.hasNext()) {

			Scenemag cur_scene = (Scenemag) cg_no_open_it.next();
			String spId = cur_scene.getSpid();
			String appId = cur_scene.getAppname();

			LinearLayout ll = null;

			// Only these eight appIds get a tile, each with its own logo and label.
			if (AdapterAlipayActivity_new.tag.equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_ali_b0, spId, "阿里巴巴");
			} else if ("cai".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_qq_b0, spId, "财富通");
			} else if ("ltdq".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_unicom_b0, spId, "中国联通");
			} else if ("renren".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_renren_b0, spId, "人人网");
			} else if ("dgsec".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_dgsec_b0, spId, "东莞证券");
			} else if ("lxzq".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_lxzq_b0, spId, "联讯证券");
			} else if ("lzyx".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_lzyx_b0, spId, "联众游戏");
			} else if ("dgzw".equals(appId)) {
				ll = genLinearLayoutCg(cg_id_ll, appId, R.drawable.index_dgml_b0, spId, "东莞政务");
			}

			if (ll != null) {
				// Each shown scene adds two children, its tile then its mark. The toggle's index
				// cg_id_ll*2-1 relies on this order, and every earlier slot added both.
				otp_add_scene_cg_rl.addView(ll);
				genAddImageView(true, cg_id_ll, spId, appId);
				cg_id_ll += 1;
			}
		}

		return cg_id_ll;
	}

	/** 生成一个账户场景 */
	private LinearLayout genLinearLayoutCg(final int cg_id_ll, final String appId, int logo, final String spId,
			final String appName) {
		// The three-argument overload builds the tile; the listener captures this slot and spId,
		// so a tap toggles the matching mark.
		LinearLayout one_cg_ll = genLinearLayoutCg(cg_id_ll, logo, appName);

		one_cg_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				genAddImageView(false, cg_id_ll, spId, appId);
			}
		});

		return one_cg_ll;
	}

	/** 场景的打对号图标 */
	private void genAddImageView(boolean isInit, int cg_id_ll, String spId, String appId) {

		if (isInit) {// 添加控件

			// The grid is sized from the shorter screen side: tiles are a quarter of it wide and
			// three eighths high, and gaps and marks are a sixteenth.
			int baseSize = 0;
			if (wh[0] <= wh[1]) {
				baseSize = wh[0];
			} else {
				baseSize = wh[1];
			}

			int ll_size_w = baseSize / 4;
			int ll_size_h = baseSize / 4 + baseSize / 8;
			int i = 0;

			if (wh[0] <= wh[1]) {// 竖屏
			} else {// 横屏时水平居中
				i = (wh[0] - wh[1]) / 2;
			}

			int imageSize = baseSize / 16;
			int spaceSize = ll_size_w / 4;

			// Three columns, filled row by row: slot 5 gives row 1, column 1, counting from 0.
			int quotient = (cg_id_ll - 1) / 3;
			int residue = (cg_id_ll - 1) % 3;

			int add_iv_left = i + spaceSize + (ll_size_w + spaceSize) * residue;
			int add_iv_top = spaceSize + (ll_size_h + spaceSize) * quotient;

			// Shifts the mark so it overlaps the tile's bottom-right corner. For example, in
			// portrait 720x1280 the base is 720, a tile is 180x270, and gap and mark are 45; slot
			// 5 starts at left 270, top 360, so its mark sits at 417, 597.
			add_iv_left = add_iv_left + ll_size_w - imageSize * 3 / 4;
			add_iv_top = add_iv_top + ll_size_h - imageSize * 3 / 4;

			ImageView add_iv = new ImageView(this);
			RelativeLayout.LayoutParams add_rlp = new RelativeLayout.LayoutParams(imageSize, imageSize);
			add_rlp.leftMargin = add_iv_left;
			add_rlp.topMargin = add_iv_top;
			add_iv.setBackgroundResource(R.drawable.otp_am_bindtag);
			add_iv.setLayoutParams(add_rlp);
			// A hidden mark means not picked, and the toggle reads this state.
			add_iv.setVisibility(View.INVISIBLE);

			otp_add_scene_cg_rl.addView(add_iv);
		} else {// 显示或隐藏打对号的控件

			// Child 2n-2 is slot n's tile and child 2n-1 its mark; e.g. slot 3's mark is index 5.
			View addView = otp_add_scene_cg_rl.getChildAt(cg_id_ll * 2 - 1);

			if (addView != null) {
				if (addView.getVisibility() == View.INVISIBLE) {
					addView.setVisibility(View.VISIBLE);
					// Showing the mark goes with adding the id, and hiding it goes with removing
					// the id, so the list matches the visible marks.
					addTempList.add("'" + spId + "'");
				} else {
					addView.setVisibility(View.INVISIBLE);
					addTempList.remove("'" + spId + "'");
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onPause() {
		super.onPause();
	}

}
