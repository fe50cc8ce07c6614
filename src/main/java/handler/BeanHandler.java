package handler;

/**
 * Checks a bean parsed from a JS bridge call: the page must have sent a JSON object.
 */
public class BeanHandler {

    private BeanHandler() {
    }

    public static <T> T handle(T bean) {
        if (bean == null) {
            throw new IllegalArgumentException("empty JS bridge argument");
        }
        return bean;
    }
}
