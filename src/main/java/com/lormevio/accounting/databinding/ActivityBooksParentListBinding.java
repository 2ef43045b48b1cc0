/*
 * Holds typed references to the views of the activity_books_parent_list layout, so callers avoid
 * repeated id lookups. Either inflate overload builds the layout and hands its root to bind. bind
 * finds the complete text, the rv_book_parent list and the toolbar among the root's descendants
 * and stores them in final fields. Callers that already have an inflated view call bind directly.
 * An absent id fails at once with a NullPointerException that names it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityBooksParentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView complete;

  @NonNull
  public final RecyclerView rvBookParent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBooksParentListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView complete, @NonNull RecyclerView rvBookParent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.complete = complete;
    this.rvBookParent = rvBookParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooksParentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooksParentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below, so parent still supplies layout params while this
    // method controls attaching; parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_books_parent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooksParentListBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.rv_book_parent;
      RecyclerView rvBookParent = ViewBindings.findChildViewById(rootView, id);
      if (rvBookParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityBooksParentListBinding((LinearLayout) rootView, complete, rvBookParent,
          toolbar);
    }
    // Only a break reaches this line, so id holds the id that failed; if complete and
    // rv_book_parent resolve but toolbar does not, the message carries the resource name of
    // R.id.toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
