/*
 * Turns the sideways ViewPager into a vertical one. Touch coordinates are swapped and scaled
 * before the pager sees them, and onPageScrolled turns each page's horizontal offset into a
 * vertical one. Paging is gated by the shared Applicationbase flag, which this class clears when
 * the gesture ends.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The lock screen's vertical pager: the lock page above, the camera page below. It pages only while
 * Applicationbase.isMovevertical(), that is while the camera icon is held, and a drag upward brings
 * the camera page. Any other touch goes on to the lock page.
 */
public class ViewPagerVertical extends ViewPager {

	Applicationbase applicationbase;

	public ViewPagerVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
		applicationbase = (Applicationbase) context.getApplicationContext();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The down always reaches the pager, which keeps it as the start of a drag that the camera
		// icon may turn vertical.
		if (event.getAction() != MotionEvent.ACTION_DOWN && !applicationbase.isMovevertical()) {
			// When the flag is off, every move of the gesture stays with the lock page below.
			return false;
		}
		MotionEvent swapped = swap(event);
		boolean intercept = super.onInterceptTouchEvent(swapped);
		swapped.recycle();
		return intercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!applicationbase.isMovevertical()) {
			return false;
		}
		MotionEvent swapped = swap(event);
		boolean handled = super.onTouchEvent(swapped);
		// Only the copy made by obtain is recycled; the original still belongs to the caller and
		// its action is read below.
		swapped.recycle();
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// the camera icon has been let go
			applicationbase.setMovevertical(false);
		}
		return handled;
	}

	/**
	 * The pager pages sideways, so vertical moves are handed to it as horizontal ones: up becomes
	 * left, which brings the next page. A page is as wide as the pager but shown as high as it, so the
	 * travel is scaled: the page follows the finger, and only a drag of the whole height reaches its end.
	 */
	private MotionEvent swap(MotionEvent event) {
		MotionEvent swapped = MotionEvent.obtain(event);
		// Example on a 720 × 1280 pager: a touch at (100, 640) becomes x = 640 × 720 / 1280 = 360
		// and y = 100 × 1280 / 720 ≈ 177.8. An upward drag of 1280 px therefore moves x left by
		// 720, one page width.
		swapped.setLocation(event.getY() * getWidth() / getHeight(), event.getX() * getHeight() / getWidth());
		return swapped;
	}

	/**
	 * Shows the pages one below the other rather than side by side.
	 */
	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		super.onPageScrolled(position, offset, offsetPixels);
		for (int i = 0; i < getChildCount(); i++) {
			View page = getChildAt(i);
			// fromLeft is the page's sideways distance from the visible area. Translating by
			// -fromLeft cancels that distance, and the Y translation places the page the same
			// share of the height away. On 720 × 1280, a next page at fromLeft 360 is drawn 640 px
			// down.
			float fromLeft = page.getLeft() - getScrollX();
			page.setTranslationX(-fromLeft);
			page.setTranslationY(fromLeft * getHeight() / getWidth());
		}
	}
}
