/*
 * Holds typed references to the root of the activity_credit_refund_list layout and to its
 * empty-state container, expandable refund list and toolbar. inflate inflates the layout detached,
 * attaches it only on request, and then passes it to bind. bind finds the three views by id in the
 * order empty_hint, refund_list, toolbar. It throws with the resource name of the first one
 * missing, or else returns a holder whose fields stay fixed.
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

public final class ActivityCreditRefundListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final ExpandableListView refundList;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreditRefundListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyHint, @NonNull ExpandableListView refundList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.refundList = refundList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditRefundListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditRefundListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the view handed to bind is always the layout's own root, whether or
    // not it is attached below.
    View root = inflater.inflate(R.layout.activity_credit_refund_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditRefundListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_hint;
      LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.refund_list;
      ExpandableListView refundList = ViewBindings.findChildViewById(rootView, id);
      if (refundList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCreditRefundListBinding((LinearLayout) rootView, emptyHint, refundList,
          toolbar);
    }
    // id holds the last id tried. If refund_list is missing, that is R.id.refund_list, and toolbar
    // is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
