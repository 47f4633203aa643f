/*
 * Shows the help layout, and on its button starts MainActivity with this activity's launch extras,
 * then finishes so that back does not return to the help page.
 */
package mobi.evnevik.android.ios7slideunlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The help page shown after the splash screen. Its button goes on to the main menu.
 */
public class HelpActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		findViewById(R.id.helpbutton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MainActivity.class);
		// The launch intent's extras, handed on by the splash screen, go on to MainActivity.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing after the start takes the help page off the back stack, so MainActivity
		// becomes the screen that back leaves from.
		finish();
	}
}
