/*
 * Maps a nullable JSONObject body to itself, or to the shared EMPTY_JSON when it is null, through
 * a lazily created synchronized singleton.
 */
package cn.bratetia.http.func

import kotlin.LazyThreadSafetyMode

import org.json.JSONObject

/**
 * 将响应内容映射成[JSONObject]。
 */
class JSONMapping private constructor() : SimpleMapping<JSONObject>() {

    override fun mapping(data: JSONObject?): JSONObject {
        return data ?: EMPTY_JSON
    }

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { JSONMapping() }

        /** 空[JSONObject]对象。 */
        val EMPTY_JSON = JSONObject()
    }
}
