/*
 * Holds typed references to the root of the activity_credit_bill_list layout and to its list,
 * empty-state container, record text and toolbar. inflate inflates the layout without attaching
 * it, adds it to the parent when asked, and then calls bind. bind finds the four views by id in a
 * fixed order, and the first one missing ends the lookup with an exception naming that id. Once
 * built, the holder's fields never change.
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

public final class ActivityCreditBillListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView billList;

  @NonNull
  public final LinearLayout emptyHint;

  @NonNull
  public final TextView record;

  @NonNull
  public final Toolbar toolbar;

  private ActivityCreditBillListBinding(@NonNull LinearLayout rootView, @NonNull ListView billList,
      @NonNull LinearLayout emptyHint, @NonNull TextView record, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.billList = billList;
    this.emptyHint = emptyHint;
    this.record = record;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreditBillListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreditBillListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and attached below only on request, so bind always receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_credit_bill_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreditBillListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The first missing view ends the lookup. For example, if bill_list exists but empty_hint does
    // not, record and toolbar are never searched.
    missingId: {
      id = R.id.bill_list;
      ListView billList = ViewBindings.findChildViewById(rootView, id);
      if (billList == null) {
        break missingId;
      }

      id = R.id.empty_hint;
      LinearLayout emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCreditBillListBinding((LinearLayout) rootView, billList, emptyHint, record,
          toolbar);
    }
    // The message uses the full resource name of the last id assigned, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
