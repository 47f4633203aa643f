/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3.control;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

import mobi.evnevik.android.fw3.c.a.l;
import mobi.evnevik.android.fw3.common.helper.w;

/**
 * The dialog of the list ads. The stand-in has none to show.
 */
public class DialogList extends Dialog {

	public DialogList(Context context, int theme, List<w> ads, l config) {
		super(context, theme);
	}
}
