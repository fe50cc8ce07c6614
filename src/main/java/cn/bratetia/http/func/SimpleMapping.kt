package cn.bratetia.http.func

/**
 * 直接取出响应的数据，不做转换。
 *
 * Every body, null included, goes through [mapping], so subclasses can map a null body to a
 * default (BooleanMapping gives false, JSONMapping an empty object).
 */
open class SimpleMapping<T> : ResponseMapping<T, T>() {

    override fun acceptNull(data: T?): Boolean {
        return true
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(Exception::class)
    override fun mapping(data: T?): T {
        return data as T
    }
}
