package ru.valrilix.moneytransfers.presenter;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import ru.valrilix.moneytransfers.view.TransferDetailsByPhoneView;

public final class ShareLinkConsumer implements Consumer {
    final TransferDetailsByPhonePresenter presenter;

    public ShareLinkConsumer(TransferDetailsByPhonePresenter transferDetailsByPhonePresenter) {
        this.presenter = transferDetailsByPhonePresenter;
    }

    @Override
    public final void accept(Object obj) {
        // Hands the created link to the view's share action.
        String link = (String) obj;
        TransferDetailsByPhoneView view = this.presenter.view;
        // A null link fails here, before it reaches the view.
        Intrinsics.checkExpressionValueIsNotNull(link, "it");
        view.shareLink(link);
    }
}
