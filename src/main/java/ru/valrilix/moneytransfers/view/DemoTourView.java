/*
 * Screen contract for a demo tour that shows either a next button or a finish button.
 */
package ru.valrilix.moneytransfers.view;

public interface DemoTourView {
  void showFinishButton();

  void showNextButton();
}
