/*
 * Collects a 12-character activation code typed across three fields and submits it through
 * SendDkeyAndSerial on a worker thread. The reply goes to showHandler on the main thread. It reads
 * the shared result and snStr fields and then takes one of three paths: save the binding and open
 * ShowotpActivity, clear stored data and ask for a new code, or explain a network problem.
 * TextForWatcher moves focus to the next field as each one fills, and Back returns to
 * BindModeActivity.
 */
package otp.yb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.AdaptInitActionImpl;
import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.InitDetailUtil;
import com.garrarix.dkey.util.SendDkeyAndSerial;

import ralrinia.baoling.R;

public class  InitbysnActivity extends BApp 
implements GestureDetector.OnGestureListener ,GestureDetector.OnDoubleTapListener,
		View.OnTouchListener {  
	private ViewFlipper mViewFlipper=null;
	private EditText sn1;
	private EditText sn2;
	private EditText sn3;
	private GestureDetector mGestureDetector = null;
	private ImageView arrowImage1;
	private ImageView arrowImage2;
	private ImageView arrowImage3;
	//向服务器提交dkey及sn
	private SendDkeyAndSerial sand_key_serial = new SendDkeyAndSerial();
	// 请求成功时返回的值
	private String result="";
	/**
	 * Lets the worker thread and the anonymous listeners, whose own this is not the activity, pass
	 * the activity to SendDkeyAndSerial and InitAction.
	 */
	private Activity self=this;
	private String snStr="";
	/**
	 * Status returned by saveInitDetailUtil; only "1" counts as a successful binding.
	 */
	private String init="";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullscreen();
		
		setContentView(R.layout.initbysn);
		sn1 = (EditText) findViewById(R.id.bysnmlet1);
		sn2 = (EditText) findViewById(R.id.bysnmlet2);
		sn3 = (EditText) findViewById(R.id.bysnmlet3);
		// sn1 hands focus to sn2 and sn2 to sn3; sn3 has no watcher.
		sn1.addTextChangedListener(new TextForWatcher(sn2));
		sn2.addTextChangedListener(new TextForWatcher(sn3));
		findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				confirm(v);
			}
		});
	}
	
	private void confirm(View v) {
		hideSoftInput(v);
		// With no connection the request is never started and the typed code is kept.
		if (!CheckNet.hasInternet(this)) {
			Toast.makeText(this, "亲，请先设置一下手机网络吖", Toast.LENGTH_SHORT).show();
			return;
		}

		doneByKey();
	}

	private void back() {
		Intent intent = new Intent();
		intent.setClass(this, BindModeActivity.class);
		this.startActivity(intent);
		this.finish();
	}

	@Override
	/**
	 * 确认键提交响应：激活码为12位时在后台线程中提交绑定，否则提示重新输入
	 */
	protected void doneByKey() {
		try {

			// Only the combined length is checked: "1234"+"5678"+"9012" and "12345"+"678"+"9012"
			// both give 12 and are sent, while "1234"+"567"+"" gives 7 and shows the retry dialog.
			snStr = sn1.getText().toString() + sn2.getText().toString()
					+ sn3.getText().toString();
			if (snStr.length() != 12) {
				new AlertDialog.Builder(this)// 绑定失败的提示框
						.setTitle("提示")
						// 弹出框的标题
						.setIcon(android.R.drawable.ic_dialog_info)
						// 设置系统内置图标
						.setMessage("亲，激活码输错啦，请重新输入")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
											int arg1) {
										initText(sn1);
									}
								})
						// 正面按钮
						.show();
			} else {

				initProgressDialog("正在进行绑定，请稍等...");

				// The network call runs off the UI thread, and result is written before the
				// message is posted, so handleMessage reads the new reply.
				new Thread() {
					public void run() {

						result = sand_key_serial.sand_Dkey_Serial(self,snStr);
						showHandler.sendEmptyMessage(0);
					};
				}.start();

			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Created with the activity, so messages run on the main thread; the message itself is ignored
	 * and only result decides the branch.
	 */
	Handler showHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (pd != null)
				pd.dismiss();
			InitDetailUtil initUtil = new InitDetailUtil();

			// Any reply other than "" or the network-error text is saved; those two values skip
			// saving and go to drop_table instead.
			if(!result.equals("")&&!"网络异常，请稍候再试".equals(result)){
				init= initUtil.saveInitDetailUtil(InitbysnActivity.this,result, snStr, getIMEI(), null, null);
				if("1".equals(init)){
					new AlertDialog.Builder(InitbysnActivity.this)//绑定成功的提示框
	    			.setTitle("绑定成功")//弹出框的标题
	    			.setCancelable(false)
	    			.setMessage("亲，绑定成功啦")
	    			.setPositiveButton("确定", new DialogInterface.OnClickListener() {				
	    				@Override
	    				public void onClick(DialogInterface arg0, int arg1) {	
	    					Intent intent2 = new Intent();
	    					intent2.setClass(InitbysnActivity.this, ShowotpActivity.class);
	    					InitbysnActivity.this.startActivity(intent2);
	    					InitbysnActivity.this.finish();
	    				}
	    			})//正面按钮
	    			.show();
				}else{
					// A save status other than "1" clears stored data through InitAction before
					// the failure dialog, and OK empties the fields for a new code.
					initAction.clear(self);
					new AlertDialog.Builder(InitbysnActivity.this)// 绑定失败的提示框
					.setTitle("绑定失败")
					// 弹出框的标题
					.setIcon(android.R.drawable.ic_dialog_info)
					// 设置系统内置图标
					.setMessage("亲，绑定失败了，请刷新网页，获取新的激活码，重新进行绑定，加油")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									initText(sn1);
								}
							})
					// 正面按钮
					.show();
				}
			}else{
				initAction.drop_table(self);
				String s = "亲，绑定失败了，请刷新网页，获取新的激活码，重新进行绑定，加油";
				// For the network-error reply, connectivity is checked again: still online gives
				// the busy text, offline gives the set-up-network text; an empty reply keeps the
				// default ask-for-new-code text.
				if("网络异常，请稍候再试".equals(result)){
					boolean isHN = CheckNet.hasInternet(InitbysnActivity.this);
					if (isHN) {
						s = "亲，系统现在很繁忙呀，请稍候再试";
					}else{
						s = "亲，请先设置好手机网络，然后在进行绑定呀";
					}
				}
				
				new AlertDialog.Builder(InitbysnActivity.this)// 绑定失败的提示框
				.setTitle("绑定失败")
				// 弹出框的标题
				.setIcon(android.R.drawable.ic_dialog_info)
				// 设置系统内置图标
				.setMessage(s)
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								// Fields are emptied only after an empty reply; after a network
								// error the typed code stays so it can be resent.
								if("".equals(result))
									initText(sn1);
							}
						})
				// 正面按钮
				.show();	
			}
			super.handleMessage(msg);
		};
	};
	
	
	private int icount=1;
	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent arg0) {
		
	}
	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}
	@Override 
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}
	private void setArrowIndicator(int icount){
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float arg2, float arg3) {
		boolean flag = false;
		// The counter wraps: at 3 a right-to-left fling gives 4, reset to 1; at 1 a left-to-right
		// fling gives 0, reset to 3. Equal X positions change nothing and return false.
		if(e1.getX()>e2.getX()){//右边动画
			mViewFlipper.setInAnimation(getApplicationContext(), R.anim.push_left_in);
			mViewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_left_out);
			mViewFlipper.showNext();
			icount++;
			flag = true;
		}else if(e1.getX()<e2.getX()){
			mViewFlipper.setInAnimation(getApplicationContext(), R.anim.push_right_in);
			mViewFlipper.setOutAnimation(getApplicationContext(), R.anim.push_right_out);
			mViewFlipper.showPrevious();
			icount--;
			flag = true;
		}
		if(icount<1){
			icount = 3;
		}
		if(icount>3){
			icount = 1;
		}
		setArrowIndicator(icount);
		return flag;
	}
	@Override
	public boolean onDoubleTap(MotionEvent arg0) {
		return true;
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent arg0) {
		return false;
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return mGestureDetector.onTouchEvent(arg1);
	}  
	
	/**
	 * Empties all three fields whatever et is, then focuses et; every caller passes sn1, so entry
	 * restarts at the first field.
	 */
	private void initText(EditText et){
			sn1.setText("");
			sn2.setText("");
			sn3.setText("");
		et.setFocusableInTouchMode(true);
		et.setFocusable(true);
		et.requestFocus();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	// TextWatcher类
	private class TextForWatcher implements TextWatcher {
		EditText et;

		TextForWatcher(EditText et) {
			this.et = et;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only a length of exactly 4 moves focus, so deleting back to 3 or typing a fifth
			// character leaves focus where it is.
			if (s.length() == 4) {
				et.setFocusableInTouchMode(true);
				et.setFocusable(true);
				et.requestFocus();
			}
		}
	}

	
	/**
	 * Used only by showHandler to clear or drop stored binding data after a failed attempt.
	 */
	private InitAction initAction = new AdaptInitActionImpl();
}
