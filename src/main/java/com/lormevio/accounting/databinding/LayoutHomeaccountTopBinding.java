/*
 * Binds the layout_homeaccount_top layout, whose root must be a LinearLayout. inflate creates the
 * tree and hands it to bind. bind makes six id lookups in declaration order and stops at the first
 * null, which it reports as a NullPointerException. The root appears only through getRoot; every
 * public field is a descendant found by id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class LayoutHomeaccountTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendar;

  @NonNull
  public final RelativeLayout calendarContainer;

  @NonNull
  public final TextView curBook;

  @NonNull
  public final JZImageView ivMore;

  @NonNull
  public final JZImageView ivSearch;

  @NonNull
  public final LinearLayout rlaccountBooks;

  private LayoutHomeaccountTopBinding(@NonNull LinearLayout rootView, @NonNull TextView calendar,
      @NonNull RelativeLayout calendarContainer, @NonNull TextView curBook,
      @NonNull JZImageView ivMore, @NonNull JZImageView ivSearch,
      @NonNull LinearLayout rlaccountBooks) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.calendarContainer = calendarContainer;
    this.curBook = curBook;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.rlaccountBooks = rlaccountBooks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeaccountTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeaccountTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach=false makes the inflater return the layout root, which bind casts; with true
    // it would return the parent.
    View root = inflater.inflate(R.layout.layout_homeaccount_top, parent, false);
    // attachToParent true needs a non-null parent, because the addView call dereferences it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeaccountTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.calendar;
      TextView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_container;
      RelativeLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.cur_book;
      TextView curBook = ViewBindings.findChildViewById(rootView, id);
      if (curBook == null) {
        break missingId;
      }

      id = R.id.iv_more;
      // ivMore and ivSearch both have to be JZImageView instances for these assignments to
      // succeed.
      JZImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      JZImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rlaccount_books;
      LinearLayout rlaccountBooks = ViewBindings.findChildViewById(rootView, id);
      if (rlaccountBooks == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups succeed, so a non-LinearLayout root
      // surfaces only when every child exists.
      return new LayoutHomeaccountTopBinding((LinearLayout) rootView, calendar, calendarContainer,
          curBook, ivMore, ivSearch, rlaccountBooks);
    }
    // For example, if cur_book is absent, id holds that id, and iv_more, iv_search and
    // rlaccount_books are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
