/*
 * Wraps the dialog_close_win_money layout in a binding with two RoundCornerTextView buttons and an
 * ImageView under a LinearLayout root. inflate builds the view tree and passes the root to bind.
 * bind resolves the three ids in order and returns an instance only when all of them exist,
 * throwing for the first one missing. Callers attach click handling through btnNegative and
 * btnPositive and show getRoot().
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.jz.base_api.RoundCornerTextView;

public final class DialogCloseWinMoneyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerTextView btnNegative;

  @NonNull
  public final RoundCornerTextView btnPositive;

  @NonNull
  public final ImageView icon;

  /**
   * Private; bind calls it only after all three views are found.
   */
  private DialogCloseWinMoneyBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView btnNegative, @NonNull RoundCornerTextView btnPositive,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseWinMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseWinMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView step below, so attachToParent true with a null parent fails
    // there.
    View root = inflater.inflate(R.layout.dialog_close_win_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseWinMoneyBinding bind(@NonNull View rootView) {
    int id;
    // If btn_negative is missing, the block exits at once and the message names btn_negative;
    // btn_positive and icon are never searched.
    missingId: {
      id = R.id.btn_negative;
      // The target type is RoundCornerTextView, so the view under this id must be of that class or
      // a subclass.
      RoundCornerTextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      RoundCornerTextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Succeeds only if the layout root is a LinearLayout.
      return new DialogCloseWinMoneyBinding((LinearLayout) rootView, btnNegative, btnPositive, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
