/*
 * Screen contract that receives FAQ items to display, with a loading indicator.
 */
package ru.valrilix.moneytransfers.view;

import java.util.List;

import ru.valrilix.moneytransfers.model.FaqItem;

public interface FaqView extends LoadingView
{

    void dispatchFaq(List<FaqItem> faq);
}
