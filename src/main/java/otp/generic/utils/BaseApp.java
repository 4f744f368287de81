/*
 * Base activity for the one-time-password screens: it sizes a circular progress ring and six digit
 * images, shows the code that a subclass's genOtp returns, and refreshes it on a 180 ms timer
 * while the activity is resumed. Subclasses override genOtp and genTimeDif and set isactive.
 * startShowOtp aligns the ring with the clock's position inside the 60 or 30 second window, then
 * hands over to the update runnable, which calls genOtp again each time the window is passed.
 * onStart records which screen is showing in the "guide" preferences, and that tag is sent with
 * the read-aloud analytics event. yyHandler receives playback-end and verification-result
 * messages.
 */
package otp.generic.utils;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.ExitApp;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

import otp.generic.ui.CaiShowotpActivity;
import otp.generic.ui.DGSecShowotpActivity;
import otp.generic.ui.DGZWShowotpActivity;
import otp.generic.ui.LtdqShowotpActivity;
import otp.generic.ui.LxzqShowotpActivity;
import otp.generic.ui.LzyxShowotpActivity;
import otp.generic.ui.RrShowotpActivity;
import otp.help.CircleProgressBar;
import otp.help.CircleProgressBar1;
import otp.utils.BDProperties;
import otp.utils.MediaUtil;
import otp.utils.YBHelper;
import otp.utils.thrdanim.RotationHelper;
import otp.yb.IndexActivity_new;
import otp.yb.ShowotpActivity_new;

import ralrinia.baoling.R;

public class BaseApp extends otp.yb.BApp {

	/**
	 * One static instance shared by every BaseApp subclass for the life of the process.
	 */
	protected static final BDProperties pri = new BDProperties();
	protected CircleProgressBar otp_circleProgressbar;
	protected CircleProgressBar1 otp_circleProgressbar1;
	protected TextView ty_tvinfo2;
	protected LinearLayout otp_rightb_ll;
	protected ImageView otp_ty_num_iv1, otp_ty_num_iv2, otp_ty_num_iv3,
			otp_ty_num_iv4, otp_ty_num_iv5, otp_ty_num_iv6, otp_ty_yy_iv;

	protected RelativeLayout otp_ty_rl_info_sdin;
	protected Button otp_ty_buttinit;
	public RelativeLayout otp_show_rl;
	protected LinearLayout otp_ty_yy_ll;
	protected TextView otp_ty_yy_tv;
	/**
	 * Gates the timer: onResume calls startShowOtp only when a subclass has set this to true.
	 */
	protected boolean isactive = false;
	/**
	 * Scene tag chosen in onStart; it is also the label of the "readOtp" event sent by the voice
	 * button.
	 */
	String lastAuthPage="";

	private MediaUtil mediaUtil;
	private RotationHelper rotateHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MediaUtil is given yyHandler, and the handler's case 0 re-enables the voice button.
		mediaUtil=new MediaUtil(this, yyHandler);
		mediaUtil.initMedias();
	}
	protected void onStart() {
		super.onStart();

		// The first matching screen class picks the analytics label and tag; if none matches,
		// lastAuthPage keeps its previous value and that value is still saved.
		if(this instanceof LtdqShowotpActivity)
		{
			 MobclickAgent.onEvent(this,"enterScene","unicom");
                lastAuthPage="ltdq";
		}else if(this instanceof CaiShowotpActivity)
			 {MobclickAgent.onEvent(this,"enterScene","tenpay");
			 lastAuthPage="cai";}
		 else if(this instanceof RrShowotpActivity)
		 {MobclickAgent.onEvent(this,"enterScene","renren");
		 
		 lastAuthPage="renren";}
		       else if((this instanceof DGSecShowotpActivity))
		        {MobclickAgent.onEvent(this,"enterScene","dgsec");	 
		        lastAuthPage="dgsec";}
		       else if((this instanceof LzyxShowotpActivity))
			        {MobclickAgent.onEvent(this,"enterScene","lzyx");	 
			        lastAuthPage="lzyx";}
		       else if((this instanceof LxzqShowotpActivity))
			        {MobclickAgent.onEvent(this,"enterScene","lxzq");	 
			        lastAuthPage="lxzq";}
		       else if((this instanceof DGZWShowotpActivity))
			        {MobclickAgent.onEvent(this,"enterScene","dgzw");	 
			        lastAuthPage="dgzw";}
		        else if((this instanceof ShowotpActivity_new))
		        {
		        	 MobclickAgent.onEvent(this,"enterScene","alipay");
		        	lastAuthPage=ShowotpActivity_new.tag;
		        }
		// The tag is stored under "guide", private to the app, and read again from there.
		SharedPreferences sharedPreferences = getSharedPreferences("guide", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("lastAuthPage", lastAuthPage);
 		// commit writes synchronously, so the tag is on disk before onStart returns.
 		editor.commit();
		}

	@Override
	protected void onResume() {
		super.onResume();
		if(isactive)
		{
		startShowOtp();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing the pending runnable ends the self-reposting chain; onResume restarts it
		// through startShowOtp.
		handlerCircle.removeCallbacks(update);
	}
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one instead of
		// the one that created the activity.
		setIntent(intent);
	}
	protected void initLeftb() {
    	// If the view is missing, the exception is swallowed and the left button simply gets no
    	// listener.
    	try {

   		 LinearLayout otp_leftb_ll=(LinearLayout) findViewById(R.id.otp_leftb_ll);

   		 otp_leftb_ll.setOnClickListener(new View.OnClickListener() {


					@Override
					public void onClick(View v) {

						Intent intent = new Intent();
						// REORDER_TO_FRONT brings an existing IndexActivity_new instance forward
						// instead of stacking a new one.
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.setClass(BaseApp.this,IndexActivity_new.class);//跳转到下一个界面
						startActivity(intent);


						 MobclickAgent.onEvent(BaseApp.this, "enterSceneManage");


					}
				});






		} catch (Exception e) {
		}
	}
	public void jumpToFirst() {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();//创建Bundle对象
		bundle.putString("fromfor3D", "OtpActivity");//装入数据
		intent.putExtras(bundle);//把Bundle塞入Intent里面
		intent.setClass(this, IndexActivity_new.class);//跳转到下一个界面
		startActivity(intent);
		// api comes from the superclass; the fade transition is applied only at level 11 and
		// above.
		if(api >= 11){

			overridePendingTransition(R.anim.fade, R.anim.hold);

		}

		finish();
	}

	protected void initBottomMenu() {


		otp_show_rl=(RelativeLayout) findViewById(R.id.otp_show_rl);
		// Keeps the drawing cache for animations, so animating this layout does not rebuild the
		// cache each frame.
		otp_show_rl.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);

	}

	protected void initProgress() {
		otp_ty_num_iv1 = (ImageView) findViewById(R.id.otp_ty_num_iv1);
		otp_ty_num_iv2 = (ImageView) findViewById(R.id.otp_ty_num_iv2);
		otp_ty_num_iv3 = (ImageView) findViewById(R.id.otp_ty_num_iv3);
		otp_ty_num_iv4 = (ImageView) findViewById(R.id.otp_ty_num_iv4);
		otp_ty_num_iv5 = (ImageView) findViewById(R.id.otp_ty_num_iv5);
		otp_ty_num_iv6 = (ImageView) findViewById(R.id.otp_ty_num_iv6);

		otp_circleProgressbar = (CircleProgressBar) findViewById(R.id.otp_circleProgressbar);
		// Requires the view with id otp_circleProgressbar to actually be a CircleProgressBar1, or
		// this cast throws; the timer code uses this second reference.
		otp_circleProgressbar1=(CircleProgressBar1) otp_circleProgressbar;
		RelativeLayout.LayoutParams myCircleProgressLayoutParams = (RelativeLayout.LayoutParams) otp_circleProgressbar
				.getLayoutParams();
		int wh[]=getDeviceWH(this);
		int mywh;
		// Sizes from the larger screen dimension, so the result is the same in portrait and
		// landscape. Example: 720x1280 gives 1280*20/44 = 581 px in integer arithmetic.
		if(wh[0]<=wh[1])mywh=wh[1]*20/44;else mywh=wh[0]*20/44;
		myCircleProgressLayoutParams.height = mywh;
		myCircleProgressLayoutParams.width = mywh;
		otp_circleProgressbar.setLayoutParams(myCircleProgressLayoutParams);
		
		int wh1;
		// The digit area is slightly smaller than the ring: 1280*19/44 = 552 px, leaving the ring
		// visible around it.
		if(wh[0]<=wh[1])wh1=wh[1]*19/44;else wh1=wh[0]*19/44;
		
		
		RelativeLayout otp_tenpay_num_rl = (RelativeLayout) findViewById(R.id.otp_ty_num_rl);
		RelativeLayout.LayoutParams otp_ty_num_rl_rp = (RelativeLayout.LayoutParams) otp_tenpay_num_rl
				.getLayoutParams();
		otp_ty_num_rl_rp.height = wh1;
		otp_ty_num_rl_rp.width = wh1;
		otp_tenpay_num_rl.setLayoutParams(otp_ty_num_rl_rp);

		LinearLayout otp_ty_num_ll = (LinearLayout) findViewById(R.id.otp_ty_num_ll);
		RelativeLayout.LayoutParams otp_ty_num_ll_rp = (RelativeLayout.LayoutParams) otp_ty_num_ll
				.getLayoutParams();
		// The row of digits takes five sixths of the digit area: 552*5/6 = 460 px.
		otp_ty_num_ll_rp.width = wh1 * 5 / 6;
		otp_ty_num_ll.setLayoutParams(otp_ty_num_ll_rp);
		
		
		
		

		LinearLayout.LayoutParams otp_ty_num_iv1_lp = (LinearLayout.LayoutParams) otp_ty_num_iv1
				.getLayoutParams();
		// Each digit is a sixth of the row width and 7/5 as tall: 460/6 = 76 px wide and 76*7/5 =
		// 106 px high. All six images then share this one LayoutParams object.
		otp_ty_num_iv1_lp.width = wh1 * 5 / 6 / 6;
		otp_ty_num_iv1_lp.height = otp_ty_num_iv1_lp.width * 7 / 5;
		otp_ty_num_iv1.setLayoutParams(otp_ty_num_iv1_lp);
		otp_ty_num_iv2.setLayoutParams(otp_ty_num_iv1_lp);
		otp_ty_num_iv3.setLayoutParams(otp_ty_num_iv1_lp);
		otp_ty_num_iv4.setLayoutParams(otp_ty_num_iv1_lp);
		otp_ty_num_iv5.setLayoutParams(otp_ty_num_iv1_lp);
		otp_ty_num_iv6.setLayoutParams(otp_ty_num_iv1_lp);

	}

	protected void showOtp(String dkey_tmp) {
		// Needs at least six characters. A shorter string throws at the first missing index and
		// the exception is caught, so earlier digits show their new image and later ones keep the
		// old one. The default genOtp returns "", so nothing changes.
		try {
			otp_ty_num_iv1.setBackgroundResource(getmlotpString(dkey_tmp
					.charAt(0)));
			otp_ty_num_iv2.setBackgroundResource(getmlotpString(dkey_tmp
					.charAt(1)));
			otp_ty_num_iv3.setBackgroundResource(getmlotpString(dkey_tmp
					.charAt(2)));
			otp_ty_num_iv4.setBackgroundResource(getmlotpString(dkey_tmp
					.charAt(3)));
			otp_ty_num_iv5.setBackgroundResource(getmlotpString(dkey_tmp
					.charAt(4)));
			otp_ty_num_iv6.setBackgroundResource(getmlotpString(dkey_tmp
					.charAt(5)));
		} catch (Exception e) {
		}
	}

	protected void initYuYinBoBao() {

		otp_ty_yy_ll = (LinearLayout)findViewById(R.id.otp_ty_yy_ll);
		otp_ty_yy_iv = (ImageView) findViewById(R.id.otp_ty_yy_iv);
		otp_ty_yy_tv = (TextView) findViewById(R.id.otp_ty_yy_tv);
		otp_ty_yy_ll.setVisibility(View.VISIBLE);

		otp_ty_yy_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// 按钮失效
				otp_ty_yy_ll.setEnabled(false);
				otp_ty_yy_iv.setBackgroundResource(R.drawable.otp_yyicon1);
				otp_ty_yy_tv.setTextColor(getResources().getColor(
						R.color.otp_title_bj));

				// dkey is the code currently shown, as last set by startShowOtp or the update
				// runnable.
				mediaUtil.startMedias(dkey, getSDKVersionNumber());

				 MobclickAgent.onEvent(BaseApp.this, "readOtp",lastAuthPage);
			}
		});

	}
	
	
	protected void initBottomInfo(String otpStr, String sn,String sceneId) {
		// The default text applies to any sceneId not matched below, including null.
		String strinfo = "● "+otpStr+"\n● 请输入屏幕上方显示的六位动态口令"+"\n● 请输入序列号 "+sn+"\n● 完成绑定";
    	if("cai".equals(sceneId)){
    	 strinfo = "● 访问财付通  www.tenpay.com 进入安全中心"+"\n● 选择绑定手机密令 "+"\n● 请输入序列号 "+sn+"\n"+"● 请输入屏幕上方显示的六位动态口令 "+"\n● 完成绑定";	    		
	    	}else if("dgsec".equals(sceneId)){
	    		 strinfo = "● 请登陆东莞证券财富通交易客户端-手机密令"+"\n● 在对应空白栏输入序列号"+sn+"与上方6位动态密码"+"\n● 点击确认,完成绑定操作";
	    	}else if("lxzq".equals(sceneId)){
	    		 strinfo = "● 联讯同花顺（高端版）交易客户端-手机密令"+"\n● 在对应空白栏输入序列号"+sn+"与上方6位动态密码"+"\n● 点击确认,完成绑定操作";
	    	}else if("lzyx".equals(sceneId)){
	    		strinfo = "● 请访问 id.ourgame.com/scenter/sl.do"+"\n● 使用最高级密保进行安全验证"+"\n● 请输入序列号 "+sn+"\n● 请输入屏幕上方显示的六位动态口令 "+"\n● 完成绑定";	
	    	}else if("dgzw".equals(sceneId)){
	    		strinfo = "● 请访问sjdt.dg.cn"+"\n● 请按照步骤进行用户自助绑定"+"\n● 绑定过程中您需要的序列号是"+sn+"\n● 完成绑定";
	    	}
		// ty_tvinfo2 is not assigned in this class, so a subclass must set it before calling this
		// method, or setText throws.
		ty_tvinfo2.setText(strinfo);
		
		
		LinearLayout otp_ty_for_click_top_ll = (LinearLayout) findViewById(R.id.otp_ty_forclick_top_ll);
		LinearLayout otp_ty_for_click_bottom_ll = (LinearLayout)findViewById(R.id.otp_ty_forclick_bottom_ll);
		final ImageView otp_ty_bind_info_jt_iv = (ImageView) findViewById(R.id.otp_tybindinfo_jt_iv);
		final RelativeLayout otp_ty_bind_info_rl1 = (RelativeLayout) findViewById(R.id.otp_tybindinfo_rl1);
		final LinearLayout otp_ty_bind_info_ll1 = (LinearLayout) findViewById(R.id.otp_tybindinfo_ll1);
		
		final SharedPreferences sharedPreferences = getSharedPreferences("guide", MODE_PRIVATE);
		// Defaults to true, so the help text starts expanded until the user collapses it once; the
		// choice persists across launches.
		boolean isShow = sharedPreferences.getBoolean("isBInfoShow", true);
		
		if(!isShow){ // 首先判断底部提示信息显示状态,如果关闭, 调整显示样式.
			otp_ty_bind_info_rl1.setVisibility(View.INVISIBLE);
			otp_ty_bind_info_ll1.setVisibility(View.VISIBLE);
			otp_ty_for_click_top_ll.setVisibility(View.GONE);
			otp_ty_for_click_bottom_ll.setVisibility(View.VISIBLE);
			otp_ty_bind_info_jt_iv.setBackgroundResource(R.drawable.otp_bindinfo_jt0);
		
		}else{
			otp_ty_for_click_bottom_ll.setVisibility(View.GONE);			
		}
		otp_ty_for_click_top_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Slides the text down by its own height; the visibility swap happens only when
				// the 150 ms animation ends.
				TranslateAnimation translateAnimation = new TranslateAnimation(
				0,0,0,ty_tvinfo2.getHeight());
				//3动画监听事件   
				translateAnimation.setAnimationListener(new Animation.AnimationListener(){  
				    @Override  
				    public void onAnimationEnd(Animation arg0) {  
				        //动画结束时收起详细信息区域
				    	otp_ty_bind_info_rl1.setVisibility(View.INVISIBLE);
						otp_ty_bind_info_ll1.setVisibility(View.VISIBLE);
				    }  
				   @Override  
				   public void onAnimationRepeat(Animation animation) {}  
				   @Override  
				   public void onAnimationStart(Animation animation) {}} 
				);  
				//3如果不设置会出现移动后又跳回原来位置一闪而过的情况  
				translateAnimation.setFillAfter(true);  
				//3位移动动画效果时长时间  
				translateAnimation.setDuration(150);  
				//3启动动画效果  
				otp_ty_bind_info_rl1.startAnimation(translateAnimation); 
				otp_ty_for_click_top_ll.setVisibility(View.GONE);
				otp_ty_for_click_bottom_ll.setVisibility(View.VISIBLE);		
				otp_ty_bind_info_jt_iv.setBackgroundResource(R.drawable.otp_bindinfo_jt0);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// Saving false makes the next initBottomInfo call open in the collapsed layout.
				editor.putBoolean("isBInfoShow", false);  //收起时
		 		editor.commit();
			}
		});
		otp_ty_for_click_bottom_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TranslateAnimation translateAnimation = new TranslateAnimation(
						0,0,ty_tvinfo2.getHeight(),0);
						//3动画监听事件   
						translateAnimation.setAnimationListener(new Animation.AnimationListener(){  
						    @Override  
						    public void onAnimationEnd(Animation arg0) {  
						      
						    }  
						   @Override  
						   public void onAnimationRepeat(Animation animation) {}  
						   @Override  
						   public void onAnimationStart(Animation animation) {
							   otp_ty_bind_info_rl1.setVisibility(View.VISIBLE);
		 						otp_ty_bind_info_ll1.setVisibility(View.INVISIBLE);
							   
						   }
						 
						});  
						//3如果不设置会出现移动后又跳回原来位置一闪而过的情况  
						translateAnimation.setFillAfter(true);  
						//3位移动动画效果时长时间  
						translateAnimation.setDuration(150);  
						//3启动动画效果  
						otp_ty_bind_info_rl1.startAnimation(translateAnimation);
				otp_ty_for_click_bottom_ll.setVisibility(View.GONE);	
				otp_ty_for_click_top_ll.setVisibility(View.VISIBLE);
				otp_ty_bind_info_jt_iv.setBackgroundResource(R.drawable.otp_bindinfo_jt1);
				
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("isBInfoShow", true);  //展开时
		 		editor.commit();
			}
		});		
	}

	protected boolean isActive(String appName,String sceneId) {
		boolean getActiveMsg=false;
		try {
			// Only "pay_tongyong" is checked; any other appName, or an exception from YBHelper,
			// yields false.
			if ("pay_tongyong".equals(appName))
				getActiveMsg = YBHelper.isActiveForTY(this,sceneId);
		} catch (Exception e) {
		}
		return getActiveMsg;
	}

	protected void goInit(String appName, String sceneId) {
		if(!CheckNet.hasInternet(this)){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("请先设置手机网络。");
			builder.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 跳转到系统的网络设置界面
					Intent intent = null;
					// 先判断当前系统版本
					if (Build.VERSION.SDK_INT > 10) { // 3.0以上
						intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName comp = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(comp);
						intent.setAction("android.intent.action.VIEW");
					}
					startActivity(intent);
				}
			}).create();
			builder.setNeutralButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					}).create();
			builder.show();
		}else{
			// With a network present, initialisation runs through InitUtil using the device IMEI
			// and version string from the superclass.
			InitUtil initUtil = new InitUtil(this, appName, sceneId,
					getIMEI(), getVersionStr());
			initUtil.initFromServer();
		}
	}

	protected int getmlotpString(char item) {
		// Any character other than '0' to '9' falls back to the zero image.
		int myreturn = R.drawable.mo_otp0;
		switch (item) {
		case '0':
			myreturn = R.drawable.mo_otp0;
			break;
		case '1':
			myreturn = R.drawable.mo_otp1;
			break;
		case '2':
			myreturn = R.drawable.mo_otp2;
			break;
		case '3':
			myreturn = R.drawable.mo_otp3;
			break;
		case '4':
			myreturn = R.drawable.mo_otp4;
			break;
		case '5':
			myreturn = R.drawable.mo_otp5;
			break;
		case '6':
			myreturn = R.drawable.mo_otp6;
			break;
		case '7':
			myreturn = R.drawable.mo_otp7;
			break;
		case '8':
			myreturn = R.drawable.mo_otp8;
			break;
		case '9':
			myreturn = R.drawable.mo_otp9;
			break;
		}
		return myreturn;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean myreturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is always consumed here and handed to ExitApp; every other key goes to the
			// default handling.
			ExitApp.exitUtil(this, this);
			myreturn = true;
			break;

		default:
			myreturn = super.onKeyDown(keyCode, event);
			break;
		}
		return myreturn;

	}

	
	protected Handler yyHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The progress dialog pd is dismissed for every message, whatever its what code.
			if (pd != null)
				pd.dismiss();
			switch (msg.what) {
			case 0:

				otp_ty_yy_ll.setEnabled(true);
				otp_ty_yy_iv.setBackgroundResource(R.drawable.otp_yyicon0);
				otp_ty_yy_tv.setTextColor(getResources().getColor(
						R.color.otp_yy_text));
				break;

			case 4:
				String result = msg.getData().getString("r");
				String strMsg="验证失败，请手动输入验证。";
				// A missing "r" result is shown as error code 2. Known codes 1, 3 and 5 are
				// appended to the message; any other code gets the failure text alone.
				if (result == null||"2".equals(result)) {
					strMsg += "错误码：2。";
				 Toast.makeText(BaseApp.this, strMsg,Toast.LENGTH_LONG)
					.show();
				} else if ("0".equals(result)) {
					strMsg = "成功验证。";
				 Toast.makeText(BaseApp.this, strMsg,Toast.LENGTH_SHORT)
					.show();
				} else {
					if ("5".equals(result)) {
						result = "5";
					} else if ("3".equals(result)) {
						result = "3";
					} else if ("1".equals(result)) {
						result = "1";
					} else {
						result = "";
					}
					// 未知结果码时不附加错误码
					if (result.length() > 0) {
						strMsg += "错误码：" + result + "。";
					}
					 Toast.makeText(BaseApp.this, strMsg,Toast.LENGTH_LONG)
					 .show();
				}
				// Still inside case 4: the activity closes after any verification result, success
				// or failure.
				finish();
			}
			super.handleMessage(msg);
		}
	};
	protected float maxProgress1 = 60 * 1000;
	protected float myProgress1 = 0;
	protected Handler handlerCircle=new Handler();
	/**
	 * Timer period in milliseconds; both the repost delay and the per-tick progress step are
	 * derived from it.
	 */
	private int timeper=180;
	private float myProgress1Per=0;	
	/**
	 * Makes the first run only schedule the next tick, so the ring is not advanced on the same
	 * call that initialised it.
	 */
	private boolean ticked=false;
	protected Runnable update=new Runnable(){
        public void run() {
        	if(!ticked){
        		ticked=true;
            }else{
            	// Example with a 60 s window: at 59.9 s myProgress1 is 59900; one tick makes it
            	// 60080, and the next tick exceeds 60000, generates a new code and carries over 80
            	// ms.
            	if ((myProgress1) > maxProgress1) {
            		dkey = genOtp();
    				showOtp(dkey);
    				myProgress1=myProgress1 - maxProgress1;
    		   		otp_circleProgressbar1.setInitProgress(myProgress1, timeper);
    			}else {
    				myProgress1=myProgress1 + myProgress1Per;
    	    		otp_circleProgressbar1.setPerProgress();
    			}
            }
        	//线程的两次延时间隔
        	handlerCircle.postDelayed(update, timeper);
	    }
	};

	
	/**
	 * Default returns "", which showOtp ignores; subclasses supply the real code.
	 */
	protected String genOtp(){ 
		return ""; 
	}
	
	/**
	 * Offset subtracted from the device clock before the window position is computed; the default
	 * is 0.
	 */
	protected long genTimeDif(){
		return 0;
	}
	protected void startShowOtp(){
		dkey=genOtp();
		showOtp(dkey);
		
		long nowtime=System.currentTimeMillis()-genTimeDif();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(nowtime);
		int msecond=cal.get(Calendar.MILLISECOND);
		int second = cal.get(Calendar.SECOND);

		// Only 60 s and 30 s windows set a start position; for any other maxProgress1 the previous
		// myProgress1 is kept. Example: 12:00:47.300 with a 30 s window gives (47-30)*1000+300 =
		// 17300.
		if(maxProgress1 == 60*1000){
			myProgress1 = second * 1000+msecond ;
		}else if(maxProgress1 == 30*1000){

			if(second<30){
				myProgress1 = second * 1000+msecond ;
			}else{
				myProgress1 = (second-30) * 1000+msecond ;
			}	
		}
		
		otp_circleProgressbar1.setMaxProgress(maxProgress1);	
		otp_circleProgressbar1.setInitProgress(myProgress1,timeper);
		// Works out to timeper, 180 ms of progress per tick, so the ring advances in step with
		// wall time.
		myProgress1Per=maxProgress1/(maxProgress1/timeper);
		ticked=false;
		// Running update directly starts the chain; each run reposts itself every timeper ms until
		// onPause removes it.
		update.run();
		
		
	}
	

	@Override
	protected void onDestroy() {
		// Tells MediaUtil to stop before the activity goes away, so voice playback does not go on
		// after the screen is destroyed.
		mediaUtil.setStop(true);

		super.onDestroy();

	}

}
