/*
 * Forwards every InitAction call unchanged to a delegate. The constructor sets the delegate to an
 * InitActionImpl, and setInitAction can replace it later, so callers keep one object while the
 * database work behind it is swapped. Results and exceptions come straight from the delegate.
 */
package com.garrarix.dkey.action.impl;

import android.app.Activity;
import android.view.View;

import com.garrarix.dkey.DkBase;
import com.garrarix.dkey.action.InitAction;

/**
 * InitAction的适配类，将所有动作委托给实际的实现类
 * 
 * 
 */
public class AdaptInitActionImpl implements InitAction {
	
	/**
	 * 非法输入提示
	 */
	private static final String IS_BLANK_ERRER_MESSAGE  = "输入的内容不能为空或空格!";
	
	/**
	 * 实际执行动作的实现类
	 */
	private InitAction initAction;
	
	public AdaptInitActionImpl() {
		setInitAction(new InitActionImpl());
	}
	
	/**
	 * Replacing the delegate affects all later calls, and passing null makes each later call throw
	 * NullPointerException.
	 */
	public void setInitAction(InitAction initAction) {
		this.initAction = initAction;
	}
	
	@Override
	public void clearInitStr(View view, boolean hasFocus) {
		initAction.clearInitStr(view, hasFocus);
	}
	
	@Override
	public boolean commitValue(Activity activity, DkBase dkBase) {
		return initAction.commitValue(activity, dkBase);
	}
	
	@Override
	public boolean insert_timeDif(Activity activity, long timeDif){
		return initAction.insert_timeDif(activity, timeDif);
	}
	
	
	@Override
	public boolean drop_table(Activity activity){
		return initAction.drop_table(activity);
	}
	
	@Override
	public boolean deleteDKey(Activity activity, String sn) {
		return initAction.deleteDKey(activity, sn);
	}
	
	@Override
	public boolean clear(Activity activity) {
		return initAction.clear(activity);
	}
}
