/*
 * Binds view_alert_dialog2, a LinearLayout root holding negative and positive RoundCornerTextView
 * buttons, message and title TextViews, and a divider view. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the five children in a fixed order and returns a
 * binding only when all exist. Compared with the view_alert_dialog binding, it adds the required
 * dialogTitle lookup.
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

public final class ViewAlertDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once by the constructor. The fields are non-null by
   * construction, since bind returns only after every lookup finds a view.
   */
  @NonNull
  public final RoundCornerTextView btnNegative;

  @NonNull
  public final RoundCornerTextView btnPositive;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final View divBtn;

  private ViewAlertDialog2Binding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView btnNegative, @NonNull RoundCornerTextView btnPositive,
      @NonNull TextView dialogMessage, @NonNull TextView dialogTitle, @NonNull View divBtn) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.divBtn = divBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is done by the
    // explicit addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_alert_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertDialog2Binding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before searching, so a break carries out the id of the view that was
    // not found. For example, with dialog_title absent and the others present, the message becomes
    // "Missing required view with ID: " followed by the dialog_title resource name.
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

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // div_btn is checked last, so it is reported missing only when the four views before it were
      // all found.
      id = R.id.div_btn;
      View divBtn = ViewBindings.findChildViewById(rootView, id);
      if (divBtn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ViewAlertDialog2Binding((LinearLayout) rootView, btnNegative, btnPositive,
          dialogMessage, dialogTitle, divBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
