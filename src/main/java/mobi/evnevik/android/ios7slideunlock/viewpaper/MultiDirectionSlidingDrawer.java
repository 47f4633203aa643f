/*
 * Extends the platform SlidingDrawer and listens to its own open and close events: opening turns
 * off sideways paging through Applicationbase and hides the camera icon and the masked hint, and
 * closing undoes both. A first-in, first-out queue drives the text line: the head message shows
 * for MESSAGE_TIME, then it is removed and the next one shows, until the queue empties and the
 * line hides. The host must call the setters, at least setApplicationbase, setCamera,
 * setMaskedTextView and setTextView, before the drawer moves or a message is added.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import java.util.LinkedList;

import mobi.evnevik.android.ios7slideunlock.MaskedTextView;

/**
 * The control centre: opens upward from its handle over the lock page. While it is open sideways
 * swipes don't unlock, and the camera icon and the hint are hidden. Its text line shows the
 * messages of the toggles, one after the other.
 */
@SuppressWarnings("deprecation")
public class MultiDirectionSlidingDrawer extends SlidingDrawer implements SlidingDrawer.OnDrawerOpenListener,
		SlidingDrawer.OnDrawerCloseListener {

	/**
	 * How long each message stays, in ms.
	 */
	private static final int MESSAGE_TIME = 1500;

	Context thiscontext;
	int screenHeight, screenWidth;
	ImageView camera, bar, control_plate2a, control_plate6;
	LinearLayout control_plate4aaaaaa;
	MaskedTextView maskedTextView;
	Applicationbase applicationbase;
	TextView textView;

	private final LinkedList<String> messages = new LinkedList<String>();
	private final Handler handler = new Handler();
	private final Runnable nextMessage = new Runnable() {

		@Override
		public void run() {
			// The head has been on screen for MESSAGE_TIME. Removing it first lets showMessage
			// either show the next message or hide the line.
			messages.removeFirst();
			showMessage();
		}
	};

	/**
	 * The drawer registers itself for both events, so setting another listener from outside would
	 * stop the lock page from being paused and restored.
	 */
	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnDrawerOpenListener(this);
		setOnDrawerCloseListener(this);
	}

	@Override
	public void onDrawerOpened() {
		applicationbase.setMovehorizontal(false);
		camera.setVisibility(View.INVISIBLE);
		// The hint's animation is stopped before the hint is hidden; onDrawerClosed makes it
		// visible before restarting it.
		maskedTextView.setStart(false);
		maskedTextView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onDrawerClosed() {
		applicationbase.setMovehorizontal(true);
		camera.setVisibility(View.VISIBLE);
		maskedTextView.setVisibility(View.VISIBLE);
		maskedTextView.setStart(true);
	}

	/**
	 * Queues a message for the text line.
	 */
	public void addMessage(String message) {
		messages.add(message);
		// Only the first message starts the display. Later ones wait, because the runnable already
		// posted for the head moves on to them. For example, three quick messages show for 1500 ms
		// each, about 4.5 s in all.
		if (messages.size() == 1) {
			showMessage();
		}
	}

	private void showMessage() {
		// Reached after the last message is removed: the line hides and nothing more is posted, so
		// the next addMessage restarts the cycle.
		if (messages.isEmpty()) {
			textView.setVisibility(View.INVISIBLE);
			return;
		}
		textView.setText(messages.getFirst());
		textView.setVisibility(View.VISIBLE);
		handler.postDelayed(nextMessage, MESSAGE_TIME);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setThiscontext(Context thiscontext) {
		this.thiscontext = thiscontext;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setCamera(ImageView camera) {
		this.camera = camera;
	}

	public void setMaskedTextView(MaskedTextView maskedTextView) {
		this.maskedTextView = maskedTextView;
	}

	public void setApplicationbase(Applicationbase applicationbase) {
		this.applicationbase = applicationbase;
	}

	public void setBar(ImageView bar) {
		this.bar = bar;
	}

	public void setControl_plate2a(ImageView control_plate2a) {
		this.control_plate2a = control_plate2a;
	}

	public void setControl_plate4aaaaaa(LinearLayout control_plate4aaaaaa) {
		this.control_plate4aaaaaa = control_plate4aaaaaa;
	}

	public void setControl_plate6(ImageView control_plate6) {
		this.control_plate6 = control_plate6;
	}
}
