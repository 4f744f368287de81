package otp.extend;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

import otp.extend.member.General;

/**
 * A tap on the shaken goods follows its link; only members may, as on the goods pages.
 */
class JumpClickListener implements View.OnClickListener {

	private final SensorActivity activity;

	JumpClickListener(SensorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.seenSet.isEmpty()) {
			return;
		}
		if (!General.judgeReg(activity)) {
			new AlertDialog.Builder(activity).setTitle("提示").setMessage("请先点击小密云帐号(黄色图标)注册会员。")
					.setPositiveButton("确定", null).show();
			return;
		}
		Map item = null;
		for (Object each : activity.seenSet) {
			item = (Map) each;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) item.get("link"))));
	}
}
