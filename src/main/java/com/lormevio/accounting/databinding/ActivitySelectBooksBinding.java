/*
 * Gives typed references to the views of the activity_select_books layout, whose root is a
 * ConstraintLayout. inflate builds that layout and passes its root to bind; bind looks up eight
 * child views by id in a fixed order, stops at the first absent one and throws with its resource
 * name, and otherwise constructs the binding through the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySelectBooksBinding implements ViewBinding {
  /**
   * Backs getRoot; it is the object passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accountBooks;

  @NonNull
  public final RecyclerView accountBooksShare;

  @NonNull
  public final NestedScrollView booksContainer;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final View div;

  @NonNull
  public final LinearLayout llShareTitle;

  /**
   * Same object as the private rootView field, because bind passes the cast root for both; Java's
   * case-sensitive names let rootView and rootview coexist.
   */
  @NonNull
  public final ConstraintLayout rootview;

  @NonNull
  public final TextView selAllNor;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySelectBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accountBooks, @NonNull RecyclerView accountBooksShare,
      @NonNull NestedScrollView booksContainer, @NonNull TextView btnNext, @NonNull View div,
      @NonNull LinearLayout llShareTitle, @NonNull ConstraintLayout rootview,
      @NonNull TextView selAllNor, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountBooks = accountBooks;
    this.accountBooksShare = accountBooksShare;
    this.booksContainer = booksContainer;
    this.btnNext = btnNext;
    this.div = div;
    this.llShareTitle = llShareTitle;
    this.rootview = rootview;
    this.selAllNor = selAllNor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_select_books, parent, false);
    // A non-null parent is required in this case, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectBooksBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order of lookups decides which id is reported when several are missing: if both btn_next
    // and toolbar are absent, btn_next is named.
    missingId: {
      id = R.id.account_books;
      RecyclerView accountBooks = ViewBindings.findChildViewById(rootView, id);
      if (accountBooks == null) {
        break missingId;
      }

      id = R.id.account_books_share;
      RecyclerView accountBooksShare = ViewBindings.findChildViewById(rootView, id);
      if (accountBooksShare == null) {
        break missingId;
      }

      id = R.id.books_container;
      NestedScrollView booksContainer = ViewBindings.findChildViewById(rootView, id);
      if (booksContainer == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.ll_share_title;
      LinearLayout llShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (llShareTitle == null) {
        break missingId;
      }

      // Cast without a lookup because it is the root itself; a root of another type throws
      // ClassCastException here, before sel_all_nor and toolbar are checked.
      ConstraintLayout rootview = (ConstraintLayout) rootView;

      id = R.id.sel_all_nor;
      TextView selAllNor = ViewBindings.findChildViewById(rootView, id);
      if (selAllNor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the arguments must follow the constructor's
      // parameter order.
      return new ActivitySelectBooksBinding((ConstraintLayout) rootView, accountBooks,
          accountBooksShare, booksContainer, btnNext, div, llShareTitle, rootview, selAllNor,
          toolbar);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
