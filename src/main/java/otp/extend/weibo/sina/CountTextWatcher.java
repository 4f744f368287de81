/*
 * After each edit, sets the remaining-count label to 140 minus the text's length as
 * StringUtils.length measures it, the same measure the length filter uses, so both keep one limit.
 */
package otp.extend.weibo.sina;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import otp.extend.utils.StringUtils;

/**
 * Shows how many of the 140 characters are left as the text changes.
 */
class CountTextWatcher implements TextWatcher {

	private final SendActivity activity;
	private final TextView surplus;

	CountTextWatcher(SendActivity activity, TextView surplus) {
		this.activity = activity;
		this.surplus = surplus;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		surplus.setText("" + (140 - StringUtils.length(s.toString())));
	}
}
