package otp.yb;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.data.model.TradeRecord;
import otp.service.AccountService;
import otp.task.dialog.DialogUtils;
import otp.utils.TagConstants;

public class AccountActivity extends BaseApp {
    ImageView avatarView;
    protected int retryCount = 0;
    protected int attemptCount = 0;
    protected int pollCount = 0;
    protected int stateCode  = 0;
    
    TradeRecord accountItem;
    
    AccountService accountService;
    TradeRecord pendingAccount;
  

    ProgressDialog progressDialog = null;

    private String defaultTag = TagConstants.DEFAULT_TAG;
    
    Handler handler = new AccountHandler(this);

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
            if (result != null && result.contains("resultStatus={9000}")) {
                String token = result.substring(result.indexOf("token=\"") + 7, result.indexOf(""));
                activity.progressDialog = DialogUtils.showProgress(activity, "");
                new TokenThread(activity, token).start();
            }
        } catch (Exception e) {
            DialogUtils.showMessage(activity, "", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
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
    		finish();
            isKillProcess = true;
        } else {
            isKillProcess = super.onKeyDown(keyCode, event);
        }
        return isKillProcess;
    }
}
