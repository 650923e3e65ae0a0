/*
 * Shows the user's attached cards in a list and sends a detach request when a card is tapped.
 * onCreate builds the loading and error views from the fragment manager, sets the layout and
 * toolbar, then creates the presenter with this activity as its view. It then starts the first
 * load: cards come from the card service, are flattened, scheduled and bound to the lifecycle,
 * collected into one list and passed to AttachedCardListConsumer. The adapter's click callback
 * runs the same pipeline for a detach request. loadingView, errorView and presenter are only set
 * in onCreate, and the methods that read them throw if called earlier.
 */
package ru.valrilix.moneytransfers.activity;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.adapter.CardAdapter;
import ru.valrilix.moneytransfers.analytics.AnalyticsTracker;
import ru.valrilix.moneytransfers.dialog.LoadingDialog;
import ru.valrilix.moneytransfers.model.ActiveCard;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.model.CardDropBody;
import ru.valrilix.moneytransfers.presenter.AttachedCardConsumer;
import ru.valrilix.moneytransfers.presenter.AttachedCardFlattener;
import ru.valrilix.moneytransfers.presenter.AttachedCardListConsumer;
import ru.valrilix.moneytransfers.presenter.AttachedCardListFlattener;
import ru.valrilix.moneytransfers.presenter.AttachedCardPresenter;
import ru.valrilix.moneytransfers.repository.ApiClients;
import ru.valrilix.moneytransfers.repository.CardRepository;
import ru.valrilix.moneytransfers.repository.FunctionWrapper;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.AppLauncher;
import ru.valrilix.moneytransfers.utils.DividerItemDecoration;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.view.AttachedCardListView;
import ru.valrilix.moneytransfers.view.EmptyView;
import ru.valrilix.moneytransfers.view.ErrorView;
import ru.valrilix.moneytransfers.view.LoadingView;

public final class AttachedCardListActivity extends AppCompatActivity
        implements AttachedCardListView {

    /**
     * Created with the activity, so onCreate can attach it to the list and set its click callback;
     * showAttachedCard replaces its cards.
     */
    private final CardAdapter adapter = new CardAdapter();
    /**
     * Map from view id to found view, created on first lookup; a null result is stored, but get
     * then returns null, so the next call searches again.
     */
    private HashMap viewCache;
    private LoadingView loadingView;
    private ErrorView errorView;
    private AttachedCardPresenter presenter;

    /**
     * Static accessor used by DetachCardAction to reach the presenter; it throws instead of
     * returning null if onCreate has not set the field yet.
     */
    public static final AttachedCardPresenter getPresenter(AttachedCardListActivity activity) {
        AttachedCardPresenter presenter = activity.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        return presenter;
    }

    private View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Opposite of showEmptyStub: 8 is View.GONE and 0 is View.VISIBLE, so the stub text hides and
     * the list shows.
     */
    @Override
    public final void hideEmptyStub() {
        ((TextView) findCachedView(ViewIds.Id.tvEmptyStub)).setVisibility(8);
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).setVisibility(0);
    }

    /**
     * Forwards to the dialog-based loading view made in onCreate, and throws if it is not built
     * yet.
     */
    @Override
    public final void hideLoadingIndicator() {
        LoadingView lw = this.loadingView;
        if (lw == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        }
        lw.hideLoadingIndicator();
    }

    /**
     * A forced logout leaves this screen for the splash screen.
     */
    @Override
    public final void logout() {
        AppLauncher.openSplashScreen(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "fragmentManager");
        // The loading and error views depend only on the fragment manager, so they can be built
        // before the layout is set.
        this.loadingView = LoadingDialog.Companion.createLoadingView(fragmentManager);
        FragmentManager fragmentManager2 = getFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager2, "fragmentManager");
        this.errorView = ErrorViews.errorView(fragmentManager2);
        // Must run before any findCachedView call; otherwise the lookups return null and the casts
        // and setters that follow fail.
        setContentView(ru.valrilix.moneytransfers.R.layout.ac_attached_card_list);
        setSupportActionBar((Toolbar) findCachedView(ViewIds.Id.toolbar));
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).addItemDecoration(new DividerItemDecoration(this));
        AttachedCardListView view = (AttachedCardListView) this;
        FragmentManager fragmentManager1 = getFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fragmentManager1, "fragmentManager");
        // The presenter keeps this activity as its view; the pipeline below casts it to EmptyView,
        // LoadingView and ErrorView, so the activity has to serve all three roles.
        this.presenter = new AttachedCardPresenter(view, LifecycleProvider.Companion.get(fragmentManager1));
        AttachedCardPresenter presenter = this.presenter;
        if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }
        // The list of attached cards is flattened into single card emissions, moved onto the app's
        // schedulers and tied to the lifecycle, so the stream stops with the screen.
        Observable cards = RxSchedulersKt.applySchedulers(ApiClients.getCardService().attachedCards().flatMap((Function) AttachedCardListFlattener.INSTANCE))
                .compose((io.reactivex.ObservableTransformer) presenter.lifecycleProvider.bindLifecycle());
        // toList gathers every emitted card into one list, so the consumer gets the whole set at
        // once; an empty stream gives an empty list.
        Single withEmptyStub = cards.compose((io.reactivex.ObservableTransformer) ErrorHandlers.emptyStubTransformer((EmptyView) presenter.view)).toList();
        Single withLoading = withEmptyStub.compose((SingleTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView) presenter.view));
        io.reactivex.functions.Consumer onCards = (io.reactivex.functions.Consumer) new AttachedCardListConsumer<>(presenter);
        // A successful list goes to AttachedCardListConsumer, and any error goes to the error
        // consumer built on this activity's error methods.
        withLoading.subscribe(onCards, ErrorHandlers.errorConsumer((ErrorView) presenter.view));

        // Callback the adapter runs with the tapped Card: it logs a delete event, sends a detach
        // request for the card's id, and feeds the response through the same stub, list and
        // loading steps as the first load.
        final class DetachCardAction extends Lambda implements kotlin.jvm.functions.Function1 {
            DetachCardAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object obj) {
                Card card = (Card) obj;
                Intrinsics.checkParameterIsNotNull(card, "it");
                AnalyticsTracker.sendEvent(AnalyticsTracker.MY_CARD, AnalyticsTracker.DELETE);
                AttachedCardPresenter cardPresenter = AttachedCardListActivity.getPresenter(AttachedCardListActivity.this);
                Intrinsics.checkParameterIsNotNull(card, "card");
                int id = card.getId();
                // The request body carries only the card's integer id.
                Observable<ActiveCard> detached = ApiClients.getCardService().cardApi.detachCard(new CardDropBody(id));
                kotlin.jvm.functions.Function1 mapper = CardRepository.cardListMapper();
                // FunctionWrapper lets the Kotlin mapper act as an Rx Function, turning the
                // returned ActiveCard into a card list.
                Observable cardList = detached.map((Function) (mapper == null ? null : new FunctionWrapper(mapper)));
                Intrinsics.checkExpressionValueIsNotNull(cardList, "api.detachCard(CardDropB\u2026apActiveCardToCardList())");
                Observable scheduled = RxSchedulersKt.applySchedulers(cardList.flatMap((Function) AttachedCardFlattener.INSTANCE))
                        .compose((io.reactivex.ObservableTransformer) cardPresenter.lifecycleProvider.bindLifecycle());
                Single stubbed = scheduled.compose((io.reactivex.ObservableTransformer) ErrorHandlers.emptyStubTransformer((EmptyView) cardPresenter.view)).toList();
                Single loading = stubbed.compose((SingleTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView) cardPresenter.view));
                io.reactivex.functions.Consumer onDetached = (io.reactivex.functions.Consumer) new AttachedCardConsumer<>(cardPresenter);
                // The result goes to AttachedCardConsumer rather than the list consumer used for
                // the first load.
                loading.subscribe(onDetached, ErrorHandlers.errorConsumer((ErrorView) cardPresenter.view));
                return Unit.INSTANCE;
            }
        }
        // Assigned last, after the presenter exists, so a tap can always reach it through
        // getPresenter.
        this.adapter.onCardClick = (kotlin.jvm.functions.Function1) new DetachCardAction();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        boolean handled;
        // The home item is the up arrow enabled in onCreate, and it behaves like Back; any other
        // item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public final void showAttachedCard(List<Card> cardList) {
        Intrinsics.checkParameterIsNotNull(cardList, "cardList");
        CardAdapter cardAdapter = this.adapter;
        Intrinsics.checkParameterIsNotNull(cardList, "list");
        // unmodifiableList wraps the caller's list without copying it, so the adapter cannot
        // change it, but later changes by the caller still show through.
        List unmodifiableList = Collections.unmodifiableList(cardList);
        Intrinsics.checkExpressionValueIsNotNull(unmodifiableList, "Collections.unmodifiableList(list)");
        cardAdapter.cards = unmodifiableList;
        // A full refresh, because the whole list has been replaced.
        cardAdapter.notifyDataSetChanged();
    }

    @Override
    public final void showEmptyStub() {
        ((TextView) findCachedView(ViewIds.Id.tvEmptyStub)).setVisibility(0);
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).setVisibility(8);
    }

    /**
     * Passes the fatal flag on unchanged, so the error view decides what a fatal error does.
     */
    @Override
    public final void showErrorMessage(String message, boolean fatal) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        ErrorView ew = this.errorView;
        if (ew == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
        }
        ew.showErrorMessage(message, fatal);
    }

    @Override
    public final void showLoadingIndicator() {
        LoadingView lw = this.loadingView;
        if (lw == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
        }
        lw.showLoadingIndicator();
    }

    /**
     * This method and the next forward to the error view and throw if onCreate has not run.
     */
    @Override
    public final void showNetworkError() {
        ErrorView ew = this.errorView;
        if (ew == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
        }
        ew.showNetworkError();
    }

    @Override
    public final void showUnexpectedError() {
        ErrorView ew = this.errorView;
        if (ew == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorView");
        }
        ew.showUnexpectedError();
    }

}
