/*
 * Represents an outcome as either a Success holding any payload or an Error holding an exception.
 */
package app.data

sealed class Result{
    data class Success(val data:Any?):Result()
    data class Error(val e:Exception):Result()
}
