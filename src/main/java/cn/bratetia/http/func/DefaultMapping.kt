/*
 * Accepts any body, including null, and returns it unchanged, using the shared EMPTY_OBJECT in
 * place of a null body.
 */
package cn.bratetia.http.func

/**
 * 默认的空响应函数。
 */
class DefaultMapping : ResponseMapping<Any, Any>() {

    override fun acceptNull(data: Any?): Boolean {
        return true
    }

    @Throws(Exception::class)
    override fun mapping(data: Any?): Any {
        return data ?: EMPTY_OBJECT
    }

    companion object {

        /** 空[Any]实例。 */
        val EMPTY_OBJECT = Any()
    }
}
