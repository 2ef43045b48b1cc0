/*
 * Binds the pop_books_type_select layout to a holder with typed access to its FrameLayout root and
 * its RecyclerView. Both inflate overloads inflate the layout and hand the root to bind, which
 * finds the list by id and builds the holder, or throws when the list is absent; bind can also
 * take a tree inflated elsewhere.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class PopBooksTypeSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvAccountBooksList;

  private PopBooksTypeSelectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvAccountBooksList) {
    this.rootView = rootView;
    this.rvAccountBooksList = rvAccountBooksList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBooksTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBooksTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent but is not attached here; attaching happens next
    // only on request, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_books_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBooksTypeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RecyclerView rvAccountBooksList = ViewBindings.findChildViewById(rootView, R.id.rv_account_books_list);
      if (rvAccountBooksList == null) {
        id = R.id.rv_account_books_list;
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a FrameLayout.
      return new PopBooksTypeSelectBinding((FrameLayout) rootView, rvAccountBooksList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
