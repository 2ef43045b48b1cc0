/*
 * Binds the list_search_history layout, a FrameLayout root holding a delete ImageView and a
 * TextView, to typed fields. Both inflate overloads route the inflated root through bind, which
 * resolves history_delete and then history_text. bind returns a binding only when both exist and
 * otherwise throws a NullPointerException with the missing id's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ListSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView historyDelete;

  @NonNull
  public final TextView historyText;

  private ListSearchHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView historyDelete, @NonNull TextView historyText) {
    this.rootView = rootView;
    this.historyDelete = historyDelete;
    this.historyText = historyText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent lends layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.list_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // If both children are absent, only history_delete is reported, because it is looked up first.
    missingId: {
      id = R.id.history_delete;
      ImageView historyDelete = ViewBindings.findChildViewById(rootView, id);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.history_text;
      TextView historyText = ViewBindings.findChildViewById(rootView, id);
      if (historyText == null) {
        break missingId;
      }

      // After both lookups succeed, a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      return new ListSearchHistoryBinding((FrameLayout) rootView, historyDelete, historyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
