package ru.valrilix.moneytransfers.presenter;

import ru.valrilix.moneytransfers.model.SharingLink;

/**
 * Passes the share link and its expiry time to the view.
 */
public final class ShareLinkConsumer<T> implements io.reactivex.functions.Consumer {
        public ShareLinkConsumer(SuccessfulToPhoneTransferPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void accept(Object param) {
            SharingLink link = (SharingLink)param;
            this.presenter.view.shareLink(link.getUrl());
            this.presenter.view.showExpireTime(link.getExpiresAt());
        }

        final SuccessfulToPhoneTransferPresenter presenter;
    }
