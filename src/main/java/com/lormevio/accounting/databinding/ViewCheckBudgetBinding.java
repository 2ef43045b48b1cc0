/*
 * Gives typed access to the three text views of the view_check_budget layout, whose root is a
 * LinearLayout. Both inflate overloads create the layout and hand its root to bind, which builds
 * an instance only after every id lookup succeeds.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewCheckBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null because the private constructor is called only from bind, after all lookups have
   * succeeded.
   */
  @NonNull
  public final TextView addToTotal;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView modifyPart;

  private ViewCheckBudgetBinding(@NonNull LinearLayout rootView, @NonNull TextView addToTotal,
      @NonNull TextView dialogTitle, @NonNull TextView modifyPart) {
    this.rootView = rootView;
    this.addToTotal = addToTotal;
    this.dialogTitle = dialogTitle;
    this.modifyPart = modifyPart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCheckBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it while still returning
    // the layout's own root. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_check_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckBudgetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go in field order: if add_to_total is found but dialog_title is not, the block exits
    // with id equal to R.id.dialog_title.
    missingId: {
      id = R.id.add_to_total;
      TextView addToTotal = ViewBindings.findChildViewById(rootView, id);
      if (addToTotal == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.modify_part;
      TextView modifyPart = ViewBindings.findChildViewById(rootView, id);
      if (modifyPart == null) {
        break missingId;
      }

      return new ViewCheckBudgetBinding((LinearLayout) rootView, addToTotal, dialogTitle,
          modifyPart);
    }
    // The name comes back in package:id/entry form, so in that case the message ends in
    // id/dialog_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
