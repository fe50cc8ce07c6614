/*
 * Builder collects key-value pairs and build() serializes them with JsonUtils into a request body
 * typed by JSON_MEDIA_TYPE. Each put returns the same builder so calls chain, and a repeated key
 * replaces the earlier value. If toJson yields null, an empty JSON object is sent.
 */
package cn.bratetia.http.request

import androidx.collection.ArrayMap
import json.JsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 描述：json格式的请求实体
 */
class JsonRequestBodyFactory {

    class Builder {
        private val parameters = ArrayMap<String, Any>()

        fun put(key: String, value: Any): Builder = apply {
            parameters.put(key, value)
        }

        fun build(): RequestBody {
            return JSON_MEDIA_TYPE.let { mediaType ->
                JsonUtils.toJson(parameters).let {
                    RequestBody.create(mediaType, it ?: "{}")
                }
            }
        }
    }

    companion object {
        val JSON_MEDIA_TYPE: MediaType? = MediaType.parse("application/json; charset=utf-8")
    }
}
