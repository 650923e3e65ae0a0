/*
 * Shows the user's cards as pages of a ViewPager and reports which card page is selected.
 * Subclasses supply the layout and the pager, and onCreate attaches the lazily built
 * CardPagerAdapter and registers the activity as page listener. showAttachedCard swaps the
 * adapter's list, then posts a call to onPageSelected so the subclass hears about the current page
 * after the pager has rebuilt it. onPageSelected finds the new and previous page views by tag and
 * passes both to onOwnerCardChanged. Loading-indicator calls go to a lazily created loading view,
 * and startCardScan launches the card.io scanner for a result.
 */
package ru.valrilix.moneytransfers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.internal.Lambda;

import io.card.payment.CardIOActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.adapter.CardPagerAdapter;
import ru.valrilix.moneytransfers.dialog.LoadingDialog;
import ru.valrilix.moneytransfers.model.Card;
import ru.valrilix.moneytransfers.utils.ContextUtilsKt;
import ru.valrilix.moneytransfers.view.CardSelectionView;
import ru.valrilix.moneytransfers.view.LoadingView;
import ru.valrilix.moneytransfers.view.OwnerCardView;

public abstract class BaseCardActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, CardSelectionView {

    /**
     * Position of the page last passed to onOwnerCardChanged; it starts at 0, so the first
     * notification looks up its old card at page 0.
     */
    private int currentPosition;

    /**
     * Created on the first getLoadingView call rather than when the activity object is
     * constructed, because the provider reads getFragmentManager().
     */
    private final kotlin.Lazy loadingViewDelegate = kotlin.LazyKt.lazy(new LoadingDialogProvider());

    private final kotlin.Lazy adapterDelegate = kotlin.LazyKt.lazy(new CardAdapterProvider());

    private HashMap viewCache;

    public BaseCardActivity() {
    }

    protected final CardPagerAdapter getCardPagerAdapter() {
        return (CardPagerAdapter) this.adapterDelegate.getValue();
    }

    private final LoadingView getLoadingView() {
        return (LoadingView) this.loadingViewDelegate.getValue();
    }

    /**
     * Looks pages up by the per-position tag from CardPagerAdapter; findViewWithTag yields null
     * when no page with that tag is currently in the pager's view tree.
     */
    protected final View findCardPage(int position) {
        return this.getViewPager().findViewWithTag(CardPagerAdapter.Companion.cardTag(position));
    }

    protected final void startCardScan(int requestCode) {
        // Hides the logo, suppresses manual entry, keeps the app theme and tints the guide with
        // colorAccent; the result comes back through onActivityResult under requestCode.
        Intent scanIntent = new Intent(this, CardIOActivity.class).putExtra("io.card.payment.hideLogo", true).putExtra("io.card.payment.suppressManual", true).putExtra("io.card.payment.intentSenderIsPayPal", false).putExtra("io.card.payment.keepApplicationTheme", true).putExtra("io.card.payment.guideColor", android.support.v4.content.ContextCompat.getColor(this, R.color.colorAccent));
        this.startActivityForResult(scanIntent, requestCode);
    }

    /**
     * Memoizes findViewById per id in a map created on first call; a null result is stored too,
     * but since null counts as a miss the lookup runs again next time.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    protected abstract int getLayoutResId();

    protected abstract ViewPager getViewPager();

    public abstract void onOwnerCardChanged(OwnerCardView newCardView, OwnerCardView oldCardView);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(getLayoutResId());

        getViewPager().setAdapter(getCardPagerAdapter());
        // Gap between neighbouring card pages, converted from the margin_medium dimension to
        // pixels.
        getViewPager().setPageMargin(ContextUtilsKt.dimenPixelOffset(this, R.dimen.margin_medium));
        // Registers this activity as the page listener, which drives onPageSelected on page change.
        getViewPager().addOnPageChangeListener(this);
    }

    @Override
    public void showLoadingIndicator() {
        getLoadingView().showLoadingIndicator();
    }

    @Override
    public void hideLoadingIndicator() {
        getLoadingView().hideLoadingIndicator();
    }

    @Override
    public void showAttachedCard(List<Card> cardList) {
        CardPagerAdapter adapter = getCardPagerAdapter();
        // The read-only wrapper is a view over cardList, so later changes made by the caller
        // through cardList still show through.
        adapter.cards = Collections.unmodifiableList(cardList);
        adapter.notifyDataSetChanged();
        // Posting waits until the pager has rebuilt its pages after notifyDataSetChanged, so
        // findCardPage can find the new views; it also notifies when the current item did not
        // change.
        getViewPager().post(() -> onPageSelected(getViewPager().getCurrentItem()));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int newPosition) {
        // Both casts expect every tagged page to be an OwnerCardView; a page not found arrives as
        // null. Right after showAttachedCard with item 0 still current, newCard and oldCard are
        // the same view.
        OwnerCardView newCard = (OwnerCardView) findCardPage(newPosition);
        OwnerCardView oldCard = (OwnerCardView) findCardPage(currentPosition);

        onOwnerCardChanged(newCard, oldCard);
        // Updated only after the callback, so the subclass still receives the previous page as
        // oldCardView.
        currentPosition = newPosition;
    }

    /**
     * Lazily obtains the loading view from this activity's fragment manager.
     */
    private final class LoadingDialogProvider extends Lambda implements kotlin.jvm.functions.Function0 {

        LoadingDialogProvider() {
            super(0);
        }

        @Override
        public final LoadingView invoke() {
            return LoadingDialog.Companion.createLoadingView(getFragmentManager());
        }
    }

    /**
     * Builds the pager adapter over the activity's fragment manager on the first
     * getCardPagerAdapter call, which onCreate triggers.
     */
    private final class CardAdapterProvider extends Lambda implements kotlin.jvm.functions.Function0 {

        CardAdapterProvider() {
            super(0);
        }

        @Override
        public final CardPagerAdapter invoke() {
            return new CardPagerAdapter(getFragmentManager());
        }
    }

}
