/*
 * Maps a nullable Boolean body to false when it is null, through one shared instance.
 */
package cn.bratetia.http.func

/**
 * 布尔值映射。
 */
class BooleanMapping private constructor() : SimpleMapping<Boolean>() {

    override fun mapping(data: Boolean?): Boolean {
        return data ?: false
    }

    companion object {

        val instance = BooleanMapping()
    }
}
