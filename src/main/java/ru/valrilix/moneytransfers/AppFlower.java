/*
 * Subclass of App with no members, so it runs App's start-up unchanged.
 */
package ru.valrilix.moneytransfers;

public final class AppFlower extends App {
}
