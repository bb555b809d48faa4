package app.util

import app.data.normalizeArabicDigits

/** A voucher code as it is sent and reported: its digits in ASCII. */
fun validatedVoucherCode(code: String): String = normalizeArabicDigits(code)
