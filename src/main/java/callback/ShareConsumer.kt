package callback

/**
 * Host of a share sheet: told when a share action has been handled, so it can close the sheet.
 */
fun interface ShareConsumer {

    fun consume()
}
