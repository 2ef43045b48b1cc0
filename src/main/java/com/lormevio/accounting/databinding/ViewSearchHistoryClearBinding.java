/*
 * Binds the view_search_history_clear layout, exposing its root LinearLayout under two names:
 * getRoot and the public clearHistoryLayout field both refer to the same object. bind looks up the
 * single child clear_history and throws with that ID's resource name if it is missing; otherwise
 * it wraps the root. inflate builds the layout unattached and optionally adds it to a parent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewSearchHistoryClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clearHistory;

  /**
   * This is the root view itself, so it can be used anywhere getRoot's result can.
   */
  @NonNull
  public final LinearLayout clearHistoryLayout;

  private ViewSearchHistoryClearBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clearHistory, @NonNull LinearLayout clearHistoryLayout) {
    this.rootView = rootView;
    this.clearHistory = clearHistory;
    this.clearHistoryLayout = clearHistoryLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchHistoryClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchHistoryClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_search_history_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchHistoryClearBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear_history;
      LinearLayout clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      // No lookup is needed, because the layout's ID is on the root. This step cannot fail, so id
      // still holds R.id.clear_history for the error path.
      LinearLayout clearHistoryLayout = (LinearLayout) rootView;

      return new ViewSearchHistoryClearBinding((LinearLayout) rootView, clearHistory,
          clearHistoryLayout);
    }
    // Only reached through the break above, so the message always names clear_history.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
