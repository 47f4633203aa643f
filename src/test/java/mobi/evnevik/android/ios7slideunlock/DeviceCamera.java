/*
 * A Robolectric shadow for Camera, installed per test through @Config(shadows = ...). It adds one
 * to the static pictures count on every takePicture, then hands the call to ShadowCamera 100 ms
 * later on the main looper, so the callbacks run only when a test idles that looper.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * A device's camera answers takePicture a moment later, on the main thread; Robolectric's answers
 * inside the call. This one answers as a device does, and counts the pictures taken.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {

	static int pictures;

	@Override
	@Implementation
	protected void takePicture(final Camera.ShutterCallback shutter, final Camera.PictureCallback raw,
			final Camera.PictureCallback jpeg) {
		pictures++;
		new Handler(Looper.getMainLooper()).postDelayed(() -> super.takePicture(shutter, raw, jpeg), 100);
	}
}
