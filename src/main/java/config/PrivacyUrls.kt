package config

/**
 * Addresses of the user agreement and the privacy policy.
 */
object PrivacyUrls {

    /** The user agreement. */
    const val USER_INSTRUCTION = "https://m.portal.example/agreement"

    /** The privacy policy. */
    const val PRIVACY_POLICY = "https://m.portal.example/privacy_cy_policy"

    /** First and second document linked on the one-key login page. */
    const val PRIVACY_ONE_URL = USER_INSTRUCTION
    const val PRIVACY_TWO_URL = PRIVACY_POLICY
    const val FIRST_PRIVACY_URL = USER_INSTRUCTION
    const val SECOND_PRIVACY_URL = PRIVACY_POLICY
}
