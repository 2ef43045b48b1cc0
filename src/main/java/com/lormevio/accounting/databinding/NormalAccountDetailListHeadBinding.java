/*
 * Binds the normal_account_detail_list_head layout: a RelativeLayout root holding a LinearLayout,
 * an ImageView and six TextViews, which callers reach through public final fields. Both inflate
 * overloads create the tree from R.layout.normal_account_detail_list_head and route it through
 * bind, and bind can also be called on a header that is already inflated. bind searches for each
 * child in a fixed order and throws on the first absent one. Because the constructor is private
 * and only bind calls it, an instance never exists with a partial set of views.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class NormalAccountDetailListHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountBg;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final TextView totalDesc;

  @NonNull
  public final TextView totalInDesc;

  @NonNull
  public final TextView totalInMoney;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView totalOutDesc;

  @NonNull
  public final TextView totalOutMoney;

  /**
   * Argument order follows the fields. Six parameters are TextViews, so swapping two would compile
   * and silently bind text to the wrong views.
   */
  private NormalAccountDetailListHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountBg, @NonNull ImageView ivLogout, @NonNull TextView totalDesc,
      @NonNull TextView totalInDesc, @NonNull TextView totalInMoney, @NonNull TextView totalMoney,
      @NonNull TextView totalOutDesc, @NonNull TextView totalOutMoney) {
    this.rootView = rootView;
    this.accountBg = accountBg;
    this.ivLogout = ivLogout;
    this.totalDesc = totalDesc;
    this.totalInDesc = totalInDesc;
    this.totalInMoney = totalInMoney;
    this.totalMoney = totalMoney;
    this.totalOutDesc = totalOutDesc;
    this.totalOutMoney = totalOutMoney;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalAccountDetailListHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; bind then validates the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalAccountDetailListHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here means the returned view is the header's own root even when a parent is given; the
    // parent only shapes the layout parameters.
    View root = inflater.inflate(R.layout.normal_account_detail_list_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalAccountDetailListHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Since lookups run in this order, a header missing both total_desc and total_out_money
    // reports only total_desc. The block is left at the first null, before the later ids are
    // tried.
    missingId: {
      id = R.id.account_bg;
      LinearLayout accountBg = ViewBindings.findChildViewById(rootView, id);
      if (accountBg == null) {
        break missingId;
      }

      id = R.id.iv_logout;
      ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
      if (ivLogout == null) {
        break missingId;
      }

      id = R.id.total_desc;
      TextView totalDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalDesc == null) {
        break missingId;
      }

      id = R.id.total_in_desc;
      TextView totalInDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalInDesc == null) {
        break missingId;
      }

      id = R.id.total_in_money;
      TextView totalInMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalInMoney == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.total_out_desc;
      TextView totalOutDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalOutDesc == null) {
        break missingId;
      }

      id = R.id.total_out_money;
      TextView totalOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalOutMoney == null) {
        break missingId;
      }

      return new NormalAccountDetailListHeadBinding((RelativeLayout) rootView, accountBg, ivLogout,
          totalDesc, totalInDesc, totalInMoney, totalMoney, totalOutDesc, totalOutMoney);
    }
    // The resource name includes the package and type, for example a value ending in
    // id/total_desc, and is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
