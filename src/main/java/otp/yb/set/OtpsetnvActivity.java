/*
 * Builds a settings menu whose rows each get a pressed-state background, a touch listener bound to
 * that row's arrow image, and a click action. Most rows open another screen, a call dialog, the
 * market listing or a share sheet. Time calibration and update checks run on worker threads and
 * report back through myHandler by message code. That handler runs on the main thread, shows the
 * result dialog, and then dismisses pd. Sync results pass from the worker to the handler through
 * the timeMap field, so the field must be written before message 3 is sent.
 */
package otp.yb.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.ExitApp;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import otp.extend.umeng.UmengUtils;
import otp.help.IndexAHelp;
import otp.help.TimesynHelp;
import otp.utils.YBHelper;
import otp.yb.BApp;

import ralrinia.baoling.R;

public class OtpsetnvActivity extends BApp {

    /**
     * Sync result: keys are app names (String), values are Boolean success flags. It is written by
     * the calibration thread and read only in handler case 3, where null is reported as a failed
     * calibration.
     */
    private Map timeMap = null;
    private IndexAHelp indexAHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.otpset_new);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // myHandler is a field initializer, so it already exists when onCreate runs; the helper
        // keeps it so its update thread can post back to this screen.
        indexAHelp = new IndexAHelp(this, this, myHandler);

        // One arrow image per row, in row order; each is passed to the MyOnTouchListener of the
        // matching row.
        ImageView otp_set_iv_jt1 = (ImageView) findViewById(R.id.otp_set_iv_jt1);
        ImageView otp_set_iv_jt2 = (ImageView) findViewById(R.id.otp_set_iv_jt2);
        ImageView otp_set_iv_jt3 = (ImageView) findViewById(R.id.otp_set_iv_jt3);
        ImageView otp_set_iv_jt4 = (ImageView) findViewById(R.id.otp_set_iv_jt4);
        ImageView otp_set_iv_jt5 = (ImageView) findViewById(R.id.otp_set_iv_jt5);
        ImageView otp_set_iv_jt6 = (ImageView) findViewById(R.id.otp_set_iv_jt6);
        ImageView otp_set_iv_jt7 = (ImageView) findViewById(R.id.otp_set_iv_jt7);
        ImageView otp_set_iv_jt8 = (ImageView) findViewById(R.id.otp_set_iv_jt8);
        ImageView otp_set_iv_jt9 = (ImageView) findViewById(R.id.otp_set_iv_jt9);

        // 密码保护
        RelativeLayout otp_set_rl1 = (RelativeLayout) findViewById(R.id.otp_set_rl1);
        otp_set_rl1.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl1.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt1));
        otp_set_rl1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(OtpsetnvActivity.this, "clickLaunchPassWord");
                Intent intent = new Intent();
                LockPatternUtils lockPatternUtils = new LockPatternUtils(OtpsetnvActivity.this);
                // Picks the screen in priority order: a stored gesture pattern opens the gesture
                // screen in validation mode; otherwise a stored startup password opens the
                // password check; otherwise the password setup screen opens.
                String gestureString = lockPatternUtils.getLockPaternString();
                // 先检查手势密码是否设置
                if (null != gestureString && !"".equals(gestureString)) {
                    // 已设置手势密码
                    intent.setClass(OtpsetnvActivity.this, OtpsetGestureActivity.class);
                    intent.putExtra("validation", true);
                    intent.putExtra("isfromStart", false);
                    startActivity(intent);
                } else {
                    // 未设置手势密码
                    // 检查启动密码是否设置
                    String init_pwd = getSharedPreferences("yuninfo",
                            Context.MODE_PRIVATE)
                            .getString("init_pwd", "");
                    // getString falls back to "" when the key is absent, so an unset password
                    // reaches the setup branch, as does one cleared to "" elsewhere.
                    if (null != init_pwd && !"".equals(init_pwd)) {
                        // 启动密码已设置
                        intent.setClass(OtpsetnvActivity.this, OtpsetPassActivity.class);
                        intent.putExtra("validation", true);
                        startActivity(intent);
                    } else {
                        // 启动密码未设置
                        intent.setClass(OtpsetnvActivity.this, OtpsetPassnvActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        // 找回启动密码
        RelativeLayout otp_set_rl2 = (RelativeLayout) findViewById(R.id.otp_set_rl2);
        otp_set_rl2.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl2.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt2));
        otp_set_rl2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtpsetnvActivity.this, OtpsetMailActivity.class);
                startActivity(intent);
                MobclickAgent.onEvent(OtpsetnvActivity.this, "findPwEmail");
            }
        });
        // 时间校准
        RelativeLayout otp_set_rl_time = (RelativeLayout) findViewById(R.id.otp_set_rl_time);
        otp_set_rl_time.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl_time.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt3));
        otp_set_rl_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network, only a toast is shown: no progress dialog and no thread are
                // started.
                if (!CheckNet.hasInternet(OtpsetnvActivity.this)) {
                    Toast.makeText(OtpsetnvActivity.this, "网络错误。", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog is opened before the thread starts; handler case 3
                    // closes it once the result arrives.
                    initProgressDialog("正在时间校准，请稍候...");
                    final TimesynHelp timesynHelp = new TimesynHelp(OtpsetnvActivity.this);
                    new Thread() {
                        @Override
                        public void run() {
                            // go() runs off the main thread. Its map is stored before the message
                            // is sent, so the handler reads the fresh result.
                            timeMap = timesynHelp.go();
                            Message msg = myHandler.obtainMessage();
                            // Code 3 selects the calibration branch of myHandler.
                            msg.what = 3;
                            myHandler.sendMessage(msg);
                        }
                    }.start();
                    MobclickAgent.onEvent(OtpsetnvActivity.this, "timeSyn");
                }
            }
        });
        // 联系客服
        RelativeLayout otp_set_rl_phone = (RelativeLayout) findViewById(R.id.otp_set_rl_phone);
        otp_set_rl_phone.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl_phone.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt4));
        otp_set_rl_phone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder ab = new AlertDialog.Builder(OtpsetnvActivity.this);
                ab.setTitle("手机密令客服电话");
                ab.setMessage("400-000-0000");
                ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                ab.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL dials directly, without the dialer, and needs the CALL_PHONE
                        // permission.
                        Intent intent = new Intent("android.intent.action.CALL", Uri
                                .parse("tel:4000000000"));
                        startActivity(intent);
                        MobclickAgent.onEvent(OtpsetnvActivity.this, "seviceCall");
                    }
                }).create();
                ab.show();
            }
        });

        // 添加评论
        RelativeLayout otp_set_rl3 = (RelativeLayout) findViewById(R.id.otp_set_rl3);
        otp_set_rl3.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl3.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt5));
        otp_set_rl3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("market://details?id=ralrinia.baoling");
                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    // Checks that some installed app can handle the market: URI before launching
                    // it. An empty list, or any exception from the query or the launch, shows the
                    // same toast.
                    List<ResolveInfo> activities = getPackageManager().queryIntentActivities(i,
                            PackageManager.GET_INTENT_FILTERS);
                    if ((activities != null) && (activities.size() > 0)) {
                        startActivity(i);
                    } else {
                        Toast.makeText(OtpsetnvActivity.this, "未检测到应用市场。", Toast.LENGTH_SHORT)
                                .show();
                    }
                } catch (Exception e) {
                    Toast.makeText(OtpsetnvActivity.this, "未检测到应用市场。", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 意见反馈
        RelativeLayout otp_set_rl4 = (RelativeLayout) findViewById(R.id.otp_set_rl4);
        otp_set_rl4.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl4.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt6));
        otp_set_rl4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtpsetnvActivity.this, FkActivity.class);
                startActivity(intent);
            }
        });

        // 分享给朋友
        final UmengUtils umengUtils = new UmengUtils(this);
        RelativeLayout otp_set_rl5 = (RelativeLayout) findViewById(R.id.otp_set_rl5);
        otp_set_rl5.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl5.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt7));
        otp_set_rl5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                umengUtils.share(OtpsetnvActivity.this);
            }
        });

        // 检查更新
        RelativeLayout otp_set_rl6 = (RelativeLayout) findViewById(R.id.otp_set_rl6);
        otp_set_rl6.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl6.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt8));
        otp_set_rl6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CheckNet.hasInternet(OtpsetnvActivity.this)) {
                    Toast.makeText(OtpsetnvActivity.this, "网络错误。", Toast.LENGTH_SHORT).show();
                } else {
                    initProgressDialog("正在检查更新，请稍候...");
                    // Runs the update check on the helper's thread; handler cases 1 and 2 turn its
                    // outcome into updateSoft(true) or updateSoft(false).
                    indexAHelp.new UpdateThread(1).start();
                }
            }
        });

        // 关于
        RelativeLayout otp_set_rl7 = (RelativeLayout) findViewById(R.id.otp_set_rl7);
        otp_set_rl7.setBackgroundDrawable(newSelector(
                this, android.R.color.transparent, R.color.otp_set_click, -1, -1));
        otp_set_rl7.setOnTouchListener(new MyOnTouchListener(otp_set_iv_jt9));
        otp_set_rl7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(OtpsetnvActivity.this, OtpsetAboutActivity.class);
                startActivity(intent);
            }
        });

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.otp_set_rl0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean e = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitApp.exitUtil(this, this);
            e = true;
        } else {
            e = super.onKeyDown(keyCode, event);
        }
        return e;
    }

    /**
     * Created without a Looper argument while the activity is constructed on the main thread, so
     * handleMessage runs on the UI thread, where dialogs can be shown.
     */
    Handler myHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {

            final AlertDialog.Builder ab;
            switch (msg.what) {
                case 1: // 有更新
                    indexAHelp.updateSoft(true);
                    break;
                case 2: // 无更新
                    indexAHelp.updateSoft(false);
                    break;
                case 3: // 时间校准返回
                    ab = new AlertDialog.Builder(OtpsetnvActivity.this);
                    ab.setTitle("提示");
                    if (timeMap == null) {
                        ab.setMessage("时间校准失败，请稍候再试");
                    } else if (!timeMap.values().contains(false)) {
                        ab.setMessage("时间校准完成");
                    } else {
                        // Mixed result: success and failure descriptions are joined with "、".
                        // Example: {a=true, b=false, c=false} gives succ "A、" and fail "B、C、".
                        // After trimming, the message reads "A 时间校准成功；", then "B、C 时间校准失败；", then
                        // the retry prompt.
                        String info = "";
                        String succ = "";
                        String fail = "";
                        Iterator it = timeMap.keySet().iterator();
                        while (it.hasNext()) {
                            String appn = (String) it.next();
                            String desc = YBHelper.getDescByAppName(appn);
                            boolean timer = (Boolean) timeMap.get(appn);
                            if (timer) {
                                succ += desc + "、";
                            } else {
                                fail += desc + "、";
                            }
                        }
                        if (!"".equals(succ)) {
                            // Removes the single trailing separator character; it runs only when
                            // the list is non-empty, so substring never gets a negative end.
                            succ = succ.substring(0, succ.length() - 1);
                            info += succ + " 时间校准成功；\n";
                        }
                        if (!"".equals(fail)) {
                            fail = fail.substring(0, fail.length() - 1);
                            info += fail + " 时间校准失败；\n";
                        }
                        // This branch always has at least one failure, so the retry prompt always
                        // ends the message.
                        info += "请重新进行时间校准。";
                        ab.setMessage(info);
                    }
                    ab.setPositiveButton("确定", null);
                    ab.create();
                    ab.show();
                    break;
            }
            // Runs for every message code, including unknown ones, so any reply closes an open
            // progress dialog.
            super.handleMessage(msg);
            if (pd != null) {
                pd.dismiss();
            }
        }
    };
}
