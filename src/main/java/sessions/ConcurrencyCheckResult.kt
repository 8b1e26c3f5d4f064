package sessions

/**
 * Whether one more viewer fits the limits: OK, or too many in the window or on the account.
 */
enum class ConcurrencyCheckResult {
    /**
     * OK means one more viewer fits. The other two name the limit that was reached.
     */
    OK,
    WindowTooManyUsers,
    AccountTooManyUsers
}
