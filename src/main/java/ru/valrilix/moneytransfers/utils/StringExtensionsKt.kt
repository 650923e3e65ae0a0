package ru.valrilix.moneytransfers.utils

import android.util.Base64

fun String.encodeBase64(): String {
    return Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
}

fun String.removeNonDigits(): String {
    return replace(Regex("[^\\d]"), "")
}
