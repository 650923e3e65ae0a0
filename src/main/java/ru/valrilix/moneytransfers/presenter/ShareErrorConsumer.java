package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.R;

/**
 * Whatever the error is, a fixed share-link error message is shown.
 */
public final class ShareErrorConsumer<T> implements io.reactivex.functions.Consumer {
        public ShareErrorConsumer(SuccessfulToPhoneTransferPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void accept(Object param) {
            this.presenter.view.showErrorMessage(R.string.successful_transfer_to_phone_error_share_link);
        }

        final SuccessfulToPhoneTransferPresenter presenter;
    }
