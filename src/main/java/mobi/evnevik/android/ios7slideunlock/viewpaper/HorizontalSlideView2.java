/*
 * A fragment whose view is the transparent layout. It is inflated with attachToRoot false because
 * the fragment manager adds the returned view to the container itself.
 */
package mobi.evnevik.android.ios7slideunlock.viewpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mobi.evnevik.android.ios7slideunlock.R;

/**
 * The page below the lock page, shown while the camera starts.
 */
public class HorizontalSlideView2 extends Fragment {

	Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.transparent, container, false);
	}
}
