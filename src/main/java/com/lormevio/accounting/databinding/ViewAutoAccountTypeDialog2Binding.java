/*
 * Binds the view_auto_account_type_dialog2 layout. bind finds the close text, three JZImageView
 * fields and three FrameLayout fields by ID and stores them with the LinearLayout root. Inflating
 * and binding run in one path, so a layout lacking any of the seven views fails before an instance
 * exists. It has the same shape as ViewAutoAccountTypeDialogBinding plus the ivTransOk and
 * llTypeTransview fields.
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

public final class ViewAutoAccountTypeDialog2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final JZImageView ivInOk;

  @NonNull
  public final JZImageView ivOutOk;

  @NonNull
  public final JZImageView ivTransOk;

  @NonNull
  public final FrameLayout llTypeInview;

  @NonNull
  public final FrameLayout llTypeOut;

  @NonNull
  public final FrameLayout llTypeTransview;

  private ViewAutoAccountTypeDialog2Binding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull JZImageView ivInOk, @NonNull JZImageView ivOutOk, @NonNull JZImageView ivTransOk,
      @NonNull FrameLayout llTypeInview, @NonNull FrameLayout llTypeOut,
      @NonNull FrameLayout llTypeTransview) {
    this.rootView = rootView;
    this.close = close;
    this.ivInOk = ivInOk;
    this.ivOutOk = ivOutOk;
    this.ivTransOk = ivTransOk;
    this.llTypeInview = llTypeInview;
    this.llTypeOut = llTypeOut;
    this.llTypeTransview = llTypeTransview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoAccountTypeDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and its layout attributes are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoAccountTypeDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; attachment happens in
    // the next step so that the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.view_auto_account_type_dialog2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoAccountTypeDialog2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id naming that view, so later
    // views are not searched.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_in_ok;
      // The found view must be a JZImageView or the assignment's cast throws ClassCastException.
      JZImageView ivInOk = ViewBindings.findChildViewById(rootView, id);
      if (ivInOk == null) {
        break missingId;
      }

      id = R.id.iv_out_ok;
      JZImageView ivOutOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOutOk == null) {
        break missingId;
      }

      id = R.id.iv_trans_ok;
      JZImageView ivTransOk = ViewBindings.findChildViewById(rootView, id);
      if (ivTransOk == null) {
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

      id = R.id.ll_type_transview;
      FrameLayout llTypeTransview = ViewBindings.findChildViewById(rootView, id);
      if (llTypeTransview == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all seven lookups succeed.
      return new ViewAutoAccountTypeDialog2Binding((LinearLayout) rootView, close, ivInOk, ivOutOk,
          ivTransOk, llTypeInview, llTypeOut, llTypeTransview);
    }
    // The message carries the resource name, resolved through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
