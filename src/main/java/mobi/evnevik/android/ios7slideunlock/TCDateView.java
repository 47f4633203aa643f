/*
 * A TCDigitalClock whose pattern comes from a preference rather than the 12/24-hour setting, so
 * the parent's minute ticks redraw the date.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

/**
 * Shows today's date in the pattern that the date_format preference picks from
 * date_format_pattern, and keeps it current.
 */
public class TCDateView extends TCDigitalClock {

	public TCDateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected String getPattern() {
		// The preference holds an index as a string: an unset value gives 0, the first pattern.
		// The parent reads the pattern once per attach, so a change shows after the view is
		// attached again.
		int format = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("date_format", "0"));
		return getResources().getStringArray(R.array.date_format_pattern)[format];
	}
}
