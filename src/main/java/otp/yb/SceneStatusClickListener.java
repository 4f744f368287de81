package otp.yb;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import otp.db.ScenemagDB;

import ralrinia.baoling.R;

/**
 * A scene's switch: it turns the scene on or off (its shown state in SCENEMAG), and its row can
 * be opened only while it is on.
 */
class SceneStatusClickListener implements View.OnClickListener {

	private final OtpSceneActivity activity;
	private final RelativeLayout row;
	private final ImageView statusView;
	private final String spid;
	private final String otpNum;

	SceneStatusClickListener(OtpSceneActivity activity, RelativeLayout row, ImageView statusView, String spid,
			String otpNum) {
		this.activity = activity;
		this.row = row;
		this.statusView = statusView;
		this.spid = spid;
		this.otpNum = otpNum;
	}

	@Override
	public void onClick(View v) {
		boolean on = !row.isClickable();
		new ScenemagDB(activity).updateIsshow(spid, on ? 1 : 0);
		statusView.setBackgroundResource(on ? R.drawable.on : R.drawable.off);
		row.setClickable(on);
	}
}
