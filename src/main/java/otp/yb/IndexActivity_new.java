/*
 * Shows the home grid of scene tiles and manages a delete mode for them. initCg rebuilds the grid
 * from the scenes returned by queryShow(1), adding an "add scene" tile in normal mode, and
 * genDelImageView lays delete badges over the tiles in delete mode. The mode lives in
 * currentOTPOperaTag, where 0 is normal and -1 is deleting. Scenes tapped in delete mode are only
 * collected in delTempSpId and delTempAppName until the confirm button writes them to the
 * database; returnToMag clears them and redraws. The back key and the back button leave delete
 * mode, reopen the last auth page, or exit.
 */
package otp.yb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.Scenemag;

import com.garrarix.dkey.util.CheckNet;
import com.garrarix.dkey.util.ExitApp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import otp.db.ScenemagDB;
import otp.openpf.ObtscenesTread;
import otp.generic.utils.InitUtil;
import otp.help.IndexAHelp;
import otp.utils.AWLogger;
import otp.utils.YBHelper;

import ralrinia.baoling.R;

/**
 * 首页：场景列表及删除管理
 */
public class IndexActivity_new extends BaseScene {

	public RelativeLayout otp_index;
	
	private RelativeLayout otp_index_cg_rl;
	
	private TextView otp_index_title_tv1;
	private TextView otp_index_title_tv2;
	private TextView otp_index_title_tvback;

	/**
	 * 0 means normal mode and -1 means delete mode; initCg, the tile click handler and back() all
	 * branch on it.
	 */
	private int currentOTPOperaTag = 0;
	/**
	 * Holds spids wrapped in single quotes, the same form initCg checks when it skips scenes
	 * already marked.
	 */
	private List delTempSpId=new ArrayList();
	private List delTempAppName=new ArrayList();//埋点-删除的场景

	/**
	 * Number of scene tiles drawn by the last init call. It limits the delete loop and sets how
	 * many badges genDelImageView draws.
	 */
	int cgInitCount=0;
	private IndexAHelp indexAHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		this.setContentView(R.layout.index_new);
		// Started before the views are bound, so the sync runs while the rest of onCreate sets up
		// the screen.
		new ObtscenesTread(this, getVersionStr(), true).start();//同步开放平台场景列表

		otp_index = (RelativeLayout) findViewById(R.id.otp_index);
		otp_index.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
		
		otp_index_cg_rl=(RelativeLayout) findViewById(R.id.otp_index_cg_rl);
		otp_index_title_tv1=(TextView) findViewById(R.id.otp_index_title_tv1);
		otp_index_title_tv2=(TextView) findViewById(R.id.otp_index_title_tv2);
		otp_index_title_tvback=(TextView) findViewById(R.id.otp_index_title_tvback);
		
		otp_index_title_tv1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg) {
				// Buttons and tiles are locked while the grid is rebuilt and relocked in each
				// handler, so a second tap cannot change the mode halfway through.
				setClick(false);
				currentOTPOperaTag=-1;
				init(1);
				// init(1) is called first because genDelImageView draws cgInitCount badges, and
				// that count is only updated by init.
				genDelImageView();
				otp_index_title_tv1.setVisibility(View.GONE);
				otp_index_title_tv2.setVisibility(View.VISIBLE);
				
				setClick(true);
				
				MobclickAgent.onEvent(IndexActivity_new.this, "deleteManage");//删除账号入口点击
			}
		});
		
		otp_index_title_tv2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg) {
				setClick(false);
				if(currentOTPOperaTag==-1){
					// Only here are pending deletions written to the database. Leaving delete mode
					// through back() discards them instead.
					scenemagDB.updateIsshowAndset(delTempSpId,0,0);
					
					String lastAuthPage=preferences.getString("lastAuthPage","");
					// If the scene last opened is among those removed, the saved page is cleared
					// so back() no longer jumps to a deleted scene.
					if(delTempAppName.contains(lastAuthPage)){
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("lastAuthPage","");
						editor.commit();
						
						otp_index_title_tvback.setVisibility(View.GONE);
					}
					try {
						for(int i=0;i<delTempAppName.size();i++){
							MobclickAgent.onEvent(IndexActivity_new.this, "deleteScene",(String) delTempAppName.get(i));//逐个上报删除的场景
						}

						MobclickAgent.onEvent(IndexActivity_new.this, "confirmDeleteScene");//确认删除
					} catch (Exception e) {
					}
				}
				returnToMag();
				
				setClick(true);
			}
		});
		
		otp_index_title_tvback.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg) {
				back();
			}
		});
		//检测版本更新
		indexAHelp=new IndexAHelp(this,this,myHandler);
		// myHandler is a field initializer, so it already exists when IndexAHelp receives it above
		// and can report update-check results.
		indexAHelp.updateAuto();
        indexAHelp.new CheckUpdate().start();

		init(1);
		
		MobclickAgent.onEvent(this, "mainPage");//主页面

	}
	/**
	 * initCg returns the next free slot id, so subtracting one gives the number of tiles drawn.
	 * For example, three scenes end with an id of 4, giving a count of 3. Scenes with an
	 * unrecognised appname draw no tile, use up no id and are not counted.
	 */
	private void init(int showtag) {
		cgInitCount=initCg(showtag);
		cgInitCount--;
		
	}
//	步骤初始化 添加后特返回至此
	private void returnToMag(){
		// Pending deletions are dropped here, so callers that have not saved them lose them.
		delTempSpId.clear();
		delTempAppName.clear();
		currentOTPOperaTag = 0;
		// Redrawing in mode 0 brings back any tiles hidden as pending and adds the add-scene tile
		// again.
		init(1);
		
		otp_index_title_tv1.setVisibility(View.VISIBLE);
		otp_index_title_tv2.setVisibility(View.GONE);
	}
//	对两端关键按钮锁定
	private void setClick(boolean isClick){
		try {
			otp_index_title_tv1.setClickable(isClick);
			otp_index_title_tv2.setClickable(isClick);
			
			LinearLayout cg_ll_eve;
			int childCount = otp_index_cg_rl.getChildCount();
			
			// Only LinearLayout children are switched, which are the scene tiles. The add-scene
			// RelativeLayout and the delete badge ImageViews keep their own state.
			for (int i = 0; i < childCount; ++i) {
				View v = otp_index_cg_rl.getChildAt(i);
				if (v instanceof LinearLayout) {
					cg_ll_eve = (LinearLayout) v;
					cg_ll_eve.setClickable(isClick);
				} 
			}
		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
	}
	private int initCg(int showTag) {
		// This local ScenemagDB is separate from the scenemagDB field used by the confirm handler
		// and gencgAdd.
		ScenemagDB scenemagDB=new ScenemagDB(this);
		List scene_nopen=scenemagDB.queryShow(showTag);
		
		int cg_id_ll=1;//图标ID
		otp_index_cg_rl.removeAllViews();
		
		String appName;
		for (Iterator iterator = scene_nopen.iterator(); iterator.hasNext();) {
			Scenemag scenemag = (Scenemag) iterator.next();
			String spid=scenemag.getSpid();
			
			// Scenes marked for deletion are hidden at once, before confirm, so the grid shows
			// what would remain.
			if(currentOTPOperaTag==-1&&delTempSpId.contains("'"+spid+"'")){
				continue;
			}
			
			appName=scenemag.getAppname();
			
			LinearLayout cg_ll_eve=null;
				if(AdapterAlipayActivity_new.tag.equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_ali_b0,spid,"阿里巴巴");
				}else if("cai".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_qq_b0,spid,"财富通");
				}else if("ltdq".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_unicom_b0,spid,"中国联通");
				}else if("renren".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_renren_b0,spid,"人人网");
				}else if("dgsec".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_dgsec_b0,spid,"东莞证券");
				}else if("lxzq".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_lxzq_b0,spid,"联讯证券");
					
				}else if("lzyx".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_lzyx_b0,spid,"联众游戏");
				}else if("dgzw".equals(appName)){
					cg_ll_eve=genLinearLayoutCg(cg_id_ll,appName,R.drawable.index_dgml_b0,spid,"东莞政务");
				}
				
			// Unknown app names give a null tile and leave cg_id_ll unchanged, so view ids stay
			// continuous from 1 and later tiles keep their grid positions.
			if(cg_ll_eve!=null){
				otp_index_cg_rl.addView(cg_ll_eve);
				cg_id_ll++;
			}
		}
		//添加场景入口
		if(currentOTPOperaTag==0){
			// The add tile takes the next free slot id, but init subtracts one, so it is never
			// counted in cgInitCount.
			RelativeLayout cg_rl_add=gencgAdd(cg_id_ll,R.drawable.otp_am_add);
			if(cg_rl_add!=null){otp_index_cg_rl.addView(cg_rl_add);}
		}
		
		return cg_id_ll;
	}
	private LinearLayout genLinearLayoutCg(int cg_id_ll,final String appId,final int logoId,final String spId,final String appName){
		LinearLayout one_cg_ll=genLinearLayoutCg(cg_id_ll,logoId,appName);
		one_cg_ll.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg) {
				setClick(false);
				if(currentOTPOperaTag==0){
					// Entries equal to AdapterAlipayActivity_new.tag skip the isActiveForTY check
					// and always open directly. Others need server initialization first, which
					// needs a network connection.
					if(AdapterAlipayActivity_new.tag.equals(appId)||YBHelper.isActiveForTY(IndexActivity_new.this, appId)){
						authPageTurn(new Intent(),appId);
					}else {
						if (!CheckNet.hasInternet(IndexActivity_new.this)) {
							Toast.makeText(IndexActivity_new.this,"亲，需要联网初始化，请设置手机网络。",Toast.LENGTH_SHORT).show();
						}else{
							InitUtil initUtil=new InitUtil(IndexActivity_new.this, spId,appId,getIMEI(),getVersionStr());
							initUtil.initFromServer();//初始化
						}
					}
				}else if(currentOTPOperaTag==-1){
					// cgInitCount comes from the last redraw without pending tiles. With three
					// tiles, marking one redraws to 2 and marking another to 1, so the next tap
					// shows the toast and at least one tile always stays.
					if(cgInitCount<2){
						Toast.makeText(IndexActivity_new.this,"最后一个场景请保留。",Toast.LENGTH_SHORT).show();
					}else{
						delTempSpId.add("'"+spId+"'");
						delTempAppName.add(appId);
						init(1);
						genDelImageView();
					}
				}
				
				setClick(true);
			}
		});
		return one_cg_ll;
	}
	private RelativeLayout gencgAdd(int cg_id_ll,int logoId) {
	    final List scene_nopen=scenemagDB.queryShow(0);//未显示的场景
	    
	    RelativeLayout cg_rl_add;
		// With no scenes returned by queryShow(0), no add tile is built and null is returned.
		// initCg checks for that before adding it.
		if(scene_nopen.size()<1){
			cg_rl_add=null;
		}else{
			cg_rl_add=new RelativeLayout(IndexActivity_new.this);
			cg_rl_add.setId(cg_id_ll);
			cg_rl_add.setBackgroundColor(IndexActivity_new.this.getResources().getColor(R.color.otp_circle_bj));
			
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

			ImageView cg_iv_add = new ImageView(IndexActivity_new.this);
			cg_iv_add.setBackgroundResource(logoId);
			cg_rl_add.addView(cg_iv_add,rlp);
			
			int iv_size ;
			// The tile is sized from the smaller of wh[0] and wh[1]. With 720 and 1280, iv_size is
			// 180, the tile is 180 by 270, and the top margin is 45.
			if(wh[0]<=wh[1]){
				iv_size=wh[0]/4;
			}else{
				iv_size=wh[1]/4;
			}
			RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(iv_size,iv_size/2+iv_size);
			rl.topMargin=iv_size/4;
			if(cg_id_ll==1){
				rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				rl.leftMargin=iv_size/4;
			}else if(cg_id_ll==2){
				rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			}else if(cg_id_ll==3){
				rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				rl.rightMargin=iv_size/4;
			}else if(cg_id_ll>3){
				rl.addRule(RelativeLayout.BELOW, cg_id_ll-3);
				rl.addRule(RelativeLayout.ALIGN_LEFT, cg_id_ll-3);
			}
			
			cg_rl_add.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg) {
					Intent intent=new Intent();
					intent.setClass(IndexActivity_new.this, AddSceneActivity.class);
					// Request code 1 is matched in onActivityResult, which redraws the grid when a
					// scene has been added.
					IndexActivity_new.this.startActivityForResult(intent, 1);
					
					MobclickAgent.onEvent(IndexActivity_new.this, "addSceneManage");//点击添加场景
				}
			});
			cg_rl_add.setLayoutParams(rl);
		}
		
		return cg_rl_add;
	}

	/**
	 * 	  显示出一个删除角标
	 */
	private void genDelImageView(){
		int baseSize;
		if(wh[0]<=wh[1]){
			baseSize=wh[0];
		}else{
			baseSize=wh[1];
		}
		
		int llsize_w = baseSize/4;
		// These sizes follow the tile grid, so each badge lands on a tile's top-left corner. With
		// a baseSize of 720, tiles are 180 by 270, spacing is 45 and badges are 45.
		int llsize_h = baseSize/4+baseSize/8;
		int baseLeftSize=0;
		// When wh[0] is larger, the grid is offset by half the difference, so badges shift right
		// by the same amount as the tiles.
		if (wh[0]>wh[1]) {baseLeftSize=(wh[0] - wh[1]) / 2;}
		
		int imageSize=baseSize/16;
		int spaceSize=llsize_w/4;//间距
		
		int addiv_region_x;
		int addiv_region_y;
		
		int addiv_left;
		int addiv_top;
		
		ImageView add_iv;
		RelativeLayout.LayoutParams add_rlp;
		
		for (int i=0;i<cgInitCount;i++) {
			// The index is read as row i/3 and column i%3. For i=4 and a baseSize of 720, left is
			// 45+225-11=259 and top is 45+315-11=349.
			addiv_region_y = i / 3;
			addiv_region_x = i % 3;
			
			addiv_left = baseLeftSize+spaceSize+(llsize_w+spaceSize)*addiv_region_x;
			addiv_top  = spaceSize+(llsize_h+spaceSize)*addiv_region_y;
			
			// Moving the badge up and left by a quarter of its size makes it overlap the tile's
			// corner.
			addiv_left = addiv_left-imageSize/4;
			addiv_top  = addiv_top-imageSize/4;
			
			add_iv = new ImageView(IndexActivity_new.this);
			add_rlp = new RelativeLayout.LayoutParams(imageSize,imageSize);
			add_rlp.leftMargin  = addiv_left;
			add_rlp.topMargin  = addiv_top;
			add_iv.setBackgroundResource(R.drawable.otp_cg_del);
			add_iv.setLayoutParams(add_rlp);
			
			otp_index_cg_rl.addView(add_iv);
		}
	}
	
	
	public void onStart(){
		super.onStart();
		
		String lastAuthPage=preferences.getString("lastAuthPage","");
		if("".equals(lastAuthPage)){
			otp_index_title_tvback.setVisibility(View.GONE);
		}else{
			otp_index_title_tvback.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 返回 按钮事件控制
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the press is handled. Returning true from back() consumes the key so the activity
		// is not finished by default.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			return back();
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * 退出删除模式，或返回上次认证页，否则退出应用
	 * @return
	 */
	private boolean back() {
		// Any mode other than normal is cancelled first, without saving pending deletions, before
		// leaving the screen is considered.
		if(currentOTPOperaTag!=0){
			if(currentOTPOperaTag==-1){
				MobclickAgent.onEvent(this, "cancelDeleteScene");//取消删除账号点击
			}
			returnToMag();
		}else{
			String lastAuthPage=preferences.getString("lastAuthPage","");
			if(!"".equals(lastAuthPage)){
				authPageTurn(new Intent(),lastAuthPage);
			}else{
				ExitApp.exitUtil(this, this);
			}
		}
		return true;
	}
	public void jumpToSecond() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Marks the intent so the target page knows it was opened from this screen.
		bundle.putString("fromfor3D", "IndexActivity");
		intent.putExtras(bundle);
		
		String lastAuthPage=preferences.getString("lastAuthPage","");
		
			// The saved page is used even when it is empty, unlike back(), which checks for that
			// first.
			authPageTurn(intent,lastAuthPage);
        if(api>=11){
            overridePendingTransition(R.anim.fade,R.anim.hold); 
        }
        finish();
	}
	
	/**
	 * 页面统计 开始
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Paired with onEventEnd in onPause, so each visible period of the screen is timed as one
		// mainPage event.
		MobclickAgent.onEventBegin(this, "mainPage");//首页 begin
	}
	/**
	 * 页面统计 结束
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onEventEnd(this, "mainPage");//首页 end
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a successful result from the add-scene screen causes a redraw. Other results
			// leave the grid as it is.
			if(requestCode == 1 && resultCode == RESULT_OK){
				returnToMag();
			}
		} catch (Exception e) {
			e.printStackTrace();
			AWLogger.logE("Exception:"+e.getMessage());
		}
	}

	/**
	 * handler用来处理版本更新检测的结果
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Any progress dialog is closed before acting on the result. what 1 and 2 pass true
			// and false to updateSoft, and other values only close it.
			if(pd!=null){pd.dismiss();}
			switch (msg.what) {
				case 1://是否更新
					indexAHelp.updateSoft(true);
					break;
				case 2:
					indexAHelp.updateSoft(false);
					break;
			}
			super.handleMessage(msg);
		}
	};
}
