/*
 * Collects a feedback message and a contact string and submits them through the feedback agent's
 * default conversation. onCreate builds the screen and prefills the contact field from the agent's
 * stored user info. A button click checks connectivity and non-blank text before starting FbTask.
 * FbTask shows a progress dialog, then on a worker thread rebuilds the user info (contact map plus
 * a remark map of time, OS, versions, channel, IMEI and phone number), stores it on the agent,
 * adds the message as a user reply and calls sync(). onPostExecute then dismisses the dialog and
 * either finishes the activity or reports failure.
 */
package otp.yb.set;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Conversation.SyncListener;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import otp.utils.AndroidUtil;
import otp.yb.BApp;

import ralrinia.baoling.R;

public class FkActivity extends BApp {
	/**
	 * Key under which the contact text is read back when prefilling and written when submitting,
	 * so both sides use the same map entry.
	 */
	private static final String KEY_UMENG_CONTACT_INFO_PLAIN_TEXT = "plain";
	private Conversation defaultConversation;
	private FeedbackAgent agent;
	private EditText otp_fd_ed;
	private EditText otp_fd_ed1;
	private String os = "Android";
	private String os_version;
	private String app_version;
	private String channel;
	private String imei;
	private String phoneNumber;
	/**
	 * Time stamp format for the "time" remark: 24-hour clock, second precision.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		// The agent and its default conversation are set up here, before any FbTask can run,
		// because doInBackground and sync() both read these fields.
		agent = new FeedbackAgent(this);
		defaultConversation = agent.getDefaultConversation();
		otp_fd_ed = (EditText) findViewById(R.id.otp_fd_ed);
		otp_fd_ed1 = (EditText) findViewById(R.id.otp_fd_ed1);
		Button otp_fb_btn=(Button)findViewById(R.id.otp_fb_btn);
		otp_fb_btn.setBackgroundDrawable(newSelector(FkActivity.this, R.drawable.otp_btn_blue0, R.drawable.otp_btn_blue1, -1, -1));
		// The prefill is best effort: if the user info or its contact map is absent, the exception
		// is swallowed and the field stays empty.
		try{
			UserInfo userInfo = agent.getUserInfo();
			Map<String, String> contactMap = userInfo.getContact();
			String contact = contactMap.get(KEY_UMENG_CONTACT_INFO_PLAIN_TEXT);
			otp_fd_ed1.setText(contact);
		}catch(Exception e){
			
		}
		otp_fb_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connectivity is checked before the text, so with no network the user sees the
				// network toast even if the message is blank.
				if(!CheckNet.hasInternet(FkActivity.this)){
					Toast.makeText(FkActivity.this, "网络错误。", Toast.LENGTH_SHORT).show();
				}else{
					String remark_info = otp_fd_ed.getEditableText().toString().trim();
					// The text is trimmed first, so a message of only spaces counts as empty and
					// no task is started.
					if("".equals(remark_info)){
						Toast.makeText(FkActivity.this, "请输入反馈内容。", Toast.LENGTH_SHORT).show();
					}else{
						new FbTask().execute();
						MobclickAgent.onEvent(FkActivity.this, "sendFeedback");
					}
				}		
			}
		});
		MobclickAgent.onEvent(this, "feedback");
	}

	/**
	 * Yields true unless any step in doInBackground throws.
	 */
	protected class FbTask extends AsyncTask<Void, Boolean, Boolean>{
		@Override
		protected void onPreExecute() {
			try{
				initProgressDialog("正在提交，请稍候...");
			}catch (Exception e) {
			}

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// Gives the worker thread a looper if it has none, so calls made here that expect one
			// do not fail.
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			boolean bret = true;
			try {
				String contact_info;
				UserInfo userInfo=agent.getUserInfo();
				// Null user info or a null contact map is replaced with a fresh object, so a
				// first-time user still gets a contact entry.
				if(userInfo==null){
					userInfo=new UserInfo();
				}
				Map<String, String> contactMap = userInfo.getContact();
				if(contactMap == null){
					contactMap = new HashMap<String, String>();
					
				}
				// The contact text is sent untrimmed and may be empty; it overwrites any earlier
				// value under the same key.
				contact_info=otp_fd_ed1.getEditableText().toString();
				contactMap.put(KEY_UMENG_CONTACT_INFO_PLAIN_TEXT, contact_info);
				userInfo.setContact(contactMap );
				
				Map<String, String> remarkMap = userInfo.getRemark();
				if(remarkMap == null){
				 	remarkMap = new HashMap<String, String>();
				}
			
				// Device and app details are refreshed on every submission and kept in these
				// fields as well as in the remark map.
				os_version = AndroidUtil.getVersion();
				app_version = getVersionStr();
				channel = AndroidUtil.getChannel(FkActivity.this);
				imei = AndroidUtil.getImei(FkActivity.this);
				phoneNumber = AndroidUtil.getPhoneNumber(FkActivity.this);
				
				remarkMap.put("time", sdf.format(new Date()));
				remarkMap.put("os",os);
				remarkMap.put("os_version", os_version);
				remarkMap.put("app_version",app_version);
				remarkMap.put("channel",channel);
				remarkMap.put("imei",imei);
				remarkMap.put("phoneNumber", phoneNumber);

			    userInfo.setRemark(remarkMap);
				// The completed user info is stored on the agent before the reply is added and
				// synced.
				agent.setUserInfo(userInfo);
				

				// Unlike the click check, the message is sent untrimmed.
				String remark_info = otp_fd_ed.getEditableText().toString();
				defaultConversation.addUserReply(remark_info);				
				// The sync listener's callbacks are empty, so bret reflects only whether these
				// calls threw.
				sync();
			} catch (Exception e) {
				bret = false;
			}

			return bret;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (pd != null) {
				pd.dismiss();
			}
			// On failure the activity stays open with both fields intact, so the user can retry.
			if (result) {
				Toast.makeText(FkActivity.this, "反馈成功，谢谢。",
						Toast.LENGTH_SHORT).show();
				FkActivity.this.finish();
			} else {
				Toast.makeText(FkActivity.this, "反馈失败，请稍候再试。",
						Toast.LENGTH_SHORT).show();
			}
		}

		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}
	
	/**
	 * Starts a sync of the default conversation; the listener ignores both sent user replies and
	 * received developer replies.
	 */
	void sync() {
		SyncListener listener = new SyncListener() {
			@Override
			public void onSendUserReply(List<Reply> replyList) {
			}
			@Override
			public void onReceiveDevReply(List<DevReply> replyList) {
				
			} 


		};
		defaultConversation.sync(listener);
	}
}
