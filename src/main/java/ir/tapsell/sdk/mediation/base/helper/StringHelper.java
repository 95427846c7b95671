package ir.tapsell.sdk.mediation.base.helper;

/**
 * String checks.
 */
public class StringHelper {
    /**
     * True for a null or empty text.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
