/*
 * Lists the bound accounts returned by getSeeds as rows, each with a masked name and a tappable
 * "bound" column, and lets the user remove them. onStart calls initusers each time the screen
 * shows, and both delete paths end by calling initusers again, so the list is always rebuilt from
 * the stores after a change. Once no seeds remain, initusers clears the saved "lastAuthPage"
 * preference and leaves through exitToIndex. A DkBase entry is removed by a two-dialog wipe in
 * initAgain, any other entry by the two-dialog delete in unbind, and orgUname and addxh mask names
 * by keeping the ends and starring the middle.
 */
package otp.yb;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.ZhiBean;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.AdaptInitActionImpl;

import java.util.Iterator;
import java.util.List;

import otp.bp.BPSeedsDB;
import otp.db.SeedsDB;
import otp.db.YyDB;
import otp.utils.AdapterAlipayUtil;
import otp.utils.DisplayUtil;
import otp.utils.RegularUtil;

import ralrinia.baoling.R;

@SuppressWarnings("deprecation")
public class AliregActivity extends BApp {
	/**
	 * Row holding the add-account entry; it is made visible at the start of every rebuild and
	 * hidden again whenever a DkBase entry is listed.
	 */
	private LinearLayout otp_am_add_ll;
	/**
	 * Display name of the row being built; it is reused across loop iterations, so after a rebuild
	 * it holds only the last row's name.
	 */
	private String username = "";
	private GestureDetector mGestureDetector;
	/**
	 * Store from which unbind deletes a non-DkBase entry by its card id.
	 */
	private SeedsDB sdb;
	/**
	 * Card id and user id of the last non-DkBase entry listed, overwritten on each such row.
	 */
	private String cardid = "";
	private String bpuid = "";

	@SuppressWarnings("static-access")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alireg);

		mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
		sdb = new SeedsDB(this);

		otp_am_add_ll = (LinearLayout) this.findViewById(R.id.otp_am_add_ll);

		// The add entry opens the binding screen with the extra from=usersMger and finishes this
		// screen instead of keeping it on the back stack.
		otp_am_add_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("from", "usersMger");
				intent.setClass(AliregActivity.this, AlibindActivity.class);
				startActivity(intent);
				AliregActivity.this.finish();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Rebuilding here rather than in onCreate refreshes the list each time the screen becomes
		// visible again.
		initusers();
	}

	private void initusers() {
		LinearLayout otp_am_users_ll = (LinearLayout) this
				.findViewById(R.id.otp_am_users_ll);
		// Clearing the container first keeps a rebuild from appending duplicate rows.
		otp_am_users_ll.removeAllViews();
		otp_am_add_ll.setVisibility(View.VISIBLE);
		List list = AdapterAlipayUtil.getSeeds(AliregActivity.this);
		// With no seeds the preference is reset and the screen exits; the loop below then runs
		// zero times.
		if (list.size() < 1) {
			SharedPreferences preferences = this.getSharedPreferences("guide", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lastAuthPage", "");
			editor.commit();
			this.exitToIndex();
		}

		int i = 0;
		// The loop variable is final, so each row's click handler keeps its own entry.
		for (final Object item : list) {
			if (item instanceof DkBase) {
				DkBase dk = (DkBase) item;
				username = dk.getNick();
				// A DkBase entry falls back to getSn when its nick is null or empty and is shown
				// unmasked, while other entries show their user id through orgUname.
				if (username == null || "".equals(username)) {
					username = dk.getSn();
				}
				otp_am_add_ll.setVisibility(View.GONE);
			} else {
				ZhiBean zb = (ZhiBean) item;
				username = orgUname(zb.getUserid());
				cardid=zb.getCardid();
				bpuid=zb.getUserid();
			}
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DisplayUtil.dip2px(this, 56));
			RelativeLayout userRow = new RelativeLayout(this);
			// Row ids count up from 0 in list order.
			userRow.setId(i);
			userRow.setClickable(true);
			// Each row is 56dp high at full width, and a divider image is added after it in the
			// same container.
			otp_am_users_ll.addView(userRow, llp);

			TextView tv = new TextView(this);
			tv.setText(username);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.getPaint().setFakeBoldText(true);
			tv.setTextColor(getResources().getColor(R.color.otp_text_bindinfo));
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setPadding(DisplayUtil.dip2px(this, 20), 0, 0, 0);
			tv.setClickable(false);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			userRow.addView(tv, rlp);

			LinearLayout llstate = new LinearLayout(this);
			// The status column is a 56dp-wide strip pinned to the row's right edge; it is the
			// part that takes taps, since the name text is set not clickable.
			rlp = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(this, 56), LayoutParams.MATCH_PARENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			llstate.setOrientation(LinearLayout.VERTICAL);
			llstate.setGravity(Gravity.CENTER);
			userRow.addView(llstate, rlp);

			LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			ImageView stateiv = new ImageView(this);
			stateiv.setBackgroundResource(R.drawable.otp_am_bindtag);
			llstate.addView(stateiv, llp1);

			TextView statetv = new TextView(this);
			statetv.setText("已绑定");
			statetv.setTextColor(getResources().getColor(R.color.otp_text_bindinfo));
			llstate.addView(statetv, llp1);

			ImageView ivline = new ImageView(this);
			ivline.setBackgroundResource(R.drawable.white_line);
			LinearLayout.LayoutParams rlpline = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			otp_am_users_ll.addView(ivline, rlpline);

			llstate.setBackgroundDrawable(newSelector(this, android.R.color.transparent, R.color.otp_circle_bj, -1, -1));

			llstate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// On a DkBase entry the tap starts the full wipe in initAgain; on any other
					// entry it asks to delete just that entry, named by its masked user id.
					if (item instanceof DkBase) {
						String text1 = "亲，请先确保账号已解绑，解绑请访问以下网址。\nhttp://miling.taobao.com\n\n确定已经解绑?";
						String text2 = "亲，确定要重新绑定吗?";
						initAgain(text1, text2,true);
					} else {
						ZhiBean zb = (ZhiBean) item;
						unbind(orgUname(zb.getUserid()),zb.getUserid(),zb.getCardid(),v);
					}
				}
			});
			++i;
		}
	}

	/**
	 * Asks twice before deleting: a warning dialog, then a confirmation naming uname, and only the
	 * second positive button touches storage. The entry is removed from BPSeedsDB by the scene key
	 * and bpuid and from sdb by cid, then initusers rebuilds the list and exits the screen if
	 * nothing is left. Cancelling either dialog does nothing.
	 */
	private void unbind(final String uname,final String bpuid,final String cid,final View iv) {
		new AlertDialog.Builder(this)
		.setTitle("警示")
		.setMessage( "亲，请先确保账号已解绑，解绑请访问以下网址。\nhttp://miling.taobao.com\n\n确定已经解绑? ")
		.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						new Builder(AliregActivity.this)
								.setTitle("提示")
								.setMessage("亲，确定要删除 " + (uname) + " ?")
								.setPositiveButton(
										"确定",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												BPSeedsDB db=new BPSeedsDB(AliregActivity.this);
												db.delete("taobao", bpuid);
												sdb.delete(cid);
												initusers();
											}

										})
								.setNegativeButton(
										"取消",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
											}
										}).create().show();
					}
				})
		.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					// 点击“取消”按钮不做任何事情
					public void onClick(
							DialogInterface dialog,
							int whichButton) {
					}
				}).create().show();
	}
	/**
	 * Chains two alert dialogs: the one with text1 is shown first, and its positive button shows
	 * the prepared builder carrying text2. Confirming that second dialog drops the table through
	 * AdaptInitActionImpl, deletes every BPSeedsDB row for the scene key, drops YyDB and rebuilds
	 * the list.
	 */
	public void initAgain(String text1, String text2, boolean is) {
		String text3 = "确定";
		String text4 = "取消";
		String text5 = "确定";
		String text6 = "取消";
		AlertDialog.Builder ab = new AlertDialog.Builder(AliregActivity.this)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("警示")
				.setMessage(text2)
				.setPositiveButton(text5, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						InitAction init = new AdaptInitActionImpl();
						init.drop_table(AliregActivity.this);
						BPSeedsDB bpsdb=new BPSeedsDB(AliregActivity.this);
						bpsdb.deleteByScene("taobao");
						YyDB yydb=new YyDB(AliregActivity.this);
						yydb.drop();
						initusers();
					}
				}).setNegativeButton(text6, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		new AlertDialog.Builder(AliregActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("警示")
				.setMessage(text1)
				.setPositiveButton(text3, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ab.show();
					}
				}).setNegativeButton(text4, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}

	public static String orgUname(String uname) {
		try {
			boolean ise = RegularUtil.isEmailAdress(uname);
			boolean ism = RegularUtil.isMobileNum(uname);
			if (ism) {
				uname = uname.substring(0, 2) + "*****" + uname.substring(7);
			} else if (ise) {
				String e = uname.substring(uname.indexOf("@"));
				uname = uname.substring(0, uname.indexOf("@"));
				uname = addxh(uname) + e;
			} else {
				uname = addxh(uname);
			}
		} catch (Exception e) {
		}
		return uname;

	}

	/**
	 * Hides the middle of a string of length L. L under 4 replaces the last character with "*"
	 * ("abc" to "ab*"); L of 4 turns "abcd" into "a**d" and L of 5 turns "abcde" into "ab**e";
	 * from 6 up the first two and last two characters stay, with L-4 stars between ("abcdefg" to
	 * "ab***fg"). Input that makes length or substring throw, such as null, comes back unchanged.
	 */
	static String addxh(String uname) {
		try {
			int i = uname.length() / 2;
			if (i < 2) {
				uname = uname.substring(0, uname.length() - 1) + "*";
			} else {
				if (i == 2) {
					if (uname.length() == 4) {
						uname = uname.substring(0, 1) + "**"
								+ uname.substring(3, 4);
					} else if (uname.length() == 5) {
						uname = uname.substring(0, 2) + "**"
								+ uname.substring(4, 5);
					}
				} else {
					int j = uname.length() - 4;
					String s = "";
					for (int n = 0; n < j; n++) {
						s += "*";
					}
					uname = uname.substring(0, 2) + s
							+ uname.substring(uname.length() - 2, uname.length());
				}
			}
		} catch (Exception e) {
		}
		return uname;

	}

	/**
	 * Reports a horizontal fling with a toast naming its direction and consumes it, while a fling
	 * with equal start and end x is not handled. The other callbacks do nothing, and those that
	 * return a value return false.
	 */
	class MyOnGestureListener extends SimpleOnGestureListener {

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (e1.getX() > e2.getX()) {
				Toast.makeText(AliregActivity.this, "move to left",
						Toast.LENGTH_SHORT).show();
				return true;
			}
			if (e1.getX() < e2.getX()) {
				Toast.makeText(AliregActivity.this, "move to right",
						Toast.LENGTH_SHORT).show();
				return true;
			}
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			
			return false;
		}

	}

}
