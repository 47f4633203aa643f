/*
 * Holds fixed string keys as static constants, so every caller shares one spelling of each key
 * instead of repeating the literal.
 */
package mobi.evnevik.android.ios7slideunlock.util;

/**
 * 与Preference中各item key对应的常量
 */
public class MyConsts {

	/**
	 * 与Preference中各item key对应的常量定义,为实现各功能模块定义位置关系
	 */

	public static final String KEY_OF_ENABLE_LOCK = "cb_enable";
	public static final String KEY_OF_HELP = "help";
	public static final String KEY_OF_SETSOUND = "setsound";
	public static final String KEY_OF_BACKGROUNDPIC = "backgroundpic";
	public static final String KEY_OF_AUTO_START = "cb_autostart";
	public static final String KEY_OF_TIME_FORMAT_COLOR = "time_format_color";
	public static final String KEY_OF_ALL_TYPEFACE = "all_typeface";
	public static final String KEY_OF_DATE_COLOR = "date_color";
	/**
	 * Unlike the other keys this one has package visibility, so only classes in this util package
	 * can read it.
	 */
	static final String KEY_OF_CHOOSE_DATE_FORMAT = "date_format";
	public static final String KEY_OF_NOTIFICATIONBAR_DISPLAY = "notificationbar";
	public static final String KEY_OF_SCREEN_TIMEOUT = "screen_timeout";
	public static final String KEY_OF_SCREEN_TEXT = "screen_text";
	public static final String KEY_OF_SCREEN_SOUNDSETTING = "screen_soundsetting";
	public static final String KEY_OF_ABOUT = "about";

}
