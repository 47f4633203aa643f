/*
 * Horizontal pager that ignores all touches while the shared Applicationbase flag for horizontal
 * movement is off. setApplicationbase must be called before any touch arrives.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerHorizontal extends ViewPagerHorizontalBase {

	Applicationbase applicationbase;
	Context context;

	public void setApplicationbase(Applicationbase applicationbase) {
		this.applicationbase = applicationbase;
	}

	public ViewPagerHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	float down = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Both touch handling and interception check the flag, so when it is off the pager neither
		// scrolls nor takes touches from its children.
		if (applicationbase.isMovehorizontal()) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (applicationbase.isMovehorizontal()) {
			return super.onInterceptTouchEvent(event);
		} else {
			return false;
		}

	}

	public void setcontext(Context con) {
		context = con;
		setThiscontext(context);

	}

}
