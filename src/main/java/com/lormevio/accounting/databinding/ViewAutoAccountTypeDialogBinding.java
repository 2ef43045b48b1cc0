/*
 * Binds the view_auto_account_type_dialog layout's LinearLayout root, a close text, two
 * JZImageView fields and two FrameLayout containers. inflate produces the root and passes it to
 * bind. bind requires all five children and otherwise throws an exception naming the first absent
 * ID. It has the same shape as the second dialog binding, without ivTransOk and llTypeTransview.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewAutoAccountTypeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final JZImageView ivInOk;

  @NonNull
  public final JZImageView ivOutOk;

  @NonNull
  public final FrameLayout llTypeInview;

  @NonNull
  public final FrameLayout llTypeOut;

  private ViewAutoAccountTypeDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull JZImageView ivInOk, @NonNull JZImageView ivOutOk,
      @NonNull FrameLayout llTypeInview, @NonNull FrameLayout llTypeOut) {
    this.rootView = rootView;
    this.close = close;
    this.ivInOk = ivInOk;
    this.ivOutOk = ivOutOk;
    this.llTypeInview = llTypeInview;
    this.llTypeOut = llTypeOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoAccountTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller adds the root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoAccountTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView so that bind always receives the inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_auto_account_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoAccountTypeDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the constructor and fall through to the error
    // path with id still set.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_in_ok;
      JZImageView ivInOk = ViewBindings.findChildViewById(rootView, id);
      if (ivInOk == null) {
        break missingId;
      }

      id = R.id.iv_out_ok;
      JZImageView ivOutOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOutOk == null) {
        break missingId;
      }

      id = R.id.ll_type_inview;
      FrameLayout llTypeInview = ViewBindings.findChildViewById(rootView, id);
      if (llTypeInview == null) {
        break missingId;
      }

      id = R.id.ll_type_out;
      FrameLayout llTypeOut = ViewBindings.findChildViewById(rootView, id);
      if (llTypeOut == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new ViewAutoAccountTypeDialogBinding((LinearLayout) rootView, close, ivInOk, ivOutOk,
          llTypeInview, llTypeOut);
    }
    // Only reached via break, so id always names a looked-up view at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
