/*
 * Binds the activity_share_books_match_charges layout to typed references. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up the account list and the toolbar
 * by id and packs them, with the LinearLayout root, into one immutable instance. If a view is
 * missing, construction stops with an exception that names the first absent id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityShareBooksMatchChargesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExpandableListView accountList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityShareBooksMatchChargesBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableListView accountList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBooksMatchChargesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBooksMatchChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false defers attaching so
    // one path serves both choices. As a result, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_books_match_charges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBooksMatchChargesBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id searched last, so after a break it names the first view not found.
    // The lookups run in the order written below.
    missingId: {
      id = R.id.account_list;
      ExpandableListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityShareBooksMatchChargesBinding((LinearLayout) rootView, accountList,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
