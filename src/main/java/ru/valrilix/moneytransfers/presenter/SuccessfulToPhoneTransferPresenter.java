/*
 * Holds the view and lifecycle provider for the screen shown after a successful transfer to a
 * phone, plus two nested handlers for a sharing-link request. ShareLinkConsumer asks the view to
 * share the link's URL and then show its expiry time. ShareErrorConsumer shows a fixed error
 * string resource. Both reach the view through the package-private view field.
 */
package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.model.SharingLink;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.view.SuccessfulToPhoneTransferView;

public final class SuccessfulToPhoneTransferPresenter {
    final SuccessfulToPhoneTransferView view;
    public final LifecycleProvider lifecycleProvider;

    public SuccessfulToPhoneTransferPresenter(SuccessfulToPhoneTransferView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    public static final class ShareLinkConsumer<T> implements io.reactivex.functions.Consumer {
            public ShareLinkConsumer(SuccessfulToPhoneTransferPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public final void accept(Object param) {
                SharingLink link = (SharingLink)param;
                // The URL is shared first; if shareLink throws, showExpireTime is never called.
                this.presenter.view.shareLink(link.getUrl());
                this.presenter.view.showExpireTime(link.getExpiresAt());
            }

            final SuccessfulToPhoneTransferPresenter presenter;
        }

    public static final class ShareErrorConsumer<T> implements io.reactivex.functions.Consumer {
            public ShareErrorConsumer(SuccessfulToPhoneTransferPresenter presenter) {
                this.presenter = presenter;
            }

            @Override
            public final void accept(Object param) {
                // The throwable is neither logged nor inspected, so every failure shows the same
                // message.
                this.presenter.view.showErrorMessage(R.string.successful_transfer_to_phone_error_share_link);
            }

            final SuccessfulToPhoneTransferPresenter presenter;
        }
}
