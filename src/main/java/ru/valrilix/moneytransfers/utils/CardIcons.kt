package ru.valrilix.moneytransfers.utils

/** Icon resource ids for cards; DEFAULT (0) means no icon. */
object CardIcons {
    /**
     * Android never uses zero as a resource id, so zero can mark the absence of an icon.
     */
    const val DEFAULT = 0
}
