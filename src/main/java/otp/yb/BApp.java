/*
 * Base Activity for the app's screens, holding shared helpers: Umeng session tracking in
 * onResume/onPause, device and version lookups, progress and prompt dialogs, state-list button
 * backgrounds and navigation. Navigation state lives in the private "guide" SharedPreferences.
 * turn reads and writes the keys vc, guide, firstInMeOrder and lastAuthPage to choose between
 * GuideActivity and RoottaskActivity, and the bottom menu rereads lastAuthPage on each click.
 * Subclasses must assign otp_bp_btn and otp_bp_btn1, or setBpstatus does nothing. They may also
 * override doneByKey, which the shared Enter-key listener calls.
 */
package otp.yb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import otp.bp.BPSeedsDB;
import otp.utils.AWLogger;
import otp.utils.AdapterAlipayUtil;
import otp.utils.Constant;
import otp.utils.YBHelper;
import otp.yb.set.OtpsetnvActivity;

import ralrinia.baoling.R;

public class BApp extends Activity {

	/**
	 * Assigned by subclasses; setBpstatus shows exactly one of the two and skips everything while
	 * either is null.
	 */
	protected Button otp_bp_btn, otp_bp_btn1;

	protected Object lock=new Object();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Paired with MobclickAgent.onPause in onPause so Umeng can measure each visible session
		// of this activity.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 设置没有标题栏
	 */
	public void setFullscreen(){
		// Must run before setContentView, because Android throws on a window feature request once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 得到屏幕的分辨率
	 * @param context
	 * @return
	 */
	public int[] getDeviceWH(Context context) {
		// Stays {0, 0} if the lookup throws, so callers that divide these sizes get zero-sized
		// results rather than an exception.
		int[] wh=new int[2];
		try{
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int w = dm.widthPixels;
			int h = dm.heightPixels;
			wh[0]=w;
			wh[1]=h;
		}catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
		return wh;
	}

	/**
	 * 得到SDK版本
	 * @return
	 * 14--->4.0
	 * 10--->2.3.3
	 */
	public int getSDKVersionNumber() {
		int sdkVersion=0;
	    try {
	        // Falls back to 0 when the SDK string does not parse as an integer.
	        sdkVersion=Integer.valueOf(Build.VERSION.SDK);
	    } catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
	    }
	    return sdkVersion;
	}

	/**
	 * Holds only the dialog most recently created by initProgressDialog; each call replaces the
	 * reference, so an earlier dialog still showing is no longer reachable through it.
	 */
	public ProgressDialog pd;

	/**
	 * 初始化进度条
	 * @param text
	 * @return
	 */
	public ProgressDialog initProgressDialog(String text){
		pd=this.getProgressDialog();
		pd.setMessage(text);
		pd.show();
		return pd;
	}

	public ProgressDialog getProgressDialog(){
		ProgressDialog progressDialog=new ProgressDialog(this);
		// Not cancelable, so Back does not dismiss it. The listener below consumes the Search key
		// by returning true, and every other key returns false and gets default handling.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					return false;
				}
			}
		});
		return progressDialog;
	}

	/**
	 * 判断SDCard是否存在
	 * @return
	 */
	public  boolean isSDCardCheck(){
		String sdCardStr = Environment.getExternalStorageState();
		// Only a read-write mount counts; MEDIA_MOUNTED_READ_ONLY and every other state return
		// false.
		if(sdCardStr.equals(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}

	/**
	 * 安装apk
	 * @param filename
	 */
	public void install(String filename) {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// The installer component is named explicitly, so the Intent goes straight to it. filename
		// is appended to the fixed sdcard directory, so it must be a file name relative to that
		// directory.
		i.setComponent(new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity"));
		Uri download =Uri.parse("file:///sdcard/AndNordeVex/"+filename);
		i.setDataAndType(download, "application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	/**
	 * 得到VersionCode，如100
	 * @return
	 */
	public int getVersionCode(){
		// Constant.version is used only when the package lookup fails, and it must parse as an int
		// because only NameNotFoundException is caught.
		int versionCode=Integer.parseInt(Constant.version);
		try {
			PackageInfo pi=getPackageManager().getPackageInfo("ralrinia.baoling", 0);
			versionCode=pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
		return versionCode;
	}

	/**
	 * 得到版本号字符串，如1.0.0
	 * @return
	 */
	public String getVersionStr(){
		String versionCode=getVersionCode()+"";
		String versionStr="";
		for(int i=0;i<versionCode.length();i++){
			versionStr+=versionCode.charAt(i)+".";
		}
		if(versionStr.length()>0){
			versionStr=versionStr.substring(0, versionStr.length()-1);
		}
		return versionStr;
	}

	/**
	 * 得到IMEI
	 */
	public String getIMEI() {
		String imei="";
		try{
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		}catch(Exception e){
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
		if(imei==null||"".equals(imei)){
			// When no device ID is available (null, empty, or the call threw, such as without the
			// phone-state permission), a pseudo ID is built from the clock. For example, millis
			// 1234567890123 loses its first five digits to give "default_67890123", so the value
			// changes from call to call.
			String currRandom=String.valueOf(System.currentTimeMillis()).substring(5);
			imei="default_"+currRandom;
		}
		return imei;
	}

	/**
	 * Listener for input fields: Enter hides the soft keyboard and triggers doneByKey.
	 */
	protected View.OnKeyListener onKey=new View.OnKeyListener(){
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean flag=false;
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				hideSoftInput(v);
				flag=true;
				// Enter arrives as both ACTION_DOWN and ACTION_UP, and both are consumed, but
				// doneByKey runs only on the down event, so once per press.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					doneByKey();
				}
			}
			return flag;
		}
	};

	/**
	 * Empty here; subclasses override it to act when Enter is pressed in a field using onKey.
	 */
	protected void doneByKey(){
		//submit  or  ok
	}

	protected void hideSoftInput(View view){
		InputMethodManager imm = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Skips the hide request when no input method is active.
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(view.getApplicationWindowToken(),0);
		}
	}

	/**
	 * 提示信息
	 * @param title 标题
	 * @param ico 图标
	 * @return
	 */
	protected AlertDialog.Builder obtAddoPrompt(String title,int ico,String content){
		// Returns the builder without showing it, so callers can adjust it and must call show()
		// themselves. The "确定" button's empty handler relies on AlertDialog dismissing itself on a
		// button click.
		return new AlertDialog.Builder(this)
		.setTitle(title)
		.setIcon(ico)
		.setMessage(content)
		.setPositiveButton("确定",
			new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
				}
			});
	}

	public String obtSmsNumber(){
		String sim_num="";
		try{
			TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			String imsi=telManager.getSubscriberId();
			if(imsi!=null){
				// Picks the SMS number by the IMSI's leading digits. Only the 46003 prefix yields
				// Constant.smsnumsb_dx. The 46000, 46002 and 46001 prefixes, any other prefix, a
				// null IMSI and any exception all yield Constant.smsnumsb_yd.
				if(imsi.startsWith("46000") || imsi.startsWith("46002")){
					sim_num=Constant.smsnumsb_yd;
				}else if(imsi.startsWith("46001")){
					sim_num=Constant.smsnumsb_yd;
				}else if(imsi.startsWith("46003")){
					sim_num=Constant.smsnumsb_dx;
				}else{
					sim_num=Constant.smsnumsb_yd;
				}
			}else{
				sim_num=Constant.smsnumsb_yd;
			}
		}catch(Exception e){
			sim_num=Constant.smsnumsb_yd;
		}
		return sim_num;
	}

	/**
	 * 设置按钮背景
	 * @param context
	 */
	public static StateListDrawable newSelector(Context context,int idNormal, int idPressed, int idFocused, int idUnable) {
	    // An id of -1 passes null instead of a loaded drawable. StateListDrawable uses the first
	    // added entry whose state set matches, so the order below decides the result.
	    StateListDrawable bg = new StateListDrawable();
	    Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);

	    Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
	    Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
	    Drawable unable = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);

	    // For example, an enabled, pressed view matches the first entry. An enabled, focused view
	    // that is not pressed matches the second. Any other enabled state stops at the third,
	    // normal.
	    bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
	    bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
	    bg.addState(new int[] { android.R.attr.state_enabled }, normal);
	    // Reached only by disabled views, since every enabled state matched above. A disabled,
	    // focused view shows focused; a disabled view with window focus shows unable.
	    bg.addState(new int[] { android.R.attr.state_focused }, focused);
	    bg.addState(new int[] { android.R.attr.state_window_focused }, unable);
	    // Empty catch-all set, so a disabled view whose window lacks focus falls back to normal.
	    bg.addState(new int[] {}, normal);

	    return bg;
	}

	/**
	 * 设置按钮背景
	 * @param context
	 */
	public static StateListDrawable newSelector1(Context context,Drawable normal, Drawable pressed, Drawable focused, Drawable unable) {
	    // Same entries, order and matching as newSelector, but it takes drawables directly instead
	    // of resource ids.
	    StateListDrawable bg = new StateListDrawable();

	    bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
	    bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
	    bg.addState(new int[] { android.R.attr.state_enabled }, normal);
	    bg.addState(new int[] { android.R.attr.state_focused }, focused);
	    bg.addState(new int[] { android.R.attr.state_window_focused }, unable);
	    bg.addState(new int[] {}, normal);

	    return bg;
	}

	/**
	 * No-op here; subclasses may override it.
	 */
	protected void initShare(String tag){}

	protected void setBpstatus(String sceneTag,String seedTag){
		try{
			// Nothing happens until both buttons exist. Any exception, for example from the seed
			// database, is swallowed and leaves their visibility unchanged.
			if(null!=otp_bp_btn&&null!=otp_bp_btn1){
				BPSeedsDB bpSeedsDB=new BPSeedsDB(this);
				int count=bpSeedsDB.count(seedTag);
				// In the Alipay adapter scene, otp_bp_btn1 shows only when the stored count is
				// nonzero and equals the size of AdapterAlipayUtil's seed list. Otherwise
				// otp_bp_btn shows. For example, 2 stored of 3 shows otp_bp_btn, and 3 of 3 shows
				// otp_bp_btn1. 0 of 0 shows otp_bp_btn because the zero check runs first.
				if(AdapterAlipayActivity_new.tag.equals(sceneTag)){
					List list=AdapterAlipayUtil.getSeeds(this);
					if(count==0){
						otp_bp_btn.setVisibility(View.VISIBLE);
						otp_bp_btn1.setVisibility(View.GONE);
					}else{
						if(count==list.size()){
							otp_bp_btn.setVisibility(View.GONE);
							otp_bp_btn1.setVisibility(View.VISIBLE);
						}else if(count<list.size()){
							otp_bp_btn.setVisibility(View.VISIBLE);
							otp_bp_btn1.setVisibility(View.GONE);
						}else{
							otp_bp_btn.setVisibility(View.VISIBLE);
							otp_bp_btn1.setVisibility(View.GONE);
						}
					}
				}else{
					// In other scenes otp_bp_btn shows until one seed is stored, then otp_bp_btn1
					// shows instead.
					if(count<1){
						otp_bp_btn.setVisibility(View.VISIBLE);
						otp_bp_btn1.setVisibility(View.GONE);
					}else{
						otp_bp_btn.setVisibility(View.GONE);
						otp_bp_btn1.setVisibility(View.VISIBLE);
					}
				}
			}
		}catch(Exception e){}
	}

	/**
	 * 根据guide值进行页面Intent跳转
	 */
	protected void turn(){
		SharedPreferences preferences=this.getSharedPreferences("guide", Context.MODE_PRIVATE);
		// Any exception in this block is swallowed, and then no activity is started.
		try{
			Intent intent=new Intent();
			int vc=getVersionCode();
			int vc0=preferences.getInt("vc", 0);
			int flag=preferences.getInt("guide", 0);
			// Shows the guide when no version was stored yet (vc0 is 0), the guide counter is
			// below 1, or the stored version differs from the current one. On first launch it
			// stores vc and guide=1 and opens GuideActivity. The next launch of the same version
			// goes on to RoottaskActivity, and after an update the mismatch opens the guide again
			// with guide raised to 2.
			if(vc0 == 0 || flag < 0x0001 || vc0!=vc){
				SharedPreferences.Editor editor=preferences.edit();
				editor.putInt("vc", vc);
				flag++;
				editor.putInt("guide",flag);
				// Committed before GuideActivity starts, so the next call to turn already sees the
				// new values.
				editor.commit();
				intent.setClass(this, GuideActivity.class);
				this.startActivity(intent);
				return;
			}
			intent.setClass(this, RoottaskActivity.class);
			// firstInMeOrder defaults to true, so the scene-selection page opens until false is
			// stored. After that, an empty lastAuthPage opens the scene page, and a stored one
			// opens the auth page with it passed as the "authPage" extra.
			boolean flag_use=preferences.getBoolean("firstInMeOrder", true);
			String lastAuthPage=preferences.getString("lastAuthPage", "");
			if(!flag_use){
				if("".equals(lastAuthPage)){
					intent.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_scene);

				}else{
					intent.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_auth);
					intent.putExtra("authPage", lastAuthPage);
				}
			}else{
				intent.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_scene_select);
			}
			BApp.this.startActivity(intent);
		}catch(Exception e){

		}
	}

	/**
	 * 跳转到认证页面，交由YBHelper处理
	 * @param intent
	 * @param AUTHPAGE
	 */
	public void authPageTurn(Intent intent,String AUTHPAGE){
		YBHelper.authPageTurn(intent,AUTHPAGE,this);
	}

	protected void initBottomMenu(ViewGroup containerll,int bottomMenuTag){
		try{
			// Inflated without a parent; its layout params come from containerll_llp when it is
			// added at the end.
			View rootView=getLayoutInflater().inflate(R.layout.otp_bottom, null);

			RelativeLayout otp_bottom_rl=(RelativeLayout)rootView.findViewById(R.id.otp_bottom_rl);

			LinearLayout otp_bottom_ll=(LinearLayout)rootView.findViewById(R.id.otp_bottom_ll);
			LinearLayout otp_bottom_ll1=(LinearLayout)rootView.findViewById(R.id.otp_bottom_ll1);
			LinearLayout otp_bottom_ll3=(LinearLayout)rootView.findViewById(R.id.otp_bottom_ll3);

			TextView otp_bottom_tv1=(TextView)rootView.findViewById(R.id.otp_bottom_tv1);
			TextView otp_bottom_tv3=(TextView)rootView.findViewById(R.id.otp_bottom_tv3);

			// Both tabs get a transparent background that shows the click color while pressed. The
			// active tab's selector is then replaced by a solid color, so it stays highlighted but
			// loses pressed feedback.
			otp_bottom_ll1.setBackgroundDrawable(BApp.newSelector(this, android.R.color.transparent, R.color.otp_bottom_clickbj, -1, -1));
			otp_bottom_ll3.setBackgroundDrawable(BApp.newSelector(this, android.R.color.transparent, R.color.otp_bottom_clickbj, -1, -1));
			// The spread tag, like any unknown tag, leaves both tabs unhighlighted.
			if(bottomMenuTag==RoottaskActivity.otp_page_tag_auth){
				otp_bottom_ll1.setBackgroundColor(getResources().getColor(R.color.otp_bottom_clickbj));
				otp_bottom_tv1.setTextColor(getResources().getColor(R.color.otp_text_chosen));
			}else if(bottomMenuTag==RoottaskActivity.otp_page_tag_spread){

			}else if(bottomMenuTag==RoottaskActivity.otp_page_tag_more){
				otp_bottom_ll3.setBackgroundColor(getResources().getColor(R.color.otp_bottom_clickbj));
				otp_bottom_tv3.setTextColor(getResources().getColor(R.color.otp_text_chosen));
			}

			// One Intent object is captured by both click handlers, and the settings handler sets
			// its class on each click. REORDER_TO_FRONT brings an existing instance of the target
			// activity forward instead of creating another.
			Intent intent=new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			otp_bottom_ll1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read at click time rather than when the menu is built, so it reflects the
					// latest stored auth page.
					SharedPreferences preferences=getSharedPreferences("guide", Context.MODE_PRIVATE);
					String lastAuthPage=preferences.getString("lastAuthPage", "");
					authPageTurn(intent,lastAuthPage);
				}
			});
			otp_bottom_ll3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					intent.setClass(BApp.this, OtpsetnvActivity.class);
					BApp.this.startActivity(intent);
					MobclickAgent.onEvent(BApp.this, "clickSet");
				}
			});

			// The bottom alignment rule applies only when containerll is a RelativeLayout. If
			// setup throws anywhere, the exception is swallowed and the menu is not added.
			RelativeLayout.LayoutParams containerll_llp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			containerll_llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			containerll.addView(rootView, containerll_llp);
		}catch(Exception e){}
	}

	/**
	 * 退出程序
	 */
	public void exitApp(){
		Intent intent_exit=new Intent();
		// CLEAR_TOP finishes the activities above an existing RoottaskActivity in the task and
		// hands it the exit tag.
		intent_exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent_exit.setClass(this, RoottaskActivity.class);
		intent_exit.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_exit);
		startActivity(intent_exit);
	}

	/**
	 * 返回场景列表页面
	 */
	public void exitToIndex(){
		Intent intent_exit=new Intent();
		intent_exit.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent_exit.setClass(this, RoottaskActivity.class);
		// Differs from exitApp only in the page tag, which sends RoottaskActivity back to the
		// scene list.
		intent_exit.putExtra(RoottaskActivity.OTP_PAGE_TAG_INTENT_NEXT_NAME, RoottaskActivity.otp_page_tag_scene);
		startActivity(intent_exit);
	}

	/**
	 * Swaps the arrow image to its pressed drawable on ACTION_DOWN and back on release or cancel.
	 */
	public class MyOnTouchListener implements View.OnTouchListener{
		ImageView otp_set_iv_jt;
		public MyOnTouchListener(ImageView otp_set_iv_jt){
			this.otp_set_iv_jt=otp_set_iv_jt;
		}
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					otp_set_iv_jt.setBackgroundResource(R.drawable.otp_set_jt0);
					break;
				case MotionEvent.ACTION_DOWN:
					otp_set_iv_jt.setBackgroundResource(R.drawable.otp_set_jt1);
					break;
			}
			// Returns false to leave the touch unconsumed, so the view's own click handling still
			// runs.
			return false;
		}
	}

	protected String dkey="";

	/**
	 * Read once when the activity object is constructed, with no fallback. getSDKVersionNumber
	 * parses the same string but returns 0 on failure.
	 */
	protected int api=Integer.valueOf(Build.VERSION.SDK);

	protected class ClickForIE implements View.OnClickListener{
		String url;
		public ClickForIE(String url){
			this.url=url;
		}

		@Override
		public void onClick(View v) {
			try{
				Uri uri=Uri.parse(url);
				Intent it=new Intent(Intent.ACTION_VIEW,uri);
				// If no app can handle the URI, the exception is swallowed and the click does
				// nothing.
				startActivity(it);
			}catch(Exception e){}
		}
	}

}
