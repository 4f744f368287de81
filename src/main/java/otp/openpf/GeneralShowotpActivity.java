/*
 * Shows a time-based one-time password for the app named by the "appname" intent extra and, when
 * that app is not yet active, offers a button to initialize it from the server. While the app is
 * active, onStart loads the stored key data and schedules a one-second timer task. That task runs
 * on the timer thread and only posts messages: textHandle regenerates the password from the serial
 * and seed, and progressHandle advances the countdown bar on the UI thread. The countdown is
 * aligned to the wall-clock minute, so a new password is computed roughly at each minute boundary.
 * Initialization runs on InitThread, which calls OpenApi.init, commits the returned token data,
 * marks the scene tag and writes result, then posts to showHandler to report the outcome.
 */
package otp.openpf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.quamero.util.DataUtil;

import com.garrarix.dkey.DkBase;
import com.taobao.parmirs.dkey.service.DKeyService;
import com.nordevex.security.otp.client.ClientService;

import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import otp.generic.utils.AdaptInitActionImpl;
import otp.generic.utils.BaseApp;
import otp.generic.utils.InitAction;
import otp.generic.utils.InterfaceUtil;
import otp.generic.utils.SuperDKeyUtils;

import ralrinia.baoling.R;

/**
 * 展示动态口令
 */
public class GeneralShowotpActivity extends BaseApp {

    private String appname 			= "";
    private String sys_spid 		= "";//系统验证的ID
    /**
     * Value shown on the progress bar; the timer task resets it at each refresh and progressHandle
     * advances it, and a value above 60 triggers the next password refresh.
     */
    private int myProgress 			= 60;
    private int otptime 			= 0;//倒计时秒数
    /**
     * One timer serves the activity's whole life: onStop cancels only the task so onStart can
     * schedule a fresh one, while onDestroy cancels the timer itself, after which it accepts no
     * more tasks.
     */
    Timer timer 					=  new Timer();
    DKeyService dkeyService 		= new DKeyService();
    protected TimerTask task;
    DkBase dkBase;
    /**
     * True until the first tick of a newly scheduled task, which aligns the countdown to the
     * clock; getTimerTask sets it again.
     */
    boolean isfirst = true;
    private RelativeLayout otp_ltdq_rl0;	//倒计时布局
    private ProgressBar otp_ltdq_pro;
    InterfaceUtil ifu;
    private SceneDB sceneDB;
    private Scene scene;
    private String sn;
    /*初始化结果*/
    String result;

    /**倒计时*/
    private Handler progressHandle = new Handler() {
        // Runs on the UI thread once per tick and shows the value before advancing it. It skips
        // from 0 straight to 2, so a cycle that starts at 0 shows 0, 2, 3 … 60, which is sixty
        // ticks, before the timer task sees 61 and refreshes.
        public void handleMessage(Message msg) {
            otp_ltdq_pro.setProgress(myProgress);
            orgOtpTime(otptime);
            if(myProgress==0){
                myProgress+=2;
            }else{
                myProgress++;
            }
            otptime --;
        }
    };

    /**
     * Both handlers are built with the activity on its thread, so the password is computed and
     * displayed on the UI thread even though the timer thread triggers it.
     */
    private Handler textHandle  = new Handler() {
        public void handleMessage(Message msg) {
            try{
                // Any exception, such as dkBase still being null, is swallowed, and showOtp is not
                // called for that tick.
                dkey = ClientService.getDynamicPassword(dkBase.getSn(), dkBase.getSeed());
                showOtp(dkey);
            }catch (Exception e) {
            }
        }
    };

    DataUtil dataUtil = new DataUtil();
    String upSeed = "";
    String imei = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.general_showotp);
        // Null if the extra is missing; this value is sent as the spid when the app is
        // initialized.
        appname = getIntent().getStringExtra("appname");
        sceneDB = new SceneDB(this);
        otp_ltdq_pro = (ProgressBar) findViewById(R.id.otp_ltdq_pro);
        initProgress();
        // When isActive is false, onStart starts no timer, so the screen offers only the
        // initialization button.
        if(!this.isActive(otp.generic.utils.Constant.tongyong, this.appname)){
            otp_ty_buttinit = (Button) findViewById(R.id.otp_ty_buttinit);
            otp_ty_buttinit.setVisibility(View.VISIBLE);
            otp_ty_buttinit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    initFromServer();
                }
            });
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(!this.isActive(otp.generic.utils.Constant.tongyong, this.appname)){
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(this.isActive(otp.generic.utils.Constant.tongyong, this.appname)){
            // Loaded before scheduling, because the first tick posts to textHandle at once and
            // textHandle reads dkBase.
            dkBase = SuperDKeyUtils.get(this, appname);
            // A delay of 0 runs the first tick immediately; after that the task runs every 1000
            // ms.
            timer.schedule(getTimerTask(), 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only the task is cancelled; the next onStart schedules a new one, which realigns itself
        // to the clock.
        if(task!=null)task.cancel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(task!=null)task.cancel();
        if(timer!=null)timer.cancel();
    }
    /**@return TimeTask//获得一个倒计时*/
    protected TimerTask getTimerTask(){
        // Each new task starts with isfirst set, so its first tick recalculates the position
        // within the minute instead of continuing the old countdown.
        isfirst = true;
        task = new TimerTask(){
            public void run() {
                // Refreshes the password on the first tick and whenever the bar has passed 60.
                if(isfirst||myProgress>60){
                    textHandle.sendMessage(textHandle.obtainMessage());
                    if(isfirst){
                        long l =  System.currentTimeMillis();
                        Date d = new Date(l);
                        // Example: at second 15 the bar starts at 16 with otptime 45, then shows
                        // 16 through 60 over 45 ticks, and the next tick, at the minute boundary,
                        // refreshes; at second 0 the cycle starts from 0, like a normal refresh.
                        int s = d.getSeconds();
                        if(s==0){
                            myProgress = 0;
                            otptime	= 60;
                        }else{
                            myProgress 	= s+1;
                            otptime	= 60-s;
                        }
                        isfirst = false;
                    }else{
                        myProgress = 0;
                        otptime	= 60;
                    }
                }
                try {
                    // Posted on every tick, after any reset above, so the bar shows the new value
                    // first.
                    progressHandle.sendMessage(progressHandle.obtainMessage());
                } catch (Throwable t) {}
            }
        };
        return task;
    }
    /**@param otptime 剩余秒数*/
    private void orgOtpTime(int otptime){
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    public void initFromServer(){
        try{
            // The progress dialog is shown before the network work starts; showHandler dismisses
            // pd once the outcome arrives.
            this.initProgressDialog("正在进行初始化，请稍侯...");
            new InitThread().start();
        }catch (Exception e) {
        }
    }
    private InitAction initAction = new AdaptInitActionImpl();
    //初始化本地动态口令
    class InitThread extends Thread{
        @Override
        public void run() {
            // appname is sent as the spid with an empty password, so the spwd sent is the SHA-1
            // hex of appname alone; a null map means there was no response or the reply could not
            // be parsed.
            Map map =  OpenApi.init(GeneralShowotpActivity.this,appname,"");
            if(map ==null){
                result = "";
                showHandler.sendEmptyMessage(0);
            }else{
                String status = (String) map.get("status");
                // Any status other than "0000" counts as failure; the server's message in the map
                // is not shown.
                if(!"0000".equals(status)){
                    result = "";
                    showHandler.sendEmptyMessage(0);
                }else{
                    try {
                        String tokenid = (String) map.get("tokenid");
                        String encryptedsn = (String) map.get("encryptedsn");
                        String encryptedseed = (String) map.get("encryptedseed");
                        String stime = (String) map.get("stime");
                        DkBase dkBase = new DkBase();
                        dkBase.setSn(encryptedsn);
                        dkBase.setSeed(encryptedseed);
                        dkBase.setOtp("");
                        // A non-numeric stime throws here and lands in the catch below as a
                        // failure, before anything is committed.
                        dkBase.setTime(Long.parseLong(stime));
                        dkBase.setExpired(0);
                        // The token id is stored in the imei slot of the key data.
                        dkBase.setImei(tokenid);
                        initAction.commitValue(GeneralShowotpActivity.this, dkBase, appname);
                        //更改scene标志
                        sceneDB.updateTag(appname,"1");
                        // The time update is best effort: its result and any exception are
                        // ignored, and initialization still reports success.
                        try {
                            OpenApi.time(appname, "", tokenid);
                        } catch (Exception e) {
                        }
                        // result is written before the message is posted, so showHandler reads the
                        // final value on the UI thread.
                        result = "0000";
                        showHandler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        result = "";
                        showHandler.sendEmptyMessage(0);
                    }
                }
            }

        }
    }
    protected void initRightb(String appname){
    }
    /**
     * Runs on the UI thread after InitThread finishes and dismisses pd after showing either
     * dialog.
     */
    Handler showHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if("0000".equals(result)){
                new AlertDialog.Builder(GeneralShowotpActivity.this)
                        .setTitle("成功")
                        .setCancelable(false)
                        .setMessage("初始化成功。快按照屏幕下方的提示去绑定一下吧。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Relaunching this activity with the same intent reruns onCreate
                                // and onStart, so isActive is checked again against the newly
                                // committed data.
                                Intent intent2 = getIntent();
                                intent2.setClass(GeneralShowotpActivity.this, GeneralShowotpActivity.class);
                                startActivity(intent2);
                                finish();
                            }
                        })
                        .show();
            }else{
                String text = "初始化失败，请稍候再试";
                new AlertDialog.Builder(GeneralShowotpActivity.this)
                        .setTitle("失败")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage(text)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        })
                        .show();
            }
            if(pd!=null)pd.dismiss();
            super.handleMessage(msg);
        }
    };
}
