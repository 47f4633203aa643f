/*
 * Shared by the lock-screen tests. open returns the controller only after setup and an idle main
 * looper, so work posted while starting has already run. drag is then called on the activity that
 * controller holds. All of one drag's events share a single down time, so the views see one
 * gesture.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.FeatureInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens the lock screen on a device with its brightness at 128 and a camera flash, unless the test
 * gave the device its features, and touches it as a finger would.
 */
public class LockScreens {

	public static ActivityController<LockActivity> open() {
		PackageManager device = RuntimeEnvironment.getApplication().getPackageManager();
		// Robolectric's package manager gives null here until some feature is added. A test that
		// declared features of its own before opening keeps just those, without the flash.
		if (device.getSystemAvailableFeatures() == null) {
			shadowOf(device).addSystemAvailableFeature(feature(PackageManager.FEATURE_CAMERA_FLASH));
		}
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		// setup takes the activity through create, start, post-create, resume and visible, so
		// layout sizes are there for the callers to read.
		ActivityController<LockActivity> controller = Robolectric.buildActivity(LockActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	public static FeatureInfo feature(String name) {
		FeatureInfo feature = new FeatureInfo();
		feature.name = name;
		return feature;
	}

	/**
	 * Drags a finger in ten steps from one point of the window to another, then lets the
	 * animations run for a second. Robolectric draws no frames of its own, so they are drawn here,
	 * as a device's screen would.
	 */
	public static void drag(LockActivity activity, float fromX, float fromY, float toX, float toY) {
		long down = SystemClock.uptimeMillis();
		touch(activity, down, down, MotionEvent.ACTION_DOWN, fromX, fromY);
		// Ten moves 10 ms apart along the straight line. Going from x 400 to 0, move 4 lands at
		// 400 + (0 − 400) × 4 / 10 = 240.
		for (int i = 1; i <= 10; i++) {
			touch(activity, down, down + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10,
					fromY + (toY - fromY) * i / 10);
		}
		// The up comes 110 ms after the down, 10 ms after the last move, at the end point.
		touch(activity, down, down + 110, MotionEvent.ACTION_UP, toX, toY);
		View screen = activity.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		// Sixty 16 ms steps advance the clock 960 ms. Drawing the decor view after each step lets
		// views that advance their animation while drawing move on.
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			screen.draw(canvas);
		}
	}

	private static void touch(LockActivity activity, long down, long time, int action, float x, float y) {
		// Meta state 0. The event is recycled back to the pool right after dispatch, since nothing
		// keeps it.
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}
}
