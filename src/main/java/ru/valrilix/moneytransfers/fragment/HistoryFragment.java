/*
 * Shows the user's transfer history in a list with sticky headers and pull-to-refresh, and swaps
 * the list for an empty stub on request. onViewCreated builds the adapter, the header decoration
 * and the presenter. The presenter is handed this fragment as its HistoryView, so the show/hide
 * methods below are the callbacks it can drive. Loading starts from onResume and from each
 * swipe-to-refresh, and both rely on onViewCreated having already created the presenter.
 */
package ru.valrilix.moneytransfers.fragment;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import ru.valrilix.moneytransfers.R;
import ru.valrilix.moneytransfers.ViewIds;
import ru.valrilix.moneytransfers.adapter.HistoryAdapter;
import ru.valrilix.moneytransfers.model.TransferReport;
import ru.valrilix.moneytransfers.presenter.HistoryPresenter;
import ru.valrilix.moneytransfers.rx.RxLifecycleFragment;
import ru.valrilix.moneytransfers.view.HistoryView;
import ru.valrilix.moneytransfers.widget.FixedSwipeRefreshLayout;

public final class HistoryFragment extends RxLifecycleFragment implements HistoryView {
  /**
   * Created in onViewCreated; showHistory swaps its reports list in place rather than building a
   * new adapter.
   */
  private HistoryAdapter adapter;
  /**
   * Set in onViewCreated, so onResume and the refresh listener both need the view to have been
   * created first or they hit a null presenter.
   */
  private HistoryPresenter presenter;

  @Override
  public final void hideEmptyStub() {
    ((RecyclerView) getView().findViewById(ViewIds.id.recyclerView)).setVisibility(View.VISIBLE);
    ((LinearLayout) getView().findViewById(ViewIds.id.emptyStub)).setVisibility(View.GONE);
  }

  @Override
  public final void hideLoadingIndicator() {
    FixedSwipeRefreshLayout refreshLayout = (FixedSwipeRefreshLayout)
        getView().findViewById(ViewIds.id.refreshLayout);
    // setRefreshing(false) is called only when the refresh layout is found in the current view.
    if (refreshLayout != null) {
      refreshLayout.setRefreshing(false);
    }
  }

  @Override
  public final View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    return inflater.inflate(R.layout.fmt_history, container, false);
  }

  @Override
  public final void onResume() {
    super.onResume();
    // Each resume reloads, so coming back to this screen refreshes the list without a swipe.
    presenter.loadHistory();
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    RecyclerView recyclerView = (RecyclerView) getView().findViewById(ViewIds.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    adapter = new HistoryAdapter();
    ((RecyclerView) getView().findViewById(ViewIds.id.recyclerView)).setAdapter(adapter);

    // The decoration reads header data from the same adapter instance, so it has to be built after
    // the adapter exists.
    StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
    ((RecyclerView) getView().findViewById(ViewIds.id.recyclerView)).addItemDecoration(decoration);

    // The presenter gets this fragment as its view, plus the lifecycle provider inherited from
    // RxLifecycleFragment.
    presenter = new HistoryPresenter(this, getLifecycleProvider());
    ((FixedSwipeRefreshLayout) getView().findViewById(ViewIds.id.refreshLayout)).setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public final void onRefresh() {
            // A swipe runs the same load as onResume, so both paths go through the same presenter
            // callbacks.
            presenter.loadHistory();
          }
        });
  }

  @Override
  public final void showEmptyStub() {
    ((RecyclerView) getView().findViewById(ViewIds.id.recyclerView)).setVisibility(View.GONE);
    ((LinearLayout) getView().findViewById(ViewIds.id.emptyStub)).setVisibility(View.VISIBLE);
  }

  @Override
  public final void showHistory(List<? extends TransferReport> reportList) {
    Intrinsics.checkParameterIsNotNull(reportList, "reportList");
    // The list is wrapped in an unmodifiable view, so the adapter cannot change it;
    // notifyDataSetChanged then redraws every row because the whole list was replaced.
    adapter.reports = Collections.unmodifiableList(reportList);
    adapter.notifyDataSetChanged();
  }

  @Override
  public final void showLoadingIndicator() {
    FixedSwipeRefreshLayout refreshLayout = (FixedSwipeRefreshLayout)
        getView().findViewById(ViewIds.id.refreshLayout);
    if (refreshLayout != null) {
      // setRefreshing(true) is posted to the layout's message queue, so it runs after the current
      // call returns rather than immediately.
      refreshLayout.post(new Runnable() {
        @Override
        public final void run() {
          // The view is looked up again inside the runnable because by the time it runs the
          // fragment's view may be gone, in which case getView() is null and nothing is shown.
          FixedSwipeRefreshLayout refreshLayout = HistoryFragment.this.getView() == null ? null
              : (FixedSwipeRefreshLayout) HistoryFragment.this.getView().findViewById(ViewIds.id.refreshLayout);
          if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
          }
        }
      });
    }
  }
}
