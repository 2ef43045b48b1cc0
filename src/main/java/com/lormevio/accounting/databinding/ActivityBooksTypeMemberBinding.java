/*
 * Binds the activity_books_type_member layout to typed fields for its rv_books list and its
 * toolbar. The inflate overloads create the view tree and pass its root to bind. bind resolves
 * both children in that order and builds the instance through the private constructor, so every
 * instance holds non-null views from one tree.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityBooksTypeMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBooksTypeMemberBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBooks, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvBooks = rvBooks;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooksTypeMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooksTypeMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below and throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_books_type_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooksTypeMemberBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // rv_books is checked first, so when both children are absent the error names rv_books
      // rather than toolbar.
      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Succeeds only when the root is a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new ActivityBooksTypeMemberBinding((LinearLayout) rootView, rvBooks, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
