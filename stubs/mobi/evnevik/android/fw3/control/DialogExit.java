/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.evnevik.android.fw3.LocalADShowControls;
import mobi.evnevik.android.fw3.c.a.l;

/**
 * Asks whether to exit: exit, keep running in the background, or cancel. Each button closes the
 * dialog and reports itself to the listener as BUTTON_POSITIVE, BUTTON_NEUTRAL or BUTTON_NEGATIVE.
 */
public class DialogExit extends Dialog {

	private DialogInterface.OnClickListener listener;

	public DialogExit(Context context, int theme, boolean showAds, LocalADShowControls.Control control, l config) {
		super(context, theme);
	}

	public void setOnExitButtonClickListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout buttons = new LinearLayout(getContext());
		buttons.setOrientation(LinearLayout.VERTICAL);
		addButton(buttons, "Exit", BUTTON_POSITIVE);
		addButton(buttons, "Run in background", BUTTON_NEUTRAL);
		addButton(buttons, "Cancel", BUTTON_NEGATIVE);
		setContentView(buttons);
	}

	private void addButton(LinearLayout buttons, String text, final int which) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onClick(DialogExit.this, which);
			}
		});
		buttons.addView(button);
	}
}
