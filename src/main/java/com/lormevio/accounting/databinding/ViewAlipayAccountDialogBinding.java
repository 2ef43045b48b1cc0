/*
 * Binds view_alipay_account_dialog: a LinearLayout root with an empty-state LinearLayout, a
 * RecyclerView and a close TextView. dialogView is not looked up; it is the root itself. The
 * inflate overloads inflate the layout and call bind. bind resolves the three children in order
 * and throws, naming the first missing id, before any binding is built.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewAlipayAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accountEmpty;

  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final TextView close;

  /**
   * Refers to the same object that getRoot returns, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final LinearLayout dialogView;

  private ViewAlipayAccountDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountEmpty, @NonNull RecyclerView accountList, @NonNull TextView close,
      @NonNull LinearLayout dialogView) {
    this.rootView = rootView;
    this.accountEmpty = accountEmpty;
    this.accountList = accountList;
    this.close = close;
    this.dialogView = dialogView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlipayAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlipayAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters while inflation itself never attaches. Attaching
    // happens only through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_alipay_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlipayAccountDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the absent view's id behind. For example, if
    // account_list is missing, account_empty was already found, close is never searched, and the
    // message names account_list.
    missingId: {
      id = R.id.account_empty;
      LinearLayout accountEmpty = ViewBindings.findChildViewById(rootView, id);
      if (accountEmpty == null) {
        break missingId;
      }

      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root layout itself carries the dialog_view id.
      LinearLayout dialogView = (LinearLayout) rootView;

      // dialogView comes from the root without a lookup, so it can never trigger the missing-id
      // exception. Both it and the first argument require the root to be a LinearLayout.
      return new ViewAlipayAccountDialogBinding((LinearLayout) rootView, accountEmpty, accountList,
          close, dialogView);
    }
    // The numeric id from the failing step is converted to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
