package cn.bratetia.http.model;

/**
 * 接口返回结果的抽象：是否成功、结果码、提示信息与数据。
 *
 * Java getters, so Kotlin callers read them as properties (apiResult.body, apiResult.apiCode).
 */
public abstract class AbsApiResult<T> {

    public abstract boolean isOk();

    public abstract int getApiCode();

    public abstract String getDisplayMessage();

    public abstract T getBody();

    public abstract long getNanoTime();

    public abstract String getRequestId();
}
