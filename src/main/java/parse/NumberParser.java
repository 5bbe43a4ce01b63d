package parse;

/**
 * Parses the numbers that people type or that a map hands back
 */
public abstract class NumberParser {

    /**
     * @param text decimal text, surrounding spaces allowed
     * @return its value
     * @throws NumberFormatException if the text is no number
     */
    public static double parse(CharSequence text) {
        // Double.parseDouble also accepts forms such as 1e3, NaN and Infinity. A null text throws
        // NullPointerException.
        return Double.parseDouble(text.toString().trim());
    }

    /**
     * @param text decimal text, surrounding spaces allowed
     * @return its value, boxed
     * @throws NumberFormatException if the text is no number
     */
    public static Double parseDouble(CharSequence text) {
        return parse(text);
    }
}
