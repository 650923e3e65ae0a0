package ru.valrilix.moneytransfers.analytics

/** The contact screen's events, sent through the app's tracker. */
object Analytics {
    const val SCREEN_CONTACTS = "Contacts"
    const val EVENT_PHONE_INPUT = "Phone Input"
    const val EVENT_SEARCH_OPEN = "Search Open"
    const val EVENT_SEARCH_CLOSE = "Search Close"

    /**
     * The screen is the category and the event is the action; the label goes out empty.
     */
    fun track(screen: String, event: String) = AnalyticsTracker.sendEvent(screen, event)
}
