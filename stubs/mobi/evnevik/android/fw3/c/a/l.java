/* Stand-in for the maker's ad SDK (not served anywhere): only what the app calls, with no ads and no network. */
package mobi.evnevik.android.fw3.c.a;

/**
 * The ad configuration that track calls carry along.
 */
public class l {
}
