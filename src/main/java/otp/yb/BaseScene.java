/*
 * Base Activity for scene screens. onCreate measures the screen, opens ScenemagDB, loads the
 * "guide" preferences and the dkey map, and fills ScenemagDB with initial rows when it is empty.
 * genLinearLayoutCg builds tiles on a three-column RelativeLayout grid, and genImageViewState adds
 * a lock badge at a tile's corner. judgeInit checks whether an app id has a seed, using the map
 * loaded at creation or, for ids starting with "ali", the Alipay adapter.
 */
package otp.yb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import otp.db.ScenemagDB;
import otp.generic.utils.DkeyUtil;
import otp.generic.utils.EumnContent;
import otp.utils.AdapterAlipayUtil;
import otp.utils.DisplayUtil;

import ralrinia.baoling.R;

public class BaseScene extends BApp {

	protected ScenemagDB scenemagDB;
	protected int[] wh;
	protected Map seedMap=null;
	protected SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Filled first because genLinearLayoutCg sizes tiles from it; a failed lookup leaves {0,
		// 0} and zero-sized tiles.
		wh=getDeviceWH(this);
		scenemagDB=new ScenemagDB(this);
		preferences=this.getSharedPreferences("guide", Context.MODE_PRIVATE);
		initSeedMap();
		// Calls initInserts only while ScenemagDB reports no rows, so later launches keep existing
		// data.
		if(scenemagDB.count()<1){
			scenemagDB.initInserts();
		}
	}

	protected LinearLayout genLinearLayoutCg(int cg_id_ll,int logo0,String name){
		LinearLayout one_cg_ll=new LinearLayout(this);
		one_cg_ll.setId(cg_id_ll);
		one_cg_ll.setOrientation(LinearLayout.VERTICAL);

		// Tile size is a quarter of the shorter screen side. For 720x1280 that gives 180: a
		// 180x180 image, a 90-pixel label, a 45-pixel top margin and 45-pixel side margins on the
		// outer columns.
		int iv_size=0;
		if(wh[0]<=wh[1]){
			iv_size=wh[0]/4;
		}else{
			iv_size=wh[1]/4;
		}
		LinearLayout.LayoutParams llp=new LinearLayout.LayoutParams(iv_size,iv_size);
		ImageView cg_iv=new ImageView(this);
		cg_iv.setBackgroundResource(logo0);

		LinearLayout.LayoutParams llp1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,iv_size/2);
		TextView cg_tv=new TextView(this);
		cg_tv.setBackgroundColor(getResources().getColor(R.color.otp_cj_namebj));
		cg_tv.setText(name);
		cg_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cg_tv.setTextColor(getResources().getColor(R.color.otp_text_bindinfo));
		cg_tv.setGravity(Gravity.CENTER);
		cg_tv.setPadding(0, DisplayUtil.dip2px(this, 3.0f), 0, DisplayUtil.dip2px(this, 3.0f));

		one_cg_ll.addView(cg_iv, llp);
		one_cg_ll.addView(cg_tv, llp1);

		RelativeLayout.LayoutParams rl=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.topMargin=iv_size/4;
		// Ids 1 to 3 fill the first row left, center and right. Each id above 3 sits below id-3
		// and is left-aligned with it, so 5 goes under 2 and 7 under 4. Ids of 0 or less get no
		// placement rule.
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
		one_cg_ll.setLayoutParams(rl);
		return one_cg_ll;
	}

	protected ImageView genImageViewState(int cg_id_ll,String tag){
		RelativeLayout.LayoutParams state_rlp=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		state_rlp.addRule(RelativeLayout.ALIGN_TOP, cg_id_ll);
		state_rlp.addRule(RelativeLayout.ALIGN_RIGHT, cg_id_ll);
		state_rlp.topMargin=DisplayUtil.dip2px(this, 3.0f);
		state_rlp.rightMargin=DisplayUtil.dip2px(this, 3.0f);
		ImageView state_ll_iv=new ImageView(this);
		// The badge id is the tile id plus 100, so tile ids must stay below 101 to avoid clashing
		// with another tile's badge. "0" selects lock0; any other tag, null included, selects
		// lock1.
		state_ll_iv.setId(cg_id_ll+100);
		state_ll_iv.setLayoutParams(state_rlp);
		if("0".equals(tag)){
			state_ll_iv.setBackgroundResource(R.drawable.mo_cg_lock0);
		}else{
			state_ll_iv.setBackgroundResource(R.drawable.mo_cg_lock1);
		}
		return state_ll_iv;
	}

	protected void initSeedMap(){
		SQLiteDatabase database=null;
		try{
			database=this.openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), Context.MODE_PRIVATE, null);
			// On failure seedMap keeps its previous value (null on first load), and the database
			// is closed in either case.
			seedMap=DkeyUtil.queryDKeysMap(database);
		}catch(Exception e){

		}finally{
			if(null!=database){
				database.close();
			}
		}
	}

	protected boolean judgeInit(String appid){
		boolean is=false;
		// appid must be non-null. Ids starting with "ali" ask AdapterAlipayUtil and count as
		// inactive if it throws. Other ids are active only when the map loaded in onCreate holds a
		// non-null entry for them.
		if(appid.startsWith("ali")){
			try{
				is=AdapterAlipayUtil.isActive(this, "");
			}catch(Exception e){}
		}else{
			if(null!=seedMap){
				if(null!=seedMap.get(appid)){
					is=true;
				}
			}
		}
		return is;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new Intent so later getIntent calls return it instead of the one that created
		// the activity.
		this.setIntent(intent);
	}
}
