package otp.yb;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.quamero.Bean.Scenemag;

import otp.db.ScenemagDB;
import otp.utils.YBHelper;

/**
 * A scene's row opens its page. The rows come in the order of the scenes, each followed by its
 * divider.
 */
class SceneItemClickListener implements View.OnClickListener {

	private final OtpSceneActivity activity;

	SceneItemClickListener(OtpSceneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int index = ((ViewGroup) v.getParent()).indexOfChild(v) / 2;
		Scenemag scene = (Scenemag) new ScenemagDB(activity).query().get(index);
		YBHelper.authPageTurn(new Intent(), scene.getAppname(), activity);
	}
}
