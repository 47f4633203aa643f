/*
 * Keeps HelpActivity's layout and button wiring but replaces the click, which only finishes and
 * starts nothing.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.view.View;

/**
 * The help page opened from the menu and the settings. Its button only closes it.
 */
public class HelpSettingActivity extends HelpActivity {

	@Override
	public void onClick(View v) {
		finish();
	}
}
