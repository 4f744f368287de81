package otp.extend.ui;

import android.widget.RelativeLayout;

import otp.db.ExtendgoodsDB;
import otp.yb.BApp;

/**
 * Base of the goods screens: the goods they keep and their header.
 */
public class BJieliActivity extends BApp {

	protected ExtendgoodsDB dataSource;

	protected RelativeLayout headerLayout;
}
