package numeric;

/**
 * Number conversions. Casts from floating point saturate at the target type's range and turn NaN
 * into 0.
 */
public abstract class NumberConverterBase {

    public static int convertInt(int value) {
        return value;
    }

    public static int doubleToInt(double value) {
        return (int) value;
    }

    public static int floatToInt(float value) {
        return (int) value;
    }

    public static long doubleToLong(double value) {
        return (long) value;
    }
}
