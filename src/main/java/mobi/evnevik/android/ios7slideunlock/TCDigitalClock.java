/*
 * A TextView that, from attach to detach, writes the current time in getPattern()'s format and
 * reposts itself on a main-thread handler at each minute boundary. Subclasses change only the
 * pattern, which is read once per attach and kept in the pattern field.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the current time and keeps it current while it is on screen.
 */
public class TCDigitalClock extends TextView {

	private String pattern;
	private final Handler handler = new Handler();
	private final Runnable ticker = new Runnable() {

		@Override
		public void run() {
			// Example: with now % 60000 = 42000, the next run is posted 18000 ms later; a run that
			// lands exactly on a boundary posts a full 60000 ms.
			long now = System.currentTimeMillis();
			setText(DateFormat.format(pattern, now));
			// The patterns show minutes at most, so the next run is at the start of the next minute.
			handler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS - now % DateUtils.MINUTE_IN_MILLIS);
		}
	};

	public TCDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The pattern of android.text.format.DateFormat that the text is written in.
	 */
	protected String getPattern() {
		return DateFormat.is24HourFormat(getContext()) ? "kk:mm" : "h:mm";
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		pattern = getPattern();
		// Calling run directly draws the text at once and starts the chain; onDetachedFromWindow
		// removes the pending post, so each attach keeps a single chain.
		ticker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(ticker);
	}
}
