/*
 * Binds the dialog_forms_share layout, a ConstraintLayout root with three text views used as
 * close, hide-money and show-money buttons. Both inflate overloads inflate the layout and hand the
 * root to bind. bind finds the three children in order and throws an exception naming the first
 * one missing, so a returned binding never has a null field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogFormsShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnHideMoney;

  @NonNull
  public final TextView btnShowMoney;

  private DialogFormsShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnHideMoney, @NonNull TextView btnShowMoney) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnHideMoney = btnHideMoney;
    this.btnShowMoney = btnShowMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFormsShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params from a container until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormsShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root is returned and bound, and addView below attaches it
    // only on request.
    View root = inflater.inflate(R.layout.dialog_forms_share, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormsShareBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If btn_close is found but btn_hide_money and btn_show_money are not, id is
    // R.id.btn_hide_money at the break, so only that one is reported.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_hide_money;
      TextView btnHideMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnHideMoney == null) {
        break missingId;
      }

      id = R.id.btn_show_money;
      TextView btnShowMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMoney == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFormsShareBinding((ConstraintLayout) rootView, btnClose, btnHideMoney,
          btnShowMoney);
    }
    // id is the last one assigned, which is the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
