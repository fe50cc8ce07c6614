package cn.bratetia.http.exception

/**
 * Marks an Int that holds a result code of [ApiFactory] (4096 to 4108) or one set through
 * ApiFactory.setExceptionMessage.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY_GETTER
)
annotation class ApiCode
