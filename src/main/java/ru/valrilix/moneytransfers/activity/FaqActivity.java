/*
 * Shows a scrolling list of FAQ items read from the app's assets, under a toolbar with an up
 * arrow. onCreate builds the views and creates a FaqPresenter tied to a lifecycle provider taken
 * from the fragment manager. It then builds a Single over FaqLoader, adds schedulers, lifecycle
 * binding and a loading indicator, and subscribes with FaqConsumer. Failures only go to a logging
 * consumer. As the FaqView, the activity receives showLoadingIndicator and hideLoadingIndicator,
 * which it forwards to a LoadingDialog view, and dispatchFaq, which swaps the adapter's items.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.adapter.FaqAdapter;
import ru.valrilix.moneytransfers.dialog.LoadingDialog;
import ru.valrilix.moneytransfers.model.FaqItem;
import ru.valrilix.moneytransfers.presenter.FaqConsumer;
import ru.valrilix.moneytransfers.presenter.FaqPresenter;
import ru.valrilix.moneytransfers.repository.FaqRepository.FaqLoader;
import ru.valrilix.moneytransfers.repository.ApiClients;
import io.reactivex.SingleTransformer;
import ru.valrilix.moneytransfers.rx.ErrorHandlers;
import ru.valrilix.moneytransfers.rx.ErrorViews;
import ru.valrilix.moneytransfers.rx.LifecycleProvider;
import ru.valrilix.moneytransfers.utils.DividerItemDecoration;
import ru.valrilix.moneytransfers.utils.RxSchedulersKt;
import ru.valrilix.moneytransfers.view.FaqView;
import ru.valrilix.moneytransfers.view.LoadingView;

public final class FaqActivity extends AppCompatActivity implements FaqView {

    /**
     * Created with the activity so it already exists when onCreate attaches it and when
     * dispatchFaq writes its items field directly.
     */
    private final FaqAdapter faqAdapter = new FaqAdapter();
    private LoadingView loadingView;
    private FaqPresenter presenter;
    /**
     * Raw map from boxed view id to View, created lazily on first lookup.
     */
    private HashMap viewCache;

    // Looks views up once and keeps them by id
    private View findCachedView(int cache) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(cache);
        // A null result from findViewById is stored too, but get then returns null again, so that
        // id is looked up anew on every call.
        if (view == null) {
            view = findViewById(cache);
            viewCache.put(cache, view);
        }
        return view;
    }

    public FaqActivity() {
    }

    @Override
    public final void dispatchFaq(List<FaqItem> list) {
        // unmodifiableList wraps the given list without copying, so later changes by the caller
        // still show through in the adapter.
        List<FaqItem> items = Collections.unmodifiableList(list);
        faqAdapter.items = items;
        // The whole list is replaced, so every row is redrawn instead of notifying single ranges.
        faqAdapter.notifyDataSetChanged();
    }

    @Override
    public final void hideLoadingIndicator() {
        // loadingView is assigned in onCreate; this call relies on onCreate having run first.
        loadingView.hideLoadingIndicator();
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ac_faq);
        // Created before the subscription below, because the loading transformer calls show and
        // hide on this view as soon as loading starts.
        loadingView = LoadingDialog.Companion.createLoadingView(getFragmentManager());
        setSupportActionBar((Toolbar) findCachedView(ViewIds.Id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow whose android.R.id.home clicks onOptionsItemSelected turns into a
            // back press.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).setAdapter(faqAdapter);
        ((RecyclerView) findCachedView(ViewIds.Id.recyclerView)).addItemDecoration(new DividerItemDecoration(this));
        // The lifecycle provider comes from the fragment manager; its bindLifecycle transformer is
        // applied to the load below.
        presenter = new FaqPresenter(this, LifecycleProvider.Companion.get(getFragmentManager()));
        FaqPresenter faqPresenter = presenter;
        AssetManager assets = getAssets();
        ApiClients.getFaqRepository();
        // Reads the FAQ list from the assets and hands it to the presenter
        Single faqSingle = Single.create(new FaqLoader(assets));
        // Schedulers are applied first, then the lifecycle binding, so delivery to the screen can
        // be cut off with the activity's lifecycle.
        Single boundSingle = RxSchedulersKt.applySchedulers(faqSingle).compose((SingleTransformer) faqPresenter.lifecycleProvider.bindLifecycle());
        // The presenter's view is cast to LoadingView here, so the indicator wraps the whole load.
        Single loadingSingle = boundSingle.compose((SingleTransformer) ErrorHandlers.loadingIndicatorTransformer((LoadingView) faqPresenter.view));
        Consumer onLoaded = new FaqConsumer(faqPresenter);
        // A loaded list goes to FaqConsumer with the presenter; an error is only logged and no
        // message is shown to the user.
        loadingSingle.subscribe(onLoaded, ErrorViews.logErrorConsumer());
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar up arrow behaves exactly like the system back key; all other items fall
        // through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public final void showLoadingIndicator() {
        loadingView.showLoadingIndicator();
    }
}
