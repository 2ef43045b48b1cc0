/*
 * Gives typed references to the views of the activity_search layout, whose root must be a
 * LinearLayout. Either inflate method builds the layout, optionally attaches it, and hands its
 * root to bind. bind looks up each required child by id, throws a NullPointerException naming the
 * first one that is absent, and otherwise passes all of them to the private constructor. All
 * fields are final and set once, so a binding reflects the view tree as it stood when bind ran.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Each public field is a view from activity_search that bind found; the NonNull marks hold because
 * bind refuses to build an instance while any lookup returned null.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore is needed because a public field named rootView also
   * exists.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final JZImageView backArrow;

  @NonNull
  public final LinearLayout bookSelLayout;

  @NonNull
  public final JZImageView booksToggle;

  @NonNull
  public final TextView dateDesc;

  @NonNull
  public final LinearLayout dateSelLayout;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final LinearLayout fundSelLayout;

  @NonNull
  public final JZImageView fundsToggle;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final ListView listSearchResult;

  @NonNull
  public final TextView orderByMoney;

  @NonNull
  public final ImageView orderByMoneyArrow;

  @NonNull
  public final TextView orderByTime;

  @NonNull
  public final ImageView orderByTimeArrow;

  @NonNull
  public final View orderIndicator;

  /**
   * Same LinearLayout object as rootView_, since bind passes the root, cast to LinearLayout, for
   * both of those constructor arguments.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView searchBooks;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final TextView searchFunds;

  @NonNull
  public final RecyclerView searchHintList;

  @NonNull
  public final LinearLayout searchHistoryContainer;

  @NonNull
  public final ClearEditText searchInput;

  @NonNull
  public final LinearLayout searchResultContainer;

  @NonNull
  public final TextView searchResultCountText;

  @NonNull
  public final TextView searchResultTotalIn;

  @NonNull
  public final TextView searchResultTotalOne;

  @NonNull
  public final TextView searchResultTotalOut;

  @NonNull
  public final FrameLayout searchTitleLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor only stores references.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull JZImageView backArrow,
      @NonNull LinearLayout bookSelLayout, @NonNull JZImageView booksToggle,
      @NonNull TextView dateDesc, @NonNull LinearLayout dateSelLayout,
      @NonNull TextView emptyHint, @NonNull LinearLayout emptyList,
      @NonNull LinearLayout fundSelLayout, @NonNull JZImageView fundsToggle,
      @NonNull RecyclerView historyList, @NonNull ListView listSearchResult,
      @NonNull TextView orderByMoney, @NonNull ImageView orderByMoneyArrow,
      @NonNull TextView orderByTime, @NonNull ImageView orderByTimeArrow,
      @NonNull View orderIndicator, @NonNull LinearLayout rootView2, @NonNull TextView searchBooks,
      @NonNull TextView searchBtn, @NonNull TextView searchFunds,
      @NonNull RecyclerView searchHintList, @NonNull LinearLayout searchHistoryContainer,
      @NonNull ClearEditText searchInput, @NonNull LinearLayout searchResultContainer,
      @NonNull TextView searchResultCountText, @NonNull TextView searchResultTotalIn,
      @NonNull TextView searchResultTotalOne, @NonNull TextView searchResultTotalOut,
      @NonNull FrameLayout searchTitleLayout) {
    this.rootView_ = rootView;
    this.backArrow = backArrow;
    this.bookSelLayout = bookSelLayout;
    this.booksToggle = booksToggle;
    this.dateDesc = dateDesc;
    this.dateSelLayout = dateSelLayout;
    this.emptyHint = emptyHint;
    this.emptyList = emptyList;
    this.fundSelLayout = fundSelLayout;
    this.fundsToggle = fundsToggle;
    this.historyList = historyList;
    this.listSearchResult = listSearchResult;
    this.orderByMoney = orderByMoney;
    this.orderByMoneyArrow = orderByMoneyArrow;
    this.orderByTime = orderByTime;
    this.orderByTimeArrow = orderByTimeArrow;
    this.orderIndicator = orderIndicator;
    // rootView2 goes to the public rootView field while the first parameter went to rootView_;
    // when built by bind both are the same view.
    this.rootView = rootView2;
    this.searchBooks = searchBooks;
    this.searchBtn = searchBtn;
    this.searchFunds = searchFunds;
    this.searchHintList = searchHintList;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchInput = searchInput;
    this.searchResultContainer = searchResultContainer;
    this.searchResultCountText = searchResultCountText;
    this.searchResultTotalIn = searchResultTotalIn;
    this.searchResultTotalOne = searchResultTotalOne;
    this.searchResultTotalOut = searchResultTotalOut;
    this.searchTitleLayout = searchTitleLayout;
  }

  /**
   * Returns the inflated layout root, the same object bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is detached and
   * the caller has to place it in a window or container itself.
   */
  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent; a parent, if given, only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // Attaching is done by hand after inflation, which requires a non-null parent whenever
    // attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated activity_search root; besides the missing-view exception it
   * throws ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the earliest checked is
    // reported; for example, if both search_btn and search_input are missing, the message names
    // search_btn.
    missingId: {
      id = R.id.back_arrow;
      // findChildViewById returns null rather than throwing when no view carries the id, which is
      // what each null check below relies on.
      JZImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.book_sel_layout;
      LinearLayout bookSelLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookSelLayout == null) {
        break missingId;
      }

      id = R.id.books_toggle;
      JZImageView booksToggle = ViewBindings.findChildViewById(rootView, id);
      if (booksToggle == null) {
        break missingId;
      }

      id = R.id.date_desc;
      TextView dateDesc = ViewBindings.findChildViewById(rootView, id);
      if (dateDesc == null) {
        break missingId;
      }

      id = R.id.date_sel_layout;
      LinearLayout dateSelLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateSelLayout == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fund_sel_layout;
      LinearLayout fundSelLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundSelLayout == null) {
        break missingId;
      }

      id = R.id.funds_toggle;
      JZImageView fundsToggle = ViewBindings.findChildViewById(rootView, id);
      if (fundsToggle == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.list_search_result;
      ListView listSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (listSearchResult == null) {
        break missingId;
      }

      id = R.id.order_by_money;
      TextView orderByMoney = ViewBindings.findChildViewById(rootView, id);
      if (orderByMoney == null) {
        break missingId;
      }

      id = R.id.order_by_money_arrow;
      ImageView orderByMoneyArrow = ViewBindings.findChildViewById(rootView, id);
      if (orderByMoneyArrow == null) {
        break missingId;
      }

      id = R.id.order_by_time;
      TextView orderByTime = ViewBindings.findChildViewById(rootView, id);
      if (orderByTime == null) {
        break missingId;
      }

      id = R.id.order_by_time_arrow;
      ImageView orderByTimeArrow = ViewBindings.findChildViewById(rootView, id);
      if (orderByTimeArrow == null) {
        break missingId;
      }

      id = R.id.order_indicator;
      View orderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (orderIndicator == null) {
        break missingId;
      }

      // The root is cast here between lookups with no id check; a root that is not a LinearLayout
      // throws ClassCastException at this point and the lookups after it never run.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.search_books;
      TextView searchBooks = ViewBindings.findChildViewById(rootView, id);
      if (searchBooks == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_funds;
      TextView searchFunds = ViewBindings.findChildViewById(rootView, id);
      if (searchFunds == null) {
        break missingId;
      }

      id = R.id.search_hint_list;
      RecyclerView searchHintList = ViewBindings.findChildViewById(rootView, id);
      if (searchHintList == null) {
        break missingId;
      }

      id = R.id.search_history_container;
      LinearLayout searchHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryContainer == null) {
        break missingId;
      }

      id = R.id.search_input;
      ClearEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_result_container;
      LinearLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.search_result_count_text;
      TextView searchResultCountText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCountText == null) {
        break missingId;
      }

      id = R.id.search_result_total_in;
      TextView searchResultTotalIn = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTotalIn == null) {
        break missingId;
      }

      id = R.id.search_result_total_one;
      TextView searchResultTotalOne = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTotalOne == null) {
        break missingId;
      }

      id = R.id.search_result_total_out;
      TextView searchResultTotalOut = ViewBindings.findChildViewById(rootView, id);
      if (searchResultTotalOut == null) {
        break missingId;
      }

      id = R.id.search_title_layout;
      FrameLayout searchTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTitleLayout == null) {
        break missingId;
      }

      // Reached only when all 28 lookups found a view. Many arguments share a type, so the order
      // must match the constructor's parameters exactly; swapping two TextViews would still
      // compile but bind the wrong views.
      return new ActivitySearchBinding((LinearLayout) rootView, backArrow, bookSelLayout,
          booksToggle, dateDesc, dateSelLayout, emptyHint, emptyList, fundSelLayout, fundsToggle,
          historyList, listSearchResult, orderByMoney, orderByMoneyArrow, orderByTime,
          orderByTimeArrow, orderIndicator, rootView2, searchBooks, searchBtn, searchFunds,
          searchHintList, searchHistoryContainer, searchInput, searchResultContainer,
          searchResultCountText, searchResultTotalIn, searchResultTotalOne, searchResultTotalOut,
          searchTitleLayout);
    }
    // Reached only after a break, so id holds a view that was looked up and not found;
    // getResourceName turns that number into a name of the form package:id/entry so the message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
