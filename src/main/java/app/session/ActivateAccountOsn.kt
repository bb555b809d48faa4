package app.session

/** Activates the partner (OSN) account of the signed-in user. */
interface ActivateAccountOsn {
    suspend fun invoke(): Result<Boolean>
}
