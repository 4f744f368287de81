/*
 * Configures a home-screen widget by showing one tile per recognised scene from ScenemagDB in a
 * three-column grid, letting the user pick one, and binding that scene to the widget id from the
 * launching intent. Each tile gets a hidden badge at its lower-right corner. Tapping a tile shows
 * its badge, hides the others and records the scene in appname. The next button then stores the
 * choice through AppWidgetService, updates the widget and returns RESULT_OK with the same id;
 * leaving any other way keeps the RESULT_CANCELED set at the start of onCreate.
 */
package otp.yb;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.quamero.Bean.Scenemag;

import java.util.ArrayList;
import java.util.List;

import otp.db.ScenemagDB;

import ralrinia.baoling.R;

public class AppWidgetConfActivity extends BaseScene {

    /**
     * Absolutely positioned grid whose children come in tile-then-badge pairs, one pair per slot
     * in order; the child-index lookup in genAddImageView depends on this.
     */
    private RelativeLayout otp_appwdconf_cg_rl;
    private TextView otp_appwdconf_next_tv;
    /**
     * Every badge created, kept so all but the selected one can be hidden.
     */
    private List addImagesList = new ArrayList();
    int mAppWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /**
     * Scene chosen by tapping a tile; it stays null until then, and the next button refuses to
     * continue while it is null.
     */
    private String appname;
    int cgInitnum=0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the result to CANCELED.  This will cause the widget host to cancel
        // out of the widget placement if the user presses the back button.
        setResult(RESULT_CANCELED);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.appwdconf);

        // Find the widget id from the intent.
        Intent intent = getIntent();
        // An intent without extras, or without the widget id extra, leaves the id invalid, and the
        // screen finishes.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
        }

        otp_appwdconf_cg_rl = (RelativeLayout) findViewById(R.id.otp_appwdconf_cg_rl);
        otp_appwdconf_next_tv = (TextView) findViewById(R.id.otp_appwdconf_next_tv);
        otp_appwdconf_next_tv.setBackgroundDrawable(newSelector(this, R.drawable.otp_bp_buybtn0,R.drawable.otp_bp_buybtn1, -1, -1));
        init();
        otp_appwdconf_next_tv.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
            	if(appname==null){
            		Toast.makeText(AppWidgetConfActivity.this, "请选择一个场景", Toast.LENGTH_SHORT).show();
            		return;
            	}
	            AppWidgetService.putAppnSharedPreferences(AppWidgetConfActivity.this, mAppWidgetId, appname);
                AppWidgetService.updateOtp(AppWidgetConfActivity.this, mAppWidgetId,appname);
                // Make sure we pass back the original appWidgetId
                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
                setResult(RESULT_OK, resultValue);
                finish();
            }
        });
        
    }

    private void init() {
        // cg_id_ll starts at 1 and rises once per tile, so this is the number of tiles shown;
        // rows with an unknown appname are not counted.
        cgInitnum=initCg()-1;
    }

    private int initCg() {
        ScenemagDB scenemagDB = new ScenemagDB(this);
        // Tiles are laid out in the order the query returns its rows.
        List scene_nopen = scenemagDB.query();
        LinearLayout ll = null;
        int cg_id_ll = 1;//支持3列,分别获取id避免重叠。
        // Clearing first keeps a repeated build from stacking a second set of tiles.
        otp_appwdconf_cg_rl.removeAllViews();
        for(Object obj:scene_nopen){
        	Scenemag scenemag=(Scenemag)obj;
            final String spid=scenemag.getSpid();
            final String appname=scenemag.getAppname();
            // An unknown appname adds no tile or badge, and uses up no slot.
            ll=null;
            // Each recognised appname picks its own logo and label; the first one is matched
            // against the tag constant of AdapterAlipayActivity_new rather than a literal.
            if(AdapterAlipayActivity_new.tag.equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_ali_b0,spid,"阿里巴巴");
            }else if("cai".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_qq_b0,spid,"财付通");
            }else if("ltdq".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_unicom_b0,spid,"中国联通");
            }else if("renren".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_renren_b0,spid,"人人网");
            }else if("dgsec".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_dgsec_b0,spid,"东莞证券");
            }else if("lxzq".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_lxzq_b0,spid,"联讯证券");
            }else if("lzyx".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_lzyx_b0,spid,"联众游戏");
            }else if("dgzw".equals(appname)){
                ll=genLinearLayoutCg(cg_id_ll,appname,R.drawable.index_dgml_b0,spid,"东莞政务");
            }
            if(ll!=null){
                otp_appwdconf_cg_rl.addView(ll);
                genAddImageView(true,cg_id_ll,spid,appname);
                cg_id_ll++;
            }
        }
        // Returns the next free slot, one more than the tiles added, for example 4 after three
        // recognised scenes.
        return  cg_id_ll;
    }

    /**
     * 生成一个场景项，点击时选中该场景。
     */
    private LinearLayout genLinearLayoutCg(int cg_id_ll, final String appid, int logo0, final String spid, String name) {
        // Builds the tile through the three-argument overload and adds a click handler that
        // selects this slot; the captured slot number is how the click finds this tile's badge.
        LinearLayout one_cg_ll = genLinearLayoutCg(cg_id_ll,logo0,name);
        one_cg_ll.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                genAddImageView(false,cg_id_ll,spid,appid);
			}
        });
        return one_cg_ll;
    }

    /**
     * With isInit true, creates and positions the slot's badge, starting invisible; with false,
     * selects the slot by showing its badge.
     */
    private void genAddImageView(boolean isInit,int cg_id_ll,String spid,final String appid) {
        if(isInit){
            // Sizes come from the smaller of wh[0] and wh[1]. With 720 and 1280: baseSize 720,
            // tile 180 by 270, badge 45, gap 45, offset 0; slot 4 lands in row 1, column 0, its
            // tile at left 45 and top 45+315=360, and its badge at left 45+180-33=192, top
            // 360+270-33=597, so three quarters of the badge sits inside the tile's corner.
            int baseSize=wh[0]<=wh[1]?wh[0]:wh[1];
            int llsize_w=baseSize/4;    //场景宽度
            int llsize_h=baseSize/4+baseSize/8;   //场景高度
            // Three tiles of baseSize/4 plus four gaps of about baseSize/16 span about baseSize,
            // so adding half of any excess of wh[0] over wh[1] centres the grid along that side.
            int i=wh[0]<=wh[1]?0:(wh[0]-wh[1])/2;       //超出多余空间的一半补回来。
            int imageSize=baseSize/16;
            int spaceSize=llsize_w/4;               //间距

            // Slots are numbered from 1, so slot-1 gives the row (quotient) and the column 0 to 2
            // (residue).
            int quotient=(cg_id_ll-1)/3;
            int residue=(cg_id_ll-1)%3;
            int addiv_left=i+spaceSize+(llsize_w+spaceSize)*residue;
            int addiv_top=spaceSize+(llsize_h+spaceSize)*(quotient);
            addiv_left=addiv_left+llsize_w-imageSize*3/4;
            addiv_top=addiv_top+llsize_h-imageSize*3/4;
            ImageView add_iv=new ImageView(this);
            RelativeLayout.LayoutParams add_rlp=new RelativeLayout.LayoutParams(imageSize,imageSize);
            add_rlp.leftMargin=addiv_left;
            add_rlp.topMargin=addiv_top;
            add_iv.setBackgroundResource(R.drawable.otp_am_bindtag);
            add_iv.setLayoutParams(add_rlp);
            add_iv.setVisibility(View.INVISIBLE); //默认隐藏
            addImagesList.add(add_iv);
            otp_appwdconf_cg_rl.addView(add_iv);
        }else{
            // Slot n's badge is child 2n-1, since every earlier slot added both a tile and a badge.
            View addView=otp_appwdconf_cg_rl.getChildAt(cg_id_ll*2-1);
            // Only an invisible badge reacts, so tapping the already selected tile changes
            // nothing, and a missing child is ignored.
            if(addView!=null && addView.getVisibility()==View.INVISIBLE){
                addView.setVisibility(View.VISIBLE);
                this.appname=appid;
                for(Object obj:addImagesList){
                    ImageView iv=(ImageView)obj;
                    if(iv.equals(addView)==false){
                        iv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return  super.onKeyDown(keyCode,event);
    }

   

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
