package bratarex.computerawarenessquiz;

public class Utility {
	/**
	 * The text with its first letter in upper case; only case changes.
	 */
	public static String capitalise(String text) {
		if (text.isEmpty()) return text;
		// "cpu test" becomes "Cpu test". A null text throws NullPointerException.
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}
}
