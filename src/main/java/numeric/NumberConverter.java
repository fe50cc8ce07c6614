/*
 * Static entry points that pass each int, double or float conversion unchanged to the same-named
 * method of NumberConverterBase and return its result.
 */
package numeric;

public abstract class NumberConverter extends NumberConverterBase {
    public static int convertInt(int value) {
        return NumberConverterBase.convertInt(value);
    }

    public static int doubleToInt(double value) {
        return NumberConverterBase.doubleToInt(value);
    }

    public static int floatToInt(float value) {
        return NumberConverterBase.floatToInt(value);
    }

    public static long doubleToLong(double value) {
        return NumberConverterBase.doubleToLong(value);
    }
}
