/*
 * Holds the views of the list_fund_bill_type_child layout: a RelativeLayout root with two
 * JZImageView children (btIcon and deleteIcon), a TextView btName and a plain View lineBottom.
 * bind looks the four up in that order and returns the holder only if every lookup succeeds.
 * getRoot hands back the same RelativeLayout that bind received.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundBillTypeChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView btIcon;

  @NonNull
  public final TextView btName;

  @NonNull
  public final JZImageView deleteIcon;

  @NonNull
  public final View lineBottom;

  private ListFundBillTypeChildBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView btIcon, @NonNull TextView btName, @NonNull JZImageView deleteIcon,
      @NonNull View lineBottom) {
    this.rootView = rootView;
    this.btIcon = btIcon;
    this.btName = btName;
    this.deleteIcon = deleteIcon;
    this.lineBottom = lineBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundBillTypeChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and nothing attached; the caller must add getRoot()
    // to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundBillTypeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fund_bill_type_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundBillTypeChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The four lookups run in the order written and stop at the first null, so the error names
    // only one id even when several are missing. For example, with bt_name and line_bottom both
    // absent, the message names bt_name.
    missingId: {
      id = R.id.bt_icon;
      JZImageView btIcon = ViewBindings.findChildViewById(rootView, id);
      if (btIcon == null) {
        break missingId;
      }

      id = R.id.bt_name;
      TextView btName = ViewBindings.findChildViewById(rootView, id);
      if (btName == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      JZImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a RelativeLayout, the type getRoot returns.
      return new ListFundBillTypeChildBinding((RelativeLayout) rootView, btIcon, btName, deleteIcon,
          lineBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
