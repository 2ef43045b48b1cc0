/*
 * Binds the views of the R.layout.activity_user_exist_hint hierarchy, whose root is a
 * LinearLayout, into eleven final, non-null fields. inflate builds the hierarchy and hands it to
 * bind. bind looks up each child by id in field order, then either constructs the binding or
 * throws with the first id it could not find. The binding keeps only these references and holds no
 * other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityUserExistHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExist;

  @NonNull
  public final LinearLayout retainBindAccount;

  @NonNull
  public final TextView retainBindAccountDesc;

  @NonNull
  public final LinearLayout retainCurrAccount;

  @NonNull
  public final TextView retainCurrAccountDesc;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvQq;

  @NonNull
  public final TextView tvSpan1;

  @NonNull
  public final TextView tvSpan2;

  @NonNull
  public final TextView tvTip;

  /**
   * Private so that callers must go through bind, which has already rejected null for every
   * argument.
   */
  private ActivityUserExistHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExist,
      @NonNull LinearLayout retainBindAccount, @NonNull TextView retainBindAccountDesc,
      @NonNull LinearLayout retainCurrAccount, @NonNull TextView retainCurrAccountDesc,
      @NonNull Toolbar toolbar, @NonNull TextView tvHint, @NonNull TextView tvQq,
      @NonNull TextView tvSpan1, @NonNull TextView tvSpan2, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivExist = ivExist;
    this.retainBindAccount = retainBindAccount;
    this.retainBindAccountDesc = retainBindAccountDesc;
    this.retainCurrAccount = retainCurrAccount;
    this.retainCurrAccountDesc = retainCurrAccountDesc;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvQq = tvQq;
    this.tvSpan1 = tvSpan1;
    this.tvSpan2 = tvSpan2;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserExistHintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserExistHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies the layout params. Attaching the view is left to the explicit
    // addView call below.
    View root = inflater.inflate(R.layout.activity_user_exist_hint, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is written before each lookup, so a break leaves it holding the id that failed. For
   * example, if only tv_tip is absent, the ten earlier views are all found and the message names
   * tv_tip.
   */
  @NonNull
  public static ActivityUserExistHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_exist;
      ImageView ivExist = ViewBindings.findChildViewById(rootView, id);
      if (ivExist == null) {
        break missingId;
      }

      id = R.id.retain_bind_account;
      LinearLayout retainBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (retainBindAccount == null) {
        break missingId;
      }

      id = R.id.retain_bind_account_desc;
      TextView retainBindAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (retainBindAccountDesc == null) {
        break missingId;
      }

      id = R.id.retain_curr_account;
      LinearLayout retainCurrAccount = ViewBindings.findChildViewById(rootView, id);
      if (retainCurrAccount == null) {
        break missingId;
      }

      id = R.id.retain_curr_account_desc;
      TextView retainCurrAccountDesc = ViewBindings.findChildViewById(rootView, id);
      if (retainCurrAccountDesc == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_qq;
      TextView tvQq = ViewBindings.findChildViewById(rootView, id);
      if (tvQq == null) {
        break missingId;
      }

      id = R.id.tvSpan1;
      TextView tvSpan1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpan1 == null) {
        break missingId;
      }

      id = R.id.tvSpan2;
      TextView tvSpan2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSpan2 == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only if all eleven lookups succeeded. A root that is not a LinearLayout fails this
      // cast with a ClassCastException, even though every child was found.
      return new ActivityUserExistHintBinding((LinearLayout) rootView, ivExist, retainBindAccount,
          retainBindAccountDesc, retainCurrAccount, retainCurrAccountDesc, toolbar, tvHint, tvQq,
          tvSpan1, tvSpan2, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null guarantee on every field, because no binding is ever built
    // while a view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
