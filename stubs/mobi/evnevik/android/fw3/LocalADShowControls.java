/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3;

import java.util.ArrayList;
import java.util.List;

import mobi.evnevik.android.fw3.c.a.l;
import mobi.evnevik.android.fw3.common.helper.w;

/**
 * The ads that may be shown, by place. This stand-in never has any.
 */
public class LocalADShowControls {

	/**
	 * The ads of one place.
	 */
	public static class Control {
		private final List<w> ads = new ArrayList<w>();

		public List<w> getAds() {
			return ads;
		}

		public boolean isAdAvil() {
			return !ads.isEmpty();
		}
	}

	private final Control own = new Control();
	private final Control list = new Control();
	private final Control exit = new Control();
	private final l ckuBaseBean = new l();

	public Control getOwnControl() {
		return own;
	}

	public Control getListControl() {
		return list;
	}

	public Control getExitControl() {
		return exit;
	}

	public l getCkuBaseBean() {
		return ckuBaseBean;
	}

	public boolean isAllADClosed() {
		return !own.isAdAvil() && !list.isAdAvil() && !exit.isAdAvil();
	}
}
