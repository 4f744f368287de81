/*
 * First-run screen where the user picks scenes. initCg turns each stored scene with a known app
 * name into a tappable block plus a corner marker, laid out in a three-column grid, and markers
 * start visible for scenes that judgeInit accepts. addTempList mirrors the visible markers as
 * single-quoted spids, and tapping a block flips both. The next button needs at least one pick. It
 * writes the picks through scenemagDB, sets the firstInMeOrder preference to false, leaves for the
 * index screen and logs one chooseScene event per pick.
 */
package otp.yb;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.Scenemag;

import com.garrarix.dkey.util.ExitApp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import otp.db.ScenemagDB;
import otp.utils.YBHelper;

import ralrinia.baoling.R;

public class FirstGuideActivity extends BaseScene {

	private RelativeLayout otp_first_gd_cg_rl;
	private TextView otp_first_gd_next_tv;

	/**
	 * Holds each selected spid wrapped in single quotes, one entry per visible marker.
	 */
	private List addTempList = new ArrayList();

	/**
	 * Number of blocks shown: initCg returns the next free 1-based slot, so four shown scenes give
	 * 5 - 1 = 4.
	 */
	int sceneInitCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.scenesel);

		otp_first_gd_cg_rl = (RelativeLayout) findViewById(R.id.otp_firstgd_cg_rl);
		otp_first_gd_next_tv = (TextView) findViewById(R.id.otp_firstgd_next_tv);
		otp_first_gd_next_tv.setBackgroundDrawable(newSelector(this, R.drawable.otp_bp_buybtn0,
				R.drawable.otp_bp_buybtn1, -1, -1));
		init();
		otp_first_gd_next_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addTempList.size() < 1) {
					Toast.makeText(FirstGuideActivity.this, "请至少选择一个场景", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				// The call without a list runs before the one that takes the picks, so the values
				// for the picked spids are written last.
				scenemagDB.updateIsshowAndset(0, 0);
				scenemagDB.updateIsshowAndset(addTempList, 1, 0);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("firstInMeOrder", false);
				editor.commit();
				if (addTempList.contains("'" + AdapterAlipayActivity_new.tag + "'")) {
					exitToIndex();
				} else {
					exitToIndex();
				}
				// 统计所选择的场景
				try {
					for (int i = 0; i < addTempList.size(); i++) {
						String spid = (String) addTempList.get(i);
						// Strips the first and last character, the quotes added on selection, so
						// the bare spid is logged.
						spid = spid.substring(1, spid.length() - 1);
						MobclickAgent.onEvent(FirstGuideActivity.this, "chooseScene",
								YBHelper.getAppNameBySpID(spid));
					}
				} catch (Exception e) {
				}
			}

		});

	}

	private void init() {
		sceneInitCount = initCg() - 1;
	}

	private int initCg() {
		ScenemagDB scenemagDB = new ScenemagDB(this);
		List scene_nopen = scenemagDB.query();

		// A 1-based slot index. It grows only for shown scenes, so unknown app names leave no
		// gap in the grid.
		int cg_id_ll = 1;
		// Clearing first keeps the child order at block, marker, block, marker, which the tap
		// handler relies on.
		otp_first_gd_cg_rl.removeAllViews();
		for (Iterator iterator = scene_nopen.iterator(); iterator.hasNext();) {
			Scenemag scenemag = (Scenemag) iterator.next();
			String spid = scenemag.getSpid();
			String appname = scenemag.getAppname();

			LinearLayout ll = null;
			if (AdapterAlipayActivity_new.tag.equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_ali_b0, spid, "阿里巴巴");
			} else if ("cai".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_qq_b0, spid, "财富通");
			} else if ("ltdq".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_unicom_b0, spid,
						"中国联通");
			} else if ("renren".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_renren_b0, spid, "人人网");
			} else if ("dgsec".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_dgsec_b0, spid, "东莞证券");
			} else if ("lxzq".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_lxzq_b0, spid, "联讯证券");
			} else if ("lzyx".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_lzyx_b0, spid, "联众游戏");
			} else if ("dgzw".equals(appname)) {
				ll = genLinearLayoutCg(cg_id_ll, appname, R.drawable.index_dgml_b0, spid, "东莞政务");
			}
			if (ll != null) {
				otp_first_gd_cg_rl.addView(ll);
				genAddImageView(true, cg_id_ll, spid, appname);
				cg_id_ll++;
			}
		}
		return cg_id_ll;
	}

	private LinearLayout genLinearLayoutCg(final int cg_id_ll, final String appid, int logo0,
			final String spid, String name) {
		LinearLayout one_cg_ll = genLinearLayoutCg(cg_id_ll, logo0, name);
		one_cg_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				genAddImageView(false, cg_id_ll, spid, appid);
			}
		});
		return one_cg_ll;
	}

	private void genAddImageView(boolean isInit, int cg_id_ll, String spid, String appid) {
		if (isInit) {
			// -----------------计算每个场景标记图片的位置-----------------
			int baseSize = wh[0] <= wh[1] ? wh[0] : wh[1];

			// 场景块大小
			int llsize_w, llsize_h;
			llsize_w = baseSize / 4;
			llsize_h = baseSize / 4 + baseSize / 8;

			// 左边空余的距离
			int baseLeftSize = wh[0] <= wh[1] ? 0 : (wh[0] - wh[1]) / 2;
			// 图片大小
			int imageSize = baseSize / 16;
			// 左／上角边距
			int spaceSize = llsize_w / 4;

			// Three blocks per row: slots 1 to 3 sit in row 0, and slot 4 starts row 1.
			int quotient = (cg_id_ll - 1) / 3;
			int residue = (cg_id_ll - 1) % 3;

			int addiv_left = baseLeftSize + spaceSize + (llsize_w + spaceSize) * residue;

			int addiv_top = spaceSize + (llsize_h + spaceSize) * quotient;

			addiv_left = addiv_left + llsize_w - imageSize * 3 / 4;
			addiv_top = addiv_top + llsize_h - imageSize * 3 / 4;

			ImageView add_iv = new ImageView(this);
			RelativeLayout.LayoutParams add_rlp = new RelativeLayout.LayoutParams(imageSize,
					imageSize);
			add_rlp.leftMargin = addiv_left;
			add_rlp.topMargin = addiv_top;
			add_iv.setBackgroundResource(R.drawable.otp_am_bindtag);
			add_iv.setLayoutParams(add_rlp);

			// Only scenes that judgeInit accepts start selected. The others get an invisible
			// marker that a tap can reveal.
			boolean isinit = judgeInit(appid);
			if (!isinit) {
				add_iv.setVisibility(View.INVISIBLE);
			} else {
				addTempList.add("'" + spid + "'");
			}
			otp_first_gd_cg_rl.addView(add_iv);
		} else {
			// Slot k's marker is child 2k-1, since every earlier slot added exactly two children:
			// block, then marker.
			View addView = otp_first_gd_cg_rl.getChildAt(cg_id_ll * 2 - 1);
			// getChildAt returns null for an index past the last child, and this check skips that
			// case.
			if (addView != null) {
				if (addView.getVisibility() == View.INVISIBLE) {
					addView.setVisibility(View.VISIBLE);
					addTempList.add("'" + spid + "'");
				} else {
					addView.setVisibility(View.INVISIBLE);
					// remove drops one matching entry, which keeps the list in step with the
					// marker.
					addTempList.remove("'" + spid + "'");
				}
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is consumed and handed to ExitApp.exitUtil instead of returning to an earlier
			// screen.
			ExitApp.exitUtil(this, this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
