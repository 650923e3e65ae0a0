package ru.valrilix.moneytransfers.repository

object RepositoryProvider {
    /**
     * Each call makes a new repository; ContactRepository holds no state.
     */
    fun contactRepository() = ContactRepository()
}
