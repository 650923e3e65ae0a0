/*
 * An empty final class that declares no members.
 */
package ru.valrilix.moneytransfers.utils;

public final class PreferenceDefaults {
}
