/*
 * Binds the dialog_withdraw_yzm layout, a LinearLayout root holding six required children, to
 * public final fields. inflate creates the tree detached, adds it to the given parent if asked,
 * and hands it to bind. bind checks the children in the order close, getYzm, phoneHint,
 * titleLayout, withdrawReal, yzm and throws for the first one absent, so a binding only exists
 * when all six were found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class DialogWithdrawYzmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as JZImageView, so the view at R.id.close in this layout must be that type or a
   * subclass, while DialogTreeSkillBinding expects only an ImageView under the same id.
   */
  @NonNull
  public final JZImageView close;

  @NonNull
  public final TextView getYzm;

  @NonNull
  public final TextView phoneHint;

  @NonNull
  public final FrameLayout titleLayout;

  @NonNull
  public final TextView withdrawReal;

  @NonNull
  public final EditText yzm;

  private DialogWithdrawYzmBinding(@NonNull LinearLayout rootView, @NonNull JZImageView close,
      @NonNull TextView getYzm, @NonNull TextView phoneHint, @NonNull FrameLayout titleLayout,
      @NonNull TextView withdrawReal, @NonNull EditText yzm) {
    this.rootView = rootView;
    this.close = close;
    this.getYzm = getYzm;
    this.phoneHint = phoneHint;
    this.titleLayout = titleLayout;
    this.withdrawReal = withdrawReal;
    this.yzm = yzm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawYzmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawYzmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw_yzm, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawYzmBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id; e.g. if phone_hint is absent, id is R.id.phone_hint when the
    // break leaves the block.
    int id;
    missingId: {
      id = R.id.close;
      JZImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.get_yzm;
      TextView getYzm = ViewBindings.findChildViewById(rootView, id);
      if (getYzm == null) {
        break missingId;
      }

      id = R.id.phone_hint;
      TextView phoneHint = ViewBindings.findChildViewById(rootView, id);
      if (phoneHint == null) {
        break missingId;
      }

      id = R.id.title_layout;
      FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.withdraw_real;
      TextView withdrawReal = ViewBindings.findChildViewById(rootView, id);
      if (withdrawReal == null) {
        break missingId;
      }

      id = R.id.yzm;
      EditText yzm = ViewBindings.findChildViewById(rootView, id);
      if (yzm == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the inflated root is not a LinearLayout.
      return new DialogWithdrawYzmBinding((LinearLayout) rootView, close, getYzm, phoneHint,
          titleLayout, withdrawReal, yzm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though the cause is a layout mismatch, so
    // callers that catch it must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
