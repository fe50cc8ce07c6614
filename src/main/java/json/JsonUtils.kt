/*
 * Converts objects to and from JSON through a Gson copied from the shared GsonProvider instance.
 * Null or empty input is treated as having no value.
 */
package json

import com.google.gson.Gson
import provider.GsonProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object JsonUtils {
    private val gson: Gson = GsonProvider.getInstance().newBuilder().create()

    @JvmStatic
    fun toJson(obj: Any?): String {
        // A null object becomes an empty string rather than the JSON literal null.
        return if (obj == null) "" else gson.toJson(obj)
    }

    @JvmStatic
    fun <T> fromJsonList(json: String?, clazz: Class<T>): List<T>? {
        if (json.isNullOrEmpty()) return null
        // This hand-built type stands for List<clazz>, so Gson knows the element type that generic
        // erasure would otherwise hide at runtime.
        val listType: Type = object : ParameterizedType {
            override fun getActualTypeArguments(): Array<Type> = arrayOf(clazz)
            override fun getOwnerType(): Type? = null
            override fun getRawType(): Type = List::class.java
        }
        return gson.fromJson(json, listType)
    }

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? {
        if (json.isNullOrEmpty()) return null
        return gson.fromJson(json, clazz)
    }
}
