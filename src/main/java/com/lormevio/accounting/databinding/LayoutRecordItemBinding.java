/*
 * Gives typed access to the four text views of the record item layout,
 * R.layout.layout_record_item: buy type, pay money, pay time and trade status. The inflate
 * overloads build the tree and defer to bind. bind checks the four ids in that order and returns a
 * binding around the ConstraintLayout root, or throws on the first one missing.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutRecordItemBinding implements ViewBinding {
  /**
   * Private, with getRoot as its only accessor; getRoot returns the ConstraintLayout type rather
   * than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBuyType;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final TextView tvPayTime;

  @NonNull
  public final TextView tvTradeStatus;

  private LayoutRecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBuyType,
      @NonNull TextView tvPayMoney, @NonNull TextView tvPayTime, @NonNull TextView tvTradeStatus) {
    this.rootView = rootView;
    this.tvBuyType = tvBuyType;
    this.tvPayMoney = tvPayMoney;
    this.tvPayTime = tvPayTime;
    this.tvTradeStatus = tvTradeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params that match the
    // parent, while the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.layout_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_buyType;
      TextView tvBuyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyType == null) {
        break missingId;
      }

      id = R.id.tv_payMoney;
      TextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_payTime;
      TextView tvPayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime == null) {
        break missingId;
      }

      // This is the last lookup. If only tv_tradeStatus is absent, the three earlier views are
      // found and discarded, and the message names this id.
      id = R.id.tv_tradeStatus;
      TextView tvTradeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTradeStatus == null) {
        break missingId;
      }

      // The constructor is private, so this line is the only place a binding is created, and only
      // after all four checks pass.
      return new LayoutRecordItemBinding((ConstraintLayout) rootView, tvBuyType, tvPayMoney,
          tvPayTime, tvTradeStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
