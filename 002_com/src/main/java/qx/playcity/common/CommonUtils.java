/*
 * Maps null to "" so callers can use the result without a null check.
 */
package qx.playcity.common;

public final class CommonUtils {

	public static String getSafeString(String value) {
		if (value == null) {
			return "";
		} else {
			return value;
		}
	}
}
