/*
 * Adds two string helpers: one Base64-encodes the string's bytes with no line breaks, and one
 * strips every character that is not a digit.
 */
@file:JvmName("StringExtensionsKt")
package ru.valrilix.moneytransfers.utils

import android.util.Base64

fun String.encodeBase64(): String {
    return Base64.encodeToString(toByteArray(), Base64.NO_WRAP)
}

fun removeNonDigits(value: String): String {
    return value.replace(Regex("[^\\d]"), "")
}
