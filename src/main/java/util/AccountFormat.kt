package util

/**
 * Formats of the account typed on the password login page: any account name, a mainland mobile
 * number, or the same number masked in its middle four digits (as a one-key login shows it,
 * 138****1234).
 */
object AccountFormat {

    private val PHONE = Regex("^1\\d{10}$")
    private val MASKED_PHONE = Regex("^1\\d{2}\\*{4}\\d{4}$")

    @JvmStatic
    fun isPhoneFormat(account: String?): Boolean = account != null && PHONE.matches(account)

    /**
     * An account that can be sent to the login request: any that is not blank (the server answers
     * an unknown one).
     */
    @JvmStatic
    fun isValidAccount(account: String?): Boolean = !account.isNullOrBlank()

    @JvmStatic
    fun isAltFormat(account: String?): Boolean = account != null && MASKED_PHONE.matches(account)
}
