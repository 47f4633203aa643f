/*
 * Walks the app's start-up chain under Robolectric. Each intent that names one of the app's own
 * activities is built and set up, and its decor view is rendered to a PNG. The main looper is then
 * advanced in 100 ms steps until that activity starts another. The walk ends when no intent
 * arrives within 5 s or the next intent targets another package.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would, with Robolectric as the host: the manifest's launcher activity
 * first, the main looper run in steps of real time, then each activity of the app that the one
 * before starts, until one waits for the user. Each screen is written to target/screens/.
 * Run with: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Intents for other packages end the walk, since only this app's classes can be loaded by
		// name with Class.forName.
		while (intent != null && app.getPackageName().equals(intent.getComponent().getPackageName())) {
			Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			System.out.println(activity.getClass().getSimpleName() + " " + screen(activity));
			// Clearing the intent makes the loop below wait for a new start rather than follow the
			// same one again.
			intent = null;
			// the user's part starts where nothing is started for 5 s
			for (int i = 0; i < 50 && intent == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				intent = shadowOf(activity).getNextStartedActivity();
			}
		}
	}

	private static File screen(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// setup has already laid out the decor view, so the bitmap gets the screen's size;
		// createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
		// Only the first screen creates the directory; later calls find it and do nothing.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
