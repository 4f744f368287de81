/*
 * Binds a user's account through a chain of server calls and a secure-pay authorization, then
 * stores the returned seed locally. checkBeforeBind starts CheckThread, which posts -3 or -2 to
 * mHandler. A successful -2 calls go(), whose pay result comes back as message 1. rsstrRet then
 * extracts a token, and BindThread posts -1 with the bind response. A successful -1 runs bindSucc,
 * which saves the seed and the clock offset and shows the final dialog. zhiBean is shared: each
 * worker thread replaces it before posting, and the handler reads it.
 */
package otp.help.alixpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import cn.quamero.Bean.ZhiBean;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.action.InitAction;
import com.garrarix.dkey.action.impl.AdaptInitActionImpl;

import otp.db.SeedsDB;
import otp.db.TimeDB;
import otp.utils.AdapterAlipayUtil;
import otp.utils.AndroidUtil;
import otp.utils.https.AlipayMapi;
import otp.yb.ShowotpActivity;

import ralrinia.baoling.R;

public class Initzhi {

	/**
	 * Account id sent on both the check and bind calls, and copied into the saved bean.
	 */
	private String userid;
	private Button go;
	/**
	 * Latest server response; CheckThread and BindThread each overwrite it before posting, and
	 * mHandler reads it.
	 */
	private ZhiBean zhiBean;
	/**
	 * Set from the check response in case -2, then passed to pay and stored in the bean, so it
	 * stays null until a check succeeds.
	 */
	private String zhiid;
	private ProgressDialog mProgress = null;
	private Activity activity;
	/**
	 * Picks the tag handed to ShowotpActivity after success: alipay when true, taobao otherwise.
	 */
	private boolean synczhi = false;
	public Initzhi(Activity activity,String userid,Button go,boolean synczhi){
		this.activity=activity;
		this.userid=userid;
		this.go=go;
		this.synczhi=synczhi;
	}
	
	/**
	 * Runs on the handler thread after a successful bind response. It clears existing data through
	 * InitAction, stamps userid and zhiid into the bean and inserts it into SeedsDB. Any exception
	 * there shows a save-error dialog and returns before the success alert.
	 */
	private void bindSucc(){
		TimeDB tdb;	
		try {
			InitAction ia=new AdaptInitActionImpl();
			ia.clear(this.activity); 
			
			zhiBean.setUserid(userid);
			zhiBean.setZhiid(zhiid);
    		
		 	SeedsDB sdb = new SeedsDB(activity);
		 	sdb.insert(zhiBean);
		 	
		 	tdb=new TimeDB(activity);  
    	} catch (Exception e) {
    		obtAddoPrompt("保存失败", android.R.drawable.ic_dialog_info, "出错啦").show();
    		return; 
    	}
		 // A missing or unparsable server time only skips storing the offset; the success alert
		 // still follows.
		 try {
		 		// Server time arrives in seconds, so it is scaled before subtracting: local
		 		// 1,000,005,000 ms minus server "1000000" s (1,000,000,000 ms) gives a 5000 ms
		 		// offset.
		 		long selfgap=(System.currentTimeMillis()-Long.parseLong(zhiBean.getTime())*1000);
			 	tdb.insert(selfgap,otp.utils.Constant.alipay);
		} catch (Exception e1) {
		}
    	
    	alertsucc();
	}
	
	 /**
	  * Starts secure-pay authorization for zhiid. The result reaches mHandler as what 1, the
	  * RQF_PAY code passed here.
	  */
	 public void go() {
		 try {
			 
			// Kept disabled while the request is pending; only case 1 or the catch below re-enable
			// it.
			go.setEnabled(false);
			MobileSecurePayer msp = new MobileSecurePayer();
	 		boolean bRet = msp.pay("tb","otp_account",zhiid, mHandler, AlixId.RQF_PAY, activity,"");
			if (bRet) {
				// Drops any dialog still held, so mProgress refers only to the verification
				// progress.
				closeProgress();	
				mProgress = BaseHelper.showProgress(activity,null, "正在安全验证...",false,true);
			}
		} catch (Exception ex) {
			go.setEnabled(true);
			Toast.makeText(activity, R.string.remote_call_failed,Toast.LENGTH_SHORT).show();
		}
	}
	 
	/**
	 * Entry point of the bind chain; when the secure-pay service is not detected, nothing further
	 * happens here.
	 */
	public void checkBeforeBind() {
	 		MobileSecurePayHelper mspHelper = new MobileSecurePayHelper();
			boolean isMobile_spExist = mspHelper.detectMobile_sp(activity);//安全支付服务是否存在
			if (isMobile_spExist) {
				mProgress = BaseHelper.showProgress(activity,null, "绑定条件检查...",false,true);
				new CheckThread().start();
			}
		}
	
	/**
	 * Shows bind progress and calls the server off the handler thread; BindThread reports back
	 * with what -1.
	 */
	private void bind(String token){ 
		mProgress = BaseHelper.showProgress(activity,null, "正在绑定...",false,true);
		new BindThread(token).start(); 
	}
	
	/**
	 * 处理安全支付返回信息
	 * 
	 * @param strRet
	 */
	private void rsstrRet(String strRet) {
		// Only a 9000 result status leads to binding; a null result or any other status does
		// nothing here.
		if (strRet != null) {
			System.out.println(strRet);
			try {
				if (strRet.contains("resultStatus={9000}")) {//支付宝返回结果成功
					// The start skips the 7 characters of token=" and the end is the first "}, so
					// ...token="ab12"} yields ab12; a "} missing entirely makes substring throw,
					// which shows the failure dialog.
					String tokenid=strRet.substring(strRet.indexOf("token=\"")+7, strRet.indexOf("\"}"));
					bind(tokenid);  
					
				}
			} catch (Exception e) {
				BaseHelper.showDialog(activity,"提示", "绑定失败", R.drawable.infoicon);
			}
		}
	}
	 
	/**
	 * Built with the default constructor, so it runs on the thread that created this object; the
	 * worker threads post here so dialogs and button changes happen there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// Posted when the server rejects this userid together with the local seed's sn.
				case -3:{
					closeProgress();
					obtAddoPrompt("绑定失败", android.R.drawable.ic_dialog_info, "亲，经检测您已经开通了淘宝场景，请在此输入对应的淘宝会员名来打通支付宝场景").show();
					}
					break;
				case -2:{
					closeProgress();
					String issucc =zhiBean.getSuccess();
					String code=zhiBean.getCode();
					String msginfo=zhiBean.getMsg()+"\n"+zhiBean.getHelp();
			    	    // Any success value except "false" passes, but code must equal SUCCESS
			    	    // exactly; a null code counts as failure.
			    	    if("false".equals(issucc)||!("SUCCESS".equals(code))){ 
			    	    	obtAddoPrompt("绑定失败", android.R.drawable.ic_dialog_info, msginfo).show();
			    	    	break;
			    	    }
			     // The check response supplies the id that go() authorizes.
			     zhiid=zhiBean.getZhiid();
					go();
				}
					  
					break;
				case -1:{
					closeProgress();
					String issucc =zhiBean.getSuccess();
					String code=zhiBean.getCode();
					String msginfo=zhiBean.getMsg()+"\n"+zhiBean.getHelp();
			    	    if("false".equals(issucc)||!("SUCCESS".equals(code))){ 
			    	    	obtAddoPrompt("绑定失败", android.R.drawable.ic_dialog_info, msginfo).show();
			    	    	break;
			    	    } 
			    	    bindSucc();//绑定成功
				}
					break;
				case 1: {
					go.setEnabled(true);
					closeProgress();
					// msg.obj carries the pay result string, which rsstrRet parses.
					String strRet = (String) msg.obj;
					
					System.out.println("strRet:"+strRet);
					 
					Log.e("jianzhic", strRet);
					
					rsstrRet(strRet); 
				}
				break;
				default:
					break;
				}

				super.handleMessage(msg);
			} catch (Exception e) {
				 
			}
		}
	};
	
	/**
	 * Nulls the field after dismissing, so extra calls do nothing.
	 */
	private void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an unshown builder whose OK button only closes the dialog; callers call show().
	 */
	private AlertDialog.Builder obtAddoPrompt(String sTitle, int sIcon,
			String sMessage) {
		return new AlertDialog.Builder(activity).setTitle(sTitle)
				.setIcon(sIcon).setMessage(sMessage).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
	}
	  /**
	   * When a local seed exists, the server must accept this userid with its sn, else -3 is
	   * posted; otherwise the check response is stored and -2 posted.
	   */
	  private class CheckThread extends Thread{
	    	@Override
	    	public void run() {
	    		AlipayMapi ri=new AlipayMapi();
	    		DkBase dkbase= AdapterAlipayUtil.havetaoSeed(activity);
	    		// With no local seed there is nothing to verify, so binding proceeds.
	    		boolean allowed=true; 
	    	  if(dkbase!=null) allowed=ri.useridAndsn(userid, dkbase.getSn());//淘宝的seed已经绑定过了 不能在淘宝绑定支付宝了
	    	  if(!allowed){
					Message msg = new Message();
					msg.what = -3;
					 mHandler.sendMessage(msg);
	    	  }else{
	    		zhiBean=ri.checkBeforeBind(userid);
				Message msg = new Message();
				msg.what = -2;
				 mHandler.sendMessage(msg);
	    	  }
	    	}
	      }
	    /**
	     * Sends userid, the pay token and device details (MAC, screen size, CPU frequency, OS
	     * type) to the bind service, and posts -1 once zhiBean holds the reply.
	     */
	    private class BindThread extends Thread{
	    	String token;
	    	BindThread(String token){
	    		this.token=token;
	    	}
	    	@Override
	    	public void run() {
	    		AlipayMapi ri=new AlipayMapi();
	    		String mac=AndroidUtil.getLocalMacAddress(activity);
	    		String screensize= AndroidUtil.getScreenSize(activity);
	    		String cpufrequency=AndroidUtil.getCurCpuFreq();
	    		String ostype=AndroidUtil.getOsType();
				zhiBean=ri.bind(userid,token,mac,screensize,cpufrequency,ostype);
				Message msg = new Message();
				msg.what = -1;
				 mHandler.sendMessage(msg);
	    	}
	      }
	    
	    /**
	     * Not cancelable, so the dialog is left only through its button, which opens
	     * ShowotpActivity and finishes the current activity.
	     */
	    private void alertsucc(){
	    	new AlertDialog.Builder(activity).setTitle("提示").setCancelable(false).setMessage("亲，绑定成功啦。\n\n温馨提醒：手机密令包含支付宝手机宝令的功能").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Intent intent2 = new Intent();
					intent2.setClass(activity, ShowotpActivity.class);
					Bundle b = new Bundle();
					
					if(synczhi){b.putString("tag", otp.utils.Constant.alipay);}
					else b.putString("tag", otp.utils.Constant.taobao);
					intent2.putExtras(b);
					activity.startActivity(intent2);
					activity.finish();
				}
			}).show();
	    }
}
