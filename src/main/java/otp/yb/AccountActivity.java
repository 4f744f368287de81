/*
 * Runs an account-binding flow behind a progress dialog. onCreate stores the "userid" extra in a
 * ZhiBean and starts a TokenThread with no token. handlePayResult takes a payment result string,
 * pulls a token out of it and starts a second TokenThread with that token. The progressDialog
 * field is shared state: each step that starts work assigns a new dialog to it, and
 * dismissProgressDialog closes and clears it. Back always returns to ShowotpActivity.
 */
package otp.yb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.quamero.Bean.ZhiBean;

import otp.help.alixpay.BaseHelper;
import otp.utils.https.AlipayMapi;

import ralrinia.baoling.R;

public class AccountActivity extends BaseApp {
    ImageView avatarView;
    protected int retryCount = 0;
    protected int attemptCount = 0;
    protected int pollCount = 0;
    protected int stateCode  = 0;
    
    ZhiBean accountItem;
    
    AlipayMapi accountService;
    ZhiBean pendingAccount;
  

    ProgressDialog progressDialog = null;

    /**
     * Captured when the activity object is constructed and sent back as the "tag" extra on Back.
     */
    private String defaultTag = AdapterAlipayActivity_new.tag;
    
    Handler handler = new AccountHandler(this);

    /**
     * Static, so callers pass the activity in. Clearing the field makes a second call do nothing,
     * and exceptions from dismiss are only printed.
     */
    static void dismissProgressDialog(AccountActivity activity) {
        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 支付成功时取出 token 并在后台线程中提交
    static void handlePayResult(AccountActivity activity, String result) {
        try {
            // Only the 9000 status goes on to binding. Any other result, including null, returns
            // without showing anything.
            if (result != null && result.contains("resultStatus={9000}")) {
                // Takes the text between token=" (7 characters, hence the +7) and the next "}; for
                // example, ...token="ab12"} gives ab12. If either marker is missing, indexOf
                // returns -1 and substring throws, which leads to the failure dialog below.
                String token = result.substring(result.indexOf("token=\"") + 7, result.indexOf("\"}"));
                activity.progressDialog = BaseHelper.showProgress(activity, null, "正在绑定...", false, true);
                new TokenThread(activity, token).start();
            }
        } catch (Exception e) {
            BaseHelper.showDialog(activity, "提示", "绑定失败", R.drawable.infoicon);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Checks the Alipay account of extra "userid" with the service; the handler then asks the
     * secure plug-in to sign it in, and its reply brings the token.
     */
    void initView() {
        accountService = new AlipayMapi();
        accountItem = new ZhiBean();
        accountItem.setUserid(getIntent().getStringExtra("userid"));
        // The dialog is stored in the shared field so dismissProgressDialog can close it later.
        progressDialog = BaseHelper.showProgress(this, null, "绑定条件检查...", false, true);
        // This is the same thread class handlePayResult uses, started here without a token.
        new TokenThread(this, null).start();
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {// 设置按键监听，由按键Back结束当前Activity
        boolean isKillProcess = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	Intent intent = new Intent();
    		Bundle bundle = new Bundle();
    		bundle.putString("tag", defaultTag);
    		intent.putExtras(bundle);
    		intent.setClass(AccountActivity.this, ShowotpActivity.class);
    		startActivity(intent);
    		// finish takes this screen off the back stack, so leaving ShowotpActivity does not
    		// come back here.
    		finish();
            isKillProcess = true;
        } else {
            isKillProcess = super.onKeyDown(keyCode, event);
        }
        return isKillProcess;
    }
}
