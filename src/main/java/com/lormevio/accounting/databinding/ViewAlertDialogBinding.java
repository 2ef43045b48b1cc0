/*
 * Binds view_alert_dialog, a LinearLayout root with two RoundCornerTextView buttons, a message
 * TextView and a divider View, to typed final fields. The inflate overloads inflate the layout and
 * end in bind. bind searches for the four children by id in order and constructs the binding once
 * all are present. The first absent id stops binding with a NullPointerException that carries its
 * resource name.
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
import com.jz.base_api.RoundCornerTextView;

public final class ViewAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerTextView btnNegative;

  @NonNull
  public final RoundCornerTextView btnPositive;

  @NonNull
  public final TextView dialogMessage;

  /**
   * Declared as plain View, so any view class with the div_btn id satisfies the lookup.
   */
  @NonNull
  public final View divBtn;

  private ViewAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView btnNegative, @NonNull RoundCornerTextView btnPositive,
      @NonNull TextView dialogMessage, @NonNull View divBtn) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogMessage = dialogMessage;
    this.divBtn = divBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the inflated root the parent's layout parameters without
    // attaching it. addView then attaches only on request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the current lookup, so a break reports the first missing view. For
    // example, if btn_positive is absent, btn_negative was found, and the exit names btn_positive;
    // dialog_message and div_btn are never checked.
    missingId: {
      id = R.id.btn_negative;
      RoundCornerTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundCornerTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.div_btn;
      View divBtn = ViewBindings.findChildViewById(rootView, id);
      if (divBtn == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the cast requires a LinearLayout root.
      return new ViewAlertDialogBinding((LinearLayout) rootView, btnNegative, btnPositive,
          dialogMessage, divBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
