/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3.common.helper;

/**
 * The place an ad was tracked for.
 */
public enum v {
	GIFT, LIST, OWN, EXIT, WECHAT, CKU, UPDATE, NOTIFYCKUICON, NOTIFYCKU
}
