/*
 * Amount entry for phone transfers; it adds nothing to the shared SumInputView contract.
 */
package ru.valrilix.moneytransfers.view;

public interface SumInputToPhoneView extends SumInputView
{

}
