/*
 * Runs the goods request off the main thread and shows the result on it; its end clears the
 * shaking flag that blocks further shakes.
 */
package otp.extend;

import android.os.AsyncTask;
import android.view.View;

import java.util.Map;

import otp.db.ExtendgoodsTypeDB;
import otp.extend.entity.RssChannel;
import otp.extend.jieli.JieliApi;
import otp.extend.member.General;

/**
 * Fetches the shake's goods from the goods server and shows the first one not seen yet.
 */
class ShakeTask extends AsyncTask<Void, Void, Map<String, Object>> {

	private final SensorActivity activity;

	ShakeTask(SensorActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Map<String, Object> doInBackground(Void... params) {
		RssChannel channel = JieliApi.getGoods(General.getPhoneNum(activity),
				String.valueOf(System.currentTimeMillis()), ExtendgoodsTypeDB.shake[0]);
		for (Map<String, Object> item : channel.getItems()) {
			// Seen items are compared by map contents, so an item the server returns again is
			// skipped; null comes back when every item has been shown.
			if (!activity.seenSet.contains(item)) {
				return item;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Map<String, Object> item) {
		if (item == null) {
			activity.statusText.setText("没有摇到宝贝，再摇一次吧");
		} else {
			activity.seenSet.add(item);
			activity.statusText.setText((String) item.get("title"));
			activity.resultImage.setVisibility(View.VISIBLE);
			SensorActivity.loadResultImage(activity, (String) item.get("image"));
		}
		// Cleared in both branches, otherwise no later shake would be accepted.
		activity.shaking = false;
	}
}
