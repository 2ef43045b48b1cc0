/*
 * Holds typed references to the four views of the activity_form_flow layout. The inflate overloads
 * inflate the layout and pass its root to bind, and bind may also be called on an existing root.
 * bind looks up the date range text, both lists and the toolbar in that order. It builds the
 * holder with the root cast to LinearLayout only when all four are found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ExpandXListView;

public final class ActivityFormFlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateRange;

  @NonNull
  public final ExpandXListView list;

  @NonNull
  public final ListView listMonth;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; bind constructs it only after all four lookups return views.
   */
  private ActivityFormFlowBinding(@NonNull LinearLayout rootView, @NonNull TextView dateRange,
      @NonNull ExpandXListView list, @NonNull ListView listMonth, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dateRange = dateRange;
    this.list = list;
    this.listMonth = listMonth;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. Attaching is done by
    // addView and needs a non-null parent, or NullPointerException is thrown.
    View root = inflater.inflate(R.layout.activity_form_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormFlowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.date_range;
      TextView dateRange = ViewBindings.findChildViewById(rootView, id);
      if (dateRange == null) {
        break missingId;
      }

      id = R.id.list;
      // The generic lookup result is cast to ExpandXListView; a view of another type under this id
      // throws ClassCastException.
      ExpandXListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_month;
      ListView listMonth = ViewBindings.findChildViewById(rootView, id);
      if (listMonth == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast here, after every lookup. A root that is not a LinearLayout throws
      // ClassCastException.
      return new ActivityFormFlowBinding((LinearLayout) rootView, dateRange, list, listMonth,
          toolbar);
    }
    // The throw is reached only through a break, with id holding the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
