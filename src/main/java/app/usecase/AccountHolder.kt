/*
 * Stores the account repository it is given; the variant argument does not change which repository
 * is kept.
 */
package app.usecase

import app.data2.AuthRepository

class AccountHolder(accountRepository: AuthRepository, variant: Int) {
    val accountRepository: AuthRepository

    init {
        // Every variant keeps the same account repository.
        if (variant != 1) {
            this.accountRepository = accountRepository
        } else {
            this.accountRepository = accountRepository
        }
    }
}
