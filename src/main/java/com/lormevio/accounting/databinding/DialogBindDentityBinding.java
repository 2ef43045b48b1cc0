/*
 * Binds the dialog_bind_dentity layout: a RelativeLayout root holding two RoundCornerTextView
 * buttons and an ImageView. inflate builds the tree and hands the root to bind, which resolves the
 * three ids in order and constructs the binding only when all are present.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.jz.base_api.RoundCornerTextView;

public final class DialogBindDentityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerTextView btnNegative;

  @NonNull
  public final RoundCornerTextView btnPositive;

  @NonNull
  public final ImageView ivBg;

  private DialogBindDentityBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerTextView btnNegative, @NonNull RoundCornerTextView btnPositive,
      @NonNull ImageView ivBg) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.ivBg = ivBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindDentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindDentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bind_dentity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindDentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_negative;
      // The generic lookup returns whatever type the variable expects. A view with this id that is
      // not a RoundCornerTextView therefore fails with ClassCastException at this assignment, not
      // with the missing-id message.
      RoundCornerTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundCornerTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      return new DialogBindDentityBinding((RelativeLayout) rootView, btnNegative, btnPositive,
          ivBg);
    }
    // Reached only through a break, with id left at the last id tried. For example, if iv_bg is
    // absent, the message ends with the resource name for iv_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
