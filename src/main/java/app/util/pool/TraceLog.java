/*
 * Logging hooks whose methods all have empty bodies, so each call only evaluates its arguments.
 */
package app.util.pool;

/**
 * 日志工具类，各方法均为空实现
 */
public abstract class TraceLog {

    public static void logValue(String value, Object target) {
    }

    public static void logMessage(String message) {
    }

    public static void logValue(String value, Object target, Object target2, Object target3) {
    }

    public static void logReset() {
    }

}
