/*
 * Shows or hides a placeholder stub for content that has nothing to display.
 */
package ru.valrilix.moneytransfers.view;

public interface EmptyView
{

    void showEmptyStub();

    void hideEmptyStub();
}
