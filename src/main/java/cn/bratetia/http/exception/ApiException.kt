/*
 * Exception carrying an integer API code, defaulting to 0, plus a mutable isService flag.
 */
package cn.bratetia.http.exception

class ApiException @JvmOverloads constructor(
    @field:ApiCode
    @param:ApiCode
    @get:ApiCode
    val code: Int = 0,
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause) {

    var isService = false
}
