/*
 * A ViewPager meant for three pages with the lock page in the middle. Once a swipe settles on any
 * other page, it calls sendParams3 on Applicationbase, plays the unlock sound when setsound is on
 * or unset, and finishes the activity. setThiscontext must be given that activity before any
 * swipe.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import mobi.evnevik.android.ios7slideunlock.R;
import mobi.evnevik.android.ios7slideunlock.util.MyConsts;

/**
 * Slide to unlock. Page 1 is the lock page; when the pager comes to rest on page 0 or 2 the unlock
 * is reported, the unlock sound plays if setsound is on, and the activity given by setThiscontext
 * finishes.
 */
public class ViewPagerHorizontalBase extends ViewPager {

	Context thiscontext;

	public ViewPagerHorizontalBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				// Checking at SCROLL_STATE_IDLE waits until the page has settled, so a swipe that
				// springs back to page 1 does nothing.
				if (state == SCROLL_STATE_IDLE && getCurrentItem() != 1) {
					unlock();
				}
			}
		});
	}

	public void setThiscontext(Context thiscontext) {
		this.thiscontext = thiscontext;
	}

	private void unlock() {
		// The casts here and below need thiscontext to be an Activity whose application is an
		// Applicationbase; any other context throws ClassCastException.
		Applicationbase applicationbase = (Applicationbase) thiscontext.getApplicationContext();
		applicationbase.sendParams3();
		if (PreferenceManager.getDefaultSharedPreferences(thiscontext).getBoolean(MyConsts.KEY_OF_SETSOUND, true)) {
			// create answers null when the sound cannot be opened.
			MediaPlayer player = MediaPlayer.create(applicationbase, R.raw.unlock1);
			if (player != null) {
				// Each unlock creates its own player, and this listener releases it when the sound
				// ends.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
				player.start();
			}
		}
		((Activity) thiscontext).finish();
	}
}
