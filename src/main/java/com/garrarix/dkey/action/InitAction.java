package com.garrarix.dkey.action;

import android.app.Activity;
import android.view.View;

import com.garrarix.dkey.DkBase;

/**
 * Activity初始化时需要响应的动作
 * 
 * 
 */
public interface InitAction {

	/**
	 * Key提示输入的文字
	 */
	public static final String INIT_STRING = "请输入初始动态码";

	/**
	 * 清除Key提示文字的操作
	 * 
	 * @param view
	 * @param hasFocus
	 */
	public void clearInitStr(View view, boolean hasFocus) ;
	/**
	 * 录入Key值的操作
	 * 
	 * @param activity
	 */
	public boolean commitValue(Activity activity, DkBase dkBase);
	
	/**
	 * 插入时间差
	 * @param activity
	 * @return
	 */
	public boolean insert_timeDif(Activity activity, long timeDif);
	
	/**
	 * 清空数据库表
	 * @param activity
	 * @return
	 */
	public boolean drop_table(Activity activity);
	
	/**
	 * 删除当前的动态码
	 * @param activity
	 */
	public boolean deleteDKey(Activity activity, String sn);
	
	/**
	 * 清空数据库
	 * @param activity
	 */
	public boolean clear(Activity activity);
}
