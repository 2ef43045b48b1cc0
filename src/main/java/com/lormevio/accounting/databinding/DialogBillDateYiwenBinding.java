/*
 * Binds the dialog_bill_date_yiwen layout, exposing an ImageView, a LinearLayout and a TextView
 * found under a LinearLayout root. inflate creates the tree and delegates to bind, which either
 * returns a filled instance or throws naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class DialogBillDateYiwenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final LinearLayout table;

  @NonNull
  public final TextView textHint;

  private DialogBillDateYiwenBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismiss,
      @NonNull LinearLayout table, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.table = table;
    this.textHint = textHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBillDateYiwenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBillDateYiwenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attaching, so bind gets the new root rather than
    // parent. Parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_bill_date_yiwen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBillDateYiwenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming exactly
    // the view that was absent. Ids are checked in field order, so if both dismiss and table were
    // missing, only dismiss is reported.
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.table;
      LinearLayout table = ViewBindings.findChildViewById(rootView, id);
      if (table == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      return new DialogBillDateYiwenBinding((LinearLayout) rootView, dismiss, table, textHint);
    }
    // The message carries the full resource name, for example "com.lormevio.accounting:id/table".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
