/*
 * Either checks or sets a lock pattern, depending on the "validation" extra. In check mode, a
 * pattern that checkPattern scores as 1 opens OtpsetPassnvActivity, or calls turn() when
 * "isfromStart" is set, and then finishes. In set mode the user draws a pattern of at least four
 * cells twice; gestureString holds the first drawing. A matching second drawing saves the pattern,
 * clears "init_pwd" and finishes. The forgot-password link works only when started with
 * isfromStart and a stored "yunMail"; a RESULT_OK from ResetpassActivity calls turn() and
 * finishes.
 */
package otp.yb.set;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import otp.yb.BApp;
import otp.yb.set.LockPatternView.Cell;
import otp.yb.set.LockPatternView.DisplayMode;
import otp.yb.set.LockPatternView.OnPatternListener;

import ralrinia.baoling.R;

public class OtpsetGestureActivity extends BApp {
	private TextView otp_set_gesture_tv1;
	private LockPatternView lockPatternView;
	private LockPatternUtils lockPatternUtils;
	/**
	 * The first drawing in set mode, null until accepted; it stays set after a mismatch, so only
	 * the confirmation drawing must be redone.
	 */
	private String gestureString;
	private boolean validation=false;
	private boolean isfromStart=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.otpset_gesture);
		// Missing extras leave both flags false, which selects set mode.
		try{
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				validation = bundle.getBoolean("validation",false);
				isfromStart = bundle.getBoolean("isfromStart",false);
			}
		}catch(Exception e){
		}
		
		TextView otp_inpass_fgt_tv=(TextView)findViewById(R.id.otp_inpass_fgt_tv);
		SharedPreferences sharedPreferences = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
		String yunMail = sharedPreferences.getString("yunMail", "");
		// Both conditions are needed; otherwise the link is removed from layout with GONE.
		if(isfromStart&&(yunMail!=null&&!"".equals(yunMail))){
			otp_inpass_fgt_tv.setText(Html.fromHtml("<u>忘记密码？</u>"));
			otp_inpass_fgt_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!CheckNet.hasInternet(OtpsetGestureActivity.this)){
						Toast.makeText(OtpsetGestureActivity.this, "联网失败，请检查手机网络", Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent();
						intent.setClass(OtpsetGestureActivity.this, ResetpassActivity.class);
						startActivityForResult(intent,1);
						MobclickAgent.onEvent(OtpsetGestureActivity.this, "clickFindPw");
					}
				}
			});
		}else{
			otp_inpass_fgt_tv.setVisibility(View.GONE);
		}
		
		
		otp_set_gesture_tv1 = (TextView) findViewById(R.id.otp_set_gesture_tv1);
		lockPatternView = (LockPatternView) findViewById(R.id.otp_set_gesture_lpv_lock); 
		lockPatternUtils = new LockPatternUtils(this);
		// 添加图案密码监听器
		lockPatternView.setOnPatternListener(new OnPatternListener() {
			
			@Override
			public void onPatternStart() {
			}
			
			@Override
			public void onPatternDetected(List<Cell> pattern) {
				if(validation){
					// Only a return value of exactly 1 counts as a match; anything else marks the
					// drawing wrong and lets the user retry.
					if(lockPatternUtils.checkPattern(pattern)!=1){
						lockPatternView.setDisplayMode(DisplayMode.Wrong);
						otp_set_gesture_tv1.setText("图案错误，请重新绘制");
						otp_set_gesture_tv1.setTextColor(getResources().getColor(R.color.gesture_redpath));
					}else{
						if(!isfromStart){
							Intent intent = new Intent();
							intent.setClass(OtpsetGestureActivity.this, OtpsetPassnvActivity.class);
							startActivity(intent);
						}else{
							turn();
						}						
						// The activity finishes after a match whichever branch ran.
						finish();
						MobclickAgent.onEvent(OtpsetGestureActivity.this, "inputGesture");
					}					
				}else{
					if (gestureString == null) {
						// For example, a three-cell drawing is rejected and gestureString stays
						// null, so the next drawing is again treated as the first.
						if(pattern==null||pattern.size()<4){
							lockPatternView.setDisplayMode(DisplayMode.Wrong);
							otp_set_gesture_tv1.setText("至少连接4个点，请重新绘制");
							otp_set_gesture_tv1.setTextColor(getResources().getColor(R.color.gesture_redpath));
						}else{
							gestureString = LockPatternUtils.patternToString(pattern);
							otp_set_gesture_tv1.setText("请再次绘制手势图案");
							otp_set_gesture_tv1.setTextColor(getResources().getColor(R.color.otp_text_bindinfo));
							// The view is cleared so the confirming drawing starts on an empty
							// grid.
							lockPatternView.clearPattern();
						}
					} else {
						String gestureString1 = LockPatternUtils.patternToString(pattern);
						// On a mismatch gestureString is kept, so the next drawing is compared
						// against the same first pattern.
						if (gestureString.equals(gestureString1) == false) {
							lockPatternView.setDisplayMode(DisplayMode.Wrong);
							otp_set_gesture_tv1.setText("两次绘制的不一致，请重新绘制");
							otp_set_gesture_tv1.setTextColor(getResources().getColor(R.color.gesture_redpath));
						} else {
							lockPatternUtils.saveLockPattern(pattern);
							// Input is disabled so no further drawing is handled before the
							// activity finishes.
							lockPatternView.disableInput();
							otp_set_gesture_tv1.setText("手势图案设置成功");
							otp_set_gesture_tv1.setTextColor(getResources().getColor(R.color.otp_text_bindinfo));
							SharedPreferences sp = getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
							Editor editor = sp.edit();
							// Once the gesture is saved, the stored startup password hash is
							// overwritten with an empty string.
							editor.putString("init_pwd", "");
							editor.commit();
							Toast.makeText(OtpsetGestureActivity.this, "设置成功",Toast.LENGTH_SHORT).show();
							OtpsetGestureActivity.this.finish();
							MobclickAgent.onEvent(OtpsetGestureActivity.this, "setGestureSucc");

						}
					}
				}		
			}
			
			@Override
			public void onPatternCleared() {			
			}

			@Override
			public void onPatternCellAdded(List<Cell> pattern) {
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		try{
			super.onActivityResult(requestCode, resultCode, data);
			// Request code 1 is the one used by the forgot-password link; other results are
			// ignored and exceptions swallowed.
			if(requestCode== 1){
				if(resultCode==RESULT_OK){
					turn();
					OtpsetGestureActivity.this.finish();
				}
			}
		}catch(Exception e){
			
		}
	
	}
}
