/*
 * Holds typed references to the twelve child views of the row layout
 * view_fixed_fin_product_list_item, so callers can reach each one without their own findViewById
 * calls. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child by id and calls the private constructor only after all of them are found. getRoot returns
 * the same RelativeLayout that bind received. An instance keeps no state beyond these final
 * references, so it can be held for as long as its row view is reused.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewFixedFinProductListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final JZImageView endIcon;

  @NonNull
  public final TextView ffpStatus;

  @NonNull
  public final JZImageView icon;

  @NonNull
  public final TextView interest;

  @NonNull
  public final TextView interestText;

  @NonNull
  public final TextView leftDate;

  @NonNull
  public final LinearLayout leftMoneyLayout;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyType;

  @NonNull
  public final TextView name;

  private ViewFixedFinProductListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date, @NonNull JZImageView endIcon, @NonNull TextView ffpStatus,
      @NonNull JZImageView icon, @NonNull TextView interest, @NonNull TextView interestText,
      @NonNull TextView leftDate, @NonNull LinearLayout leftMoneyLayout, @NonNull TextView memo,
      @NonNull TextView money, @NonNull TextView moneyType, @NonNull TextView name) {
    this.rootView = rootView;
    this.date = date;
    this.endIcon = endIcon;
    this.ffpStatus = ffpStatus;
    this.icon = icon;
    this.interest = interest;
    this.interestText = interestText;
    this.leftDate = leftDate;
    this.leftMoneyLayout = leftMoneyLayout;
    this.memo = memo;
    this.money = money;
    this.moneyType = moneyType;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFixedFinProductListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params, and
    // the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFixedFinProductListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, even when attachToParent is true. The parent only
    // supplies layout params built from the root's layout_ attributes. Attaching is done below, so
    // bind still gets the layout's own root; inflating with attach set to true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.view_fixed_fin_product_list_item, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFixedFinProductListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below. Reaching the return means all
    // twelve views exist. If several are missing, only the first one in this lookup order is
    // reported.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.end_icon;
      JZImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.ffp_status;
      TextView ffpStatus = ViewBindings.findChildViewById(rootView, id);
      if (ffpStatus == null) {
        break missingId;
      }

      id = R.id.icon;
      JZImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.interest_text;
      TextView interestText = ViewBindings.findChildViewById(rootView, id);
      if (interestText == null) {
        break missingId;
      }

      id = R.id.left_date;
      TextView leftDate = ViewBindings.findChildViewById(rootView, id);
      if (leftDate == null) {
        break missingId;
      }

      id = R.id.left_money_layout;
      LinearLayout leftMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftMoneyLayout == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_type;
      TextView moneyType = ViewBindings.findChildViewById(rootView, id);
      if (moneyType == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast of the root runs only after all child lookups have succeeded, so a missing child
      // is reported before a wrongly typed root.
      return new ViewFixedFinProductListItemBinding((RelativeLayout) rootView, date, endIcon,
          ffpStatus, icon, interest, interestText, leftDate, leftMoneyLayout, memo, money,
          moneyType, name);
    }
    // getResourceName turns the numeric id into its package:type/entry form. For example, a
    // missing ffp_status gives a message that ends in id/ffp_status.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here, at bind time, instead of leaving a null field, so code that reads
    // the fields never has to check them for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
