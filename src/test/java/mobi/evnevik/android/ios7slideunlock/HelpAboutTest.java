/*
 * Builds About and checks that it shows the version name, "1.0" in the test build, and finishes on
 * back. It then builds HelpSettingActivity and checks that its button finishes without starting
 * MainActivity as HelpActivity would.
 */
package mobi.evnevik.android.ios7slideunlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

	@Test
	public void aboutShowsTheVersionAndTheHelpPageOnlyCloses() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
		about.findViewById(R.id.about_btn_back).performClick();
		assertTrue(about.isFinishing());

		HelpSettingActivity help = Robolectric.buildActivity(HelpSettingActivity.class).setup().get();
		help.findViewById(R.id.helpbutton).performClick();
		assertTrue(help.isFinishing());
		// getNextStartedActivity returns null when nothing was started, which tells the subclass's
		// click apart from HelpActivity's.
		assertNull(shadowOf(help).getNextStartedActivity());
	}
}
