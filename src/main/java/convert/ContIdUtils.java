package convert;

/**
 * Content ids arrive as strings; the audio playlist request sends them as numbers.
 */
public class ContIdUtils {

    private ContIdUtils() {
    }

    /** The id as a number, or 0 when it is missing or not a number. */
    public static long toLong(String contId) {
        if (contId == null) {
            return 0L;
        }
        try {
            return Long.parseLong(contId.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
