/*
 * Binds the list_fund_transfet_record_item layout, a LinearLayout root holding two divider views,
 * four TextViews (transferFromTo, transferMemo, transferMoney, transferTime) and the transferToImg
 * view. Callers either inflate it, optionally attaching it to a parent, or pass an existing root
 * to bind. bind finds all seven children before building the holder, so every public field is set
 * once the constructor runs. A single absent id stops binding with an exception naming that id.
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
import com.lormevio.accounting.ui.JZImageView;

public final class ListFundTransfetRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * divider is looked up as an ImageView, so a view of another type under that id fails at the
   * lookup with ClassCastException.
   */
  @NonNull
  public final ImageView divider;

  @NonNull
  public final View extraDiv;

  @NonNull
  public final TextView transferFromTo;

  @NonNull
  public final TextView transferMemo;

  @NonNull
  public final TextView transferMoney;

  @NonNull
  public final TextView transferTime;

  @NonNull
  public final JZImageView transferToImg;

  private ListFundTransfetRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView divider, @NonNull View extraDiv, @NonNull TextView transferFromTo,
      @NonNull TextView transferMemo, @NonNull TextView transferMoney,
      @NonNull TextView transferTime, @NonNull JZImageView transferToImg) {
    this.rootView = rootView;
    this.divider = divider;
    this.extraDiv = extraDiv;
    this.transferFromTo = transferFromTo;
    this.transferMemo = transferMemo;
    this.transferMoney = transferMoney;
    this.transferTime = transferTime;
    this.transferToImg = transferToImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFundTransfetRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFundTransfetRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_fund_transfet_record_item, parent, false);
    if (attachToParent) {
      // addView uses the layout params the inflater created from parent; when attachToParent is
      // true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFundTransfetRecordItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run divider, extra_div, the four transfer text views, then transfer_to_img. For
    // example, a layout lacking both transfer_memo and transfer_time fails on transfer_memo,
    // because the search stops at the first null.
    missingId: {
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extra_div;
      View extraDiv = ViewBindings.findChildViewById(rootView, id);
      if (extraDiv == null) {
        break missingId;
      }

      id = R.id.transfer_from_to;
      TextView transferFromTo = ViewBindings.findChildViewById(rootView, id);
      if (transferFromTo == null) {
        break missingId;
      }

      id = R.id.transfer_memo;
      TextView transferMemo = ViewBindings.findChildViewById(rootView, id);
      if (transferMemo == null) {
        break missingId;
      }

      id = R.id.transfer_money;
      TextView transferMoney = ViewBindings.findChildViewById(rootView, id);
      if (transferMoney == null) {
        break missingId;
      }

      id = R.id.transfer_time;
      TextView transferTime = ViewBindings.findChildViewById(rootView, id);
      if (transferTime == null) {
        break missingId;
      }

      id = R.id.transfer_to_img;
      JZImageView transferToImg = ViewBindings.findChildViewById(rootView, id);
      if (transferToImg == null) {
        break missingId;
      }

      // Each found view is passed in constructor order. The four TextViews share a type, so their
      // order here decides which field gets which view.
      return new ListFundTransfetRecordItemBinding((LinearLayout) rootView, divider, extraDiv,
          transferFromTo, transferMemo, transferMoney, transferTime, transferToImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
