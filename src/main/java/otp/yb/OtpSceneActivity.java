/*
 * Builds the scene management list at run time: each record from ScenemagDB.query() becomes one
 * row in the ll_scene container, followed by a dotted divider. Each row has an icon chosen by the
 * record's app name, the record's name in bold gray text, and an on/off status image on the right
 * edge. The status image carries a listener that receives the row, the image, the scene id and a
 * channel key, while the row itself is clickable only while the scene is shown. An analytics event
 * is logged once, after the list is built.
 */
package otp.yb;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import cn.quamero.Bean.Scenemag;
import otp.db.ScenemagDB;
import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

public class OtpSceneActivity extends BApp {

	private LinearLayout sceneList;
	ScenemagDB sceneManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_otpscene);
		sceneList = (LinearLayout) findViewById(R.id.ll_scene);

		this.sceneManager = new ScenemagDB(this);
		List<Scenemag> scenes = this.sceneManager
				.query();

		// getSpid supplies the scene id given to the status listener, and getIsshow sets the
		// initial on/off state.
		for (Scenemag scene : scenes) {
			final String sceneName = scene.getSpid();
			final String appType = scene.getAppname();
			String hint = scene.getName();
			final int disable = scene.getIsshow();

			String iconID = "";
			String otpNum = "";

			// The app name picks a drawable id, kept as a string, and for four names also a
			// channel key; the other names leave the key empty. Example: "yun" gives sceneset7 and
			// an empty key. A name that matches no branch keeps iconID empty, and parsing that
			// empty string throws, so no icon is set.
			if (AdapterAlipayActivity_new.tag.equals(appType)) {
				iconID = String.valueOf(R.drawable.sceneset1);
				otpNum = "alipay";
			} else if ("cai".equals(appType)) {
				iconID = String.valueOf(R.drawable.sceneset2);
				otpNum = "tenpay";
			} else if ("ltdq".equals(appType)) {
				iconID = String.valueOf(R.drawable.sceneset4);
				otpNum = "unicom";
			} else if ("renren".equals(appType)) {
				iconID = String.valueOf(R.drawable.sceneset6);
				otpNum = "renren";
			} else if ("yun".equals(appType)) {
				iconID = String.valueOf(R.drawable.sceneset7);
			} else if ("dgsec".equals(appType)) {
				iconID = String.valueOf(R.drawable.sceneset3);
			} else if ("null".equals(appType) || appType == null) {
				iconID = String.valueOf(R.drawable.sceneset5);
			}

			LinearLayout.LayoutParams rowParams = null;
			try {
				rowParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				RelativeLayout re = new RelativeLayout(this);
				ImageView ic = new ImageView(this);
				// Ids 1, 2 and 7 need to be unique only within one row, because RelativeLayout
				// resolves the RIGHT_OF rule among its own children; every row reuses them.
				ic.setId(1);
				try {
					ic.setBackgroundResource(Integer.parseInt(iconID));
				} catch (Exception ex) {
					// unknown app types have no icon
				}
				RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				re.addView(ic, iconParams);
				TextView itemDes = new TextView(this);
				itemDes.setId(2);
				itemDes.setText(hint);
				itemDes.getPaint().setFakeBoldText(true);
				itemDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				itemDes.setTextColor(Color.GRAY);
				RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				hintParams.addRule(RelativeLayout.RIGHT_OF, 1);
				hintParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				// The 15dp top margin is converted to pixels for the current screen density.
				hintParams.topMargin = DisplayUtil.dip2px(this, 15.0F);
				re.addView(itemDes, hintParams);

				ImageView statusView = new ImageView(this);
				statusView.setId(7);
				RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				statusParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				re.addView(statusView, statusParams);
				ImageView item_divid = new ImageView(this);
				item_divid.setBackgroundResource(R.drawable.doted_line);
				LinearLayout.LayoutParams rlay = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				this.sceneList.addView(re, rowParams);
				this.sceneList.addView(item_divid, rlay);

				re.setOnClickListener(new SceneItemClickListener(this));

				statusView.setOnClickListener(new SceneStatusClickListener(this,
						re, statusView, sceneName, otpNum));

				// An isshow value of 1 means on, and the row responds to clicks. Any other value
				// shows the off image, and the row ignores clicks.
				if (disable == 1) {
					statusView.setBackgroundResource(R.drawable.on);
					re.setClickable(true);
				} else {
					statusView.setBackgroundResource(R.drawable.off);
					re.setClickable(false);
				}

			} catch (Exception e) {
			}
		}

		MobclickAgent.onEvent(this, "enterSceneManage");

	}
}
