/*
 * Checks each edit against the 140 limit before the edit is applied.
 */
package otp.extend.weibo.sina;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

import otp.extend.utils.StringUtils;

/**
 * Refuses input that would take the text past 140 characters.
 */
class LengthInputFilter implements InputFilter {

	private final SendActivity activity;
	private final TextView surplus;

	LengthInputFilter(SendActivity activity, TextView surplus) {
		this.activity = activity;
		this.surplus = surplus;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Builds the text as it would be after the edit: the old text before the change, the new
		// piece, then the old text after it.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		// Over the limit the whole edit is refused with an empty string rather than cut short;
		// null keeps the edit as typed.
		return StringUtils.length(result) > 140 ? "" : null;
	}
}
