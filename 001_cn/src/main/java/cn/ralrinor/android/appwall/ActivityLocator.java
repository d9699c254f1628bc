/*
 * Tries three fully qualified activity class names in a fixed order and returns the first that
 * loads, or null when none of them can be found.
 */
package cn.ralrinor.android.appwall;

public class ActivityLocator {
	public static Class getAdActivityClass(){
		try {
			return Class.forName("cn.ralrinor.android.AdActivity");
		} catch (ClassNotFoundException e) {
		}
		try {
			return Class.forName("cn.ralrinor.android.push.AdPushActivity");
		} catch (ClassNotFoundException e) {
		}
		try {
			return Class.forName("cn.ralrinor.android.offers.AdActivity");
		} catch (ClassNotFoundException e) {
		}
		return null;
	}
}
