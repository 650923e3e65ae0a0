package ru.valrilix.moneytransfers.utils

import android.content.Context
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Date

// The Kotlin call forms of the helpers the project keeps as Java statics (RxSchedulersKt,
// MoneyFormatKt, StatusChecksKt, DateExtensionsKt, ContextUtilsKt).

fun <T> Observable<T>.applySchedulers(): Observable<T> = RxSchedulersKt.applySchedulers(this)

/**
 * Kotlin chooses between the Observable and Single forms by the receiver type.
 */
fun <T> Single<T>.applySchedulers(): Single<T> = RxSchedulersKt.applySchedulers(this)

/**
 * Each extension only forwards to its Java static, so the behaviour lives there.
 */
fun Double.formatAmount(): String = MoneyFormatKt.formatAmount(this)

fun Int.isNotDefault(): Boolean = StatusChecksKt.isNotDefault(this)

fun Date.format(pattern: String): String = DateExtensionsKt.format(this, pattern)

fun Context.shareText(text: String) = ContextUtilsKt.shareText(this, text)

fun TextView.getTextString(): String = textString
