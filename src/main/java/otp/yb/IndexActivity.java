/*
 * Builds the home grid: each stored account row marked as shown becomes an icon button, three per
 * row, with a status badge on top, and an "add" button follows them. onStart rebuilds the grid
 * every time it runs. It first reloads the cached key map that isEnabledFor reads, and does all of
 * this inside the lock it shares with togglePanel. onCreate wires the menu button, three popup
 * buttons and the settings button, and starts an update check on a separate thread. It also
 * records a "mainPage" analytics event, whose begin and end calls are paired in onResume and
 * onPause. Back hands control to ExitApp.
 */
package otp.yb;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrarix.dkey.util.ExitApp;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

import cn.quamero.Bean.Scenemag;
import otp.db.ScenemagDB;
import otp.generic.utils.DkeyUtil;
import otp.generic.utils.EumnContent;
import otp.help.IndexAHelp;
import otp.utils.AdapterAlipayUtil;

import ralrinia.baoling.R;

public class IndexActivity extends BApp {

    /** 
     * 是否有圆形菜单弹出的布尔值
     */
    boolean panelOpen = false; 
    
    /**顺时针动画的容器*/
    RelativeLayout rotatingPanel;

    /**
     * Duration in milliseconds of each panel rotation.
     */
    int animDuration = 200; 
    
    /** 
     * 应用按钮的容器
     * 由于应用按钮为动态生成故需获得一个容器对象
     */
    private RelativeLayout buttonContainer;
    

    
    IndexAHelp loader;
    boolean loadingFlag = false;
    /*** 缓存全局 */
    private Map cachedMap = null;
    /**
     * 根据账户判断是否开通服务
     * @param tag
     * @return boolean
     */
    private boolean isEnabledFor(String tag){
        // The result stays false if the activity check throws or the map has not been loaded yet.
        boolean flag = false;
        if(tag.startsWith("")){
            try {
            	flag = AdapterAlipayUtil.isActive(this, "");
			} catch (Exception e) { //不存在 false
			}
        }else{
        	if(cachedMap!=null){
        		// Any non-null map entry for the tag counts as enabled; the value itself is not
        		// inspected.
        		flag = cachedMap.get(tag)==null?false:true;
        	}
        }
        return flag;
    }
    
    
    /**
     * Created along with the activity and handed to the IndexAHelp loader in onCreate.
     */
    Handler handler = new IndexHandler(this);

    /**
     * 展开或收起弹出菜单
     */
    static void togglePanel(IndexActivity activity) {
        // This lock is also held by the grid rebuild in onStart, so a toggle cannot interleave
        // with a rebuild.
        synchronized (activity.lock) {
            if (!activity.panelOpen) {
                // Opening swings the panel from 180 to 360 degrees around the middle of its bottom
                // edge (pivot x 0.5 and y 1.0 of its own size).
                Animation animation = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(activity.animDuration);
                // The panel is made visible before the animation is attached so the rotation is
                // drawn; being clickable lets it take taps while open.
                activity.rotatingPanel.setVisibility(View.VISIBLE);
                activity.rotatingPanel.setClickable(true);
                activity.rotatingPanel.setAnimation(animation);
                activity.panelOpen = true;
            } else {
                // Closing runs the reverse sweep, from 360 back to 180, about the same pivot.
                Animation animation = new RotateAnimation(360, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
                animation.setDuration(activity.animDuration);
                activity.rotatingPanel.setAnimation(animation);
                activity.rotatingPanel.setVisibility(View.GONE);
                activity.panelOpen = false;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yun_menu);
        //应用外部容器
        buttonContainer = (RelativeLayout) findViewById(R.id.app_button_container);
        //展开内容容器
        rotatingPanel = (RelativeLayout) findViewById(R.id.rotating_panel);

        //设置菜单按钮的背景效果
        LinearLayout menuButton = (LinearLayout) findViewById(R.id.selective_menu_button);
        menuButton.setBackgroundDrawable(newSelector(this, R.drawable.os_selective_menu_button, R.drawable.os_selective_menu_button_hl, -1, -1));
        //设置菜单按钮监听
        menuButton.setOnClickListener(new MenuClickListener(this));
        //初始化弹出菜单按钮并设置背景
        ImageView popup1 = (ImageView) findViewById(R.id.popup_button_1);
        ImageView popup2 = (ImageView) findViewById(R.id.popup_button_2);
        ImageView popup3 = (ImageView) findViewById(R.id.popup_button_3);
      //设置圆形按钮背景效果
        popup1.setBackgroundDrawable(newSelector(this, R.drawable.popup_wx, R.drawable.popup_wx_hl, -1, -1));
        popup2.setBackgroundDrawable(newSelector(this, R.drawable.popup_qq, R.drawable.popup_qq_hl, -1, -1));
        popup3.setBackgroundDrawable(newSelector(this, R.drawable.popup_bd, R.drawable.popup_bd_hl, -1, -1));

        // A single Intent object is passed to all three popup listeners rather than one per
        // button.
        Intent intent = new Intent();
        popup1.setOnClickListener(new FirstPopupClickListener(this,intent));
        popup2.setOnClickListener(new SecondPopupClickListener(this,intent));
        popup3.setOnClickListener(new ThirdPopupClickListener(this,intent));
        
        //圆形按钮转动效果
        Animation openAnimation = new RotateAnimation(0, 135, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        openAnimation.setDuration(animDuration);
        openAnimation.setFillAfter(true);

        Animation closeAnimation = new RotateAnimation(135, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        closeAnimation.setDuration(animDuration);
        closeAnimation.setFillAfter(true);

        ImageView menuSettingsButton = (ImageView) findViewById(R.id.menu_settings);
        menuSettingsButton.setOnClickListener(new SettingsClickListener(this));

        loader = new IndexAHelp(this, this, handler);
        loader.updateAuto();
        // CheckUpdate is an inner class of IndexAHelp, so it is created through the loader
        // instance. It runs on its own thread while onCreate returns.
        Thread blockThread = loader.new CheckUpdate();
        blockThread.start();
        // The event name here matches the begin and end calls in onResume and onPause.
        MobclickAgent.onEvent(this, "mainPage");
    }


    /**
     * 主面板按钮按钮布局参数
     * @param pos
     * @param iconTag
     * @param imageNormal
     * @param imagePressed
     * @param appname
     * @return ImageView
     */
    private ImageView createIconView(int pos, String iconTag, Drawable imageNormal, Drawable imagePressed, String appname) {

        // pos doubles as the view id, which the layout rules below and the status badge in onStart
        // refer to.
        ImageView view = new ImageView(this);
        view.setId(pos);
        // Each icon is 98 by 100 dp, converted to pixels for this screen, with a 6 dp top margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(otp.utils.DisplayUtil.dip2px(this, 98), otp.utils.DisplayUtil.dip2px(this, 100));
        params.topMargin = otp.utils.DisplayUtil.dip2px(this, 6);
        // Positions 1 to 3 form the first row: left, centre and right. The left and right icons
        // get 6 dp side margins.
        if (pos == 1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.leftMargin = otp.utils.DisplayUtil.dip2px(this, 6);
        } else if (pos == 2) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        } else if (pos == 3) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.rightMargin = otp.utils.DisplayUtil.dip2px(this, 6);
        } else if (pos > 3) {
            // A later icon goes under the icon three positions earlier and shares its left edge,
            // so it stays in the same column. For example, pos 5 goes under id 2, in the centre
            // column of row two. A pos below 1 gets no placement rule.
            params.addRule(RelativeLayout.BELOW, pos - 3);
            params.addRule(RelativeLayout.ALIGN_LEFT, pos - 3);
        }

        view.setLayoutParams(params);

        StateListDrawable background = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so pressed is listed before the
        // plain enabled state. The enabled-and-focused entry with null shows no background while
        // focused.
        background.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, imagePressed);
        background.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, null);
        background.addState(new int[]{android.R.attr.state_enabled}, imageNormal);
        background.addState(new int[]{android.R.attr.state_focused}, null);
        background.addState(new int[]{android.R.attr.state_window_focused}, null);
        // The empty state set matches any state, so it is the fallback normal image.
        background.addState(new int[]{}, imageNormal);

        view.setBackgroundDrawable(background);

        // The tag picks the click listener, and only "open" is given appname. A tag that matches
        // no branch yields an icon with no click listener.
        if (AdapterAlipayActivity_new.ACCOUNT_TAG.equals(iconTag)) {
            view.setOnClickListener(new CloudIconClickListener(this));
        } else if ("".equals(iconTag)) {
            view.setOnClickListener(new ZfbIconClickListener(this));
        } else if ("".equals(iconTag)){
        	view.setOnClickListener(new WxIconClickListener(this));
        }else if("renren".equals(iconTag)){
            view.setOnClickListener(new RenrenIconClickListener(this));
        }else if("".equals(iconTag)){
        	view.setOnClickListener(new WyIconClickListener(this));
        }else if("dgsec".equals(iconTag)){
        	view.setOnClickListener(new DgsecIconClickListener(this));
        }else if("add".equals(iconTag)){
        	view.setOnClickListener(new AddIconClickListener(this));
        }else if("open".equals(iconTag)){
        	view.setOnClickListener(new OpenIconClickListener(this,appname));
        }
        return view;
    }

    /**
     * 监听返回按键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean eventHandled = false;
        // Only the ACTION_DOWN of Back is acted on. It is consumed and handed to ExitApp instead
        // of taking the default path.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	ExitApp.exitUtil(this, this);
            eventHandled = true;
        } else {
            eventHandled = super.onKeyDown(keyCode, event);
        }
        return eventHandled;
    }

    /**暂停后统计*/
	protected void onPause() {
	  super.onPause();
	  // Ends the "mainPage" event begun in onResume.
	  MobclickAgent.onEventEnd(this, "mainPage");
	}
    /**开始后统计*/
    protected void onResume() {
      super.onResume();
      MobclickAgent.onEventBegin(this, "mainPage");
    }

    /**
     * 启动后初始化数据 
     */
	@Override
    public void onStart() {
        super.onStart();
        // Both flags default to false when absent, which shows the "open" prompt.
        SharedPreferences sharedPreferences = this.getSharedPreferences("yuninfo", Context.MODE_PRIVATE);
        boolean yunstate = sharedPreferences.getBoolean("yunstate",false);
        boolean vipstate = sharedPreferences.getBoolean("vipstate",false);
        ImageView yun_ico = (ImageView) findViewById(R.id.yun_ico);
        TextView yun_open = (TextView) findViewById(R.id.yun_open);
        // The icon replaces the prompt only when yunstate and vipstate are both true.
        if(yunstate && vipstate){
        	yun_open.setVisibility(View.GONE);
        	yun_ico.setVisibility(View.VISIBLE);
        }else{
        	yun_open.setVisibility(View.VISIBLE);
        	yun_ico.setVisibility(View.GONE);
        }
        //显示所开通的服务项目
        synchronized(this.lock){
        	// Reloads cachedMap before the loop below calls isEnabledFor.
        	this.cacheType2D();
         // 获取所有账户列表
        	ScenemagDB accountStore = new ScenemagDB(this);
        	final List<Scenemag> itemBeans = accountStore.query();
        	
        	Scenemag accountItem = null;
			// Clearing the container first keeps repeated onStart calls from stacking duplicate
			// buttons.
			buttonContainer.removeAllViews();
	         //动态生成应用按钮
	        int j = 1;
	        // j is the grid position and view id of the next button. It starts at 1 because
	        // createIconView treats 1 to 3 as the first row, and later rows refer back to earlier
	        // ids.
	        for (int i =0;i<itemBeans.size();i++) {
	        	accountItem = itemBeans.get(i);
	        	// Only rows with isshow equal to 1 take a grid position. j advances for each such
	        	// row, even when its app name matches no branch and no view is made.
	        	int state = accountItem.getIsshow();
	        		String tag = accountItem.getAppname();
		        	ImageView view = null;
		        	if(state == 1){
				        if (AdapterAlipayActivity_new.ACCOUNT_TAG.equals(tag)) {
				
				            view = createIconView(j, tag, getResources().getDrawable(R.drawable.os_menu_button_dh),
				                    getResources().getDrawable(R.drawable.os_menu_button_dh_hl), null);
				        }else if("".equals(tag)){
				            view = createIconView(j, tag, getResources().getDrawable(R.drawable.yun_item_zfb_n),
				                    getResources().getDrawable(R.drawable.yun_item_zfb_hl), "");
				        }else if ("".equals(tag)){
				            view = createIconView(j, tag, getResources().getDrawable(R.drawable.yun_item_wx_n),
				                    getResources().getDrawable(R.drawable.yun_item_wx_hl), "");
				        }else if("renren".equals(tag)){
				        //人人
				            view = createIconView(j, tag, getResources().getDrawable(R.drawable.yun_item_rr_n),
				                    getResources().getDrawable(R.drawable.yun_item_rr_hl), "");
				        }else if("".equals(tag)){
				            view = createIconView(j, tag, getResources().getDrawable(R.drawable.yun_item_wy_n),
				                    getResources().getDrawable(R.drawable.yun_item_wy_hl), "610");
				        }else if("dgsec".equals(tag)){
				            view = createIconView(j, tag, getResources().getDrawable(R.drawable.yun_item_384),
				                    getResources().getDrawable(R.drawable.yun_item_384_hl), "");
				        }
				        if(view!=null){
				        	buttonContainer.addView(view);
				            // "1" selects the success badge image and "0" selects the unclicked
				            // one.
				            String isEnabled = isEnabledFor(tag) ? "1" :"0";
				            // 出现状态
				            //底层布局
				            LinearLayout linearLayout = new LinearLayout(this);
				            // The badge ids are offsets of the icon id: 10+j for the container,
				            // 100+j for its image and 1000+j for its text.
				            linearLayout.setId(10 +j); 
				            linearLayout.setOrientation(LinearLayout.VERTICAL);
				            
				            RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				            
				            // Aligning the badge's top and right edges to view j pins it to the
				            // icon's top-right corner, inset 3 dp.
				            layout.addRule(RelativeLayout.ALIGN_TOP, j);
				            layout.addRule(RelativeLayout.ALIGN_RIGHT, j);
				            layout.topMargin=otp.utils.DisplayUtil.dip2px(this, 3);
				            layout.rightMargin=otp.utils.DisplayUtil.dip2px(this, 3);
				
				            linearLayout.setLayoutParams(layout);
				            //状态图标
				            ImageView imageview = new ImageView(this);
				            imageview.setId(100 +j);
				            LinearLayout.LayoutParams imageviewParams = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				            imageviewParams.gravity = Gravity.CENTER_HORIZONTAL;
				            imageview.setLayoutParams(imageviewParams);
				            //状态文字
				            TextView successFontText = new TextView(this);
				            successFontText.setId(1000 +j);
				            successFontText.setLayoutParams(imageviewParams);
				            // 字体默认颜色
				            successFontText.setTextColor(Color.WHITE);
				            // The text size is given in dip, so it scales with screen density.
				            successFontText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
				            if ("0".equals(isEnabled)) {
				                imageview.setBackgroundResource(R.drawable.yun_menu_uncli);
				                successFontText.setText("");
				            } else {
				            	
				                imageview.setBackgroundResource(R.drawable.yun_menu_sucli);
				                successFontText.setText("");
				            }
				            linearLayout.addView(imageview);
				            linearLayout.addView(successFontText);
				            buttonContainer.addView(linearLayout);
				        }
				       j++; 
		        	}
	        }
        	// The add button takes the next position after the app icons. For example, after four
        	// shown rows j is 5, so it lands under id 2.
        	try { //添加新增按钮
        		if (buttonContainer != null) {
        	        ImageView addnew = createIconView(j, "add", getResources().getDrawable(R.drawable.os_menu_button_add),
        	                getResources().getDrawable(R.drawable.os_menu_button_add_hl), null);
        	        buttonContainer.addView(addnew);
        	    }
			} catch (Exception e) {
				// A failure here only loses the add button; the app icons already added stay.
				e.printStackTrace();
			}
	        	
        }
    }

    private void cacheType2D(){
    	SQLiteDatabase db = null;
    	try {
    		// Opens the private database named by EumnContent.DATABASE_NAME, creating it if it
    		// does not exist.
    		db = openOrCreateDatabase(EumnContent.DATABASE_NAME.getValue(), MODE_PRIVATE, null);
			// If the open or the query throws, cachedMap keeps its previous value, which may still
			// be null.
			cachedMap = DkeyUtil.queryDKeysMap(db);
		} catch (Exception e) {
		}finally{
			// Closed in finally whether or not the query succeeded.
			if(db != null){db.close();}
		}
    }
}
