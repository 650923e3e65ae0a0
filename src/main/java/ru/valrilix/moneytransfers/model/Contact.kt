package ru.valrilix.moneytransfers.model

/** A device contact with one of its phone numbers. */
data class Contact(val name: String, val phone: String)
