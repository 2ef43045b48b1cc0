/*
 * Wraps the view tree of the activity_vip_recharge layout, holding its LinearLayout root and a
 * typed reference to each of fourteen child views found by ID. Callers use one of the two inflate
 * overloads, which both end in bind, or pass an already inflated tree straight to bind. bind looks
 * up every child in a fixed order and builds the instance only when all of them are found, so
 * every public field is non-null after construction. Otherwise it throws, naming the first absent
 * ID.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

/**
 * The constructor is private, so instances come only from bind, and the final fields keep a
 * binding tied to the one tree it was built from.
 */
public final class ActivityVipRechargeBinding implements ViewBinding {
  /**
   * The layout root is kept private and handed out through getRoot, which is the single method the
   * ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView couponDesc;

  @NonNull
  public final RoundRelativeLayout couponLayout;

  @NonNull
  public final JZImageView icCoupon;

  @NonNull
  public final ImageView ivVipState;

  @NonNull
  public final RecyclerView rvVipFee;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RoundTextView tvOpenVip;

  @NonNull
  public final TextView tvRealName;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvVipRule;

  @NonNull
  public final TextView tvVipTip;

  @NonNull
  public final JZImageView userImage;

  @NonNull
  public final View viewLine;

  /**
   * Stores the references exactly as bind found them and checks nothing itself, so the non-null
   * guarantee on every field rests on bind.
   */
  private ActivityVipRechargeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextView couponDesc, @NonNull RoundRelativeLayout couponLayout,
      @NonNull JZImageView icCoupon, @NonNull ImageView ivVipState, @NonNull RecyclerView rvVipFee,
      @NonNull Toolbar toolbar, @NonNull RoundTextView tvOpenVip, @NonNull TextView tvRealName,
      @NonNull TextView tvState, @NonNull TextView tvVipRule, @NonNull TextView tvVipTip,
      @NonNull JZImageView userImage, @NonNull View viewLine) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.couponDesc = couponDesc;
    this.couponLayout = couponLayout;
    this.icCoupon = icCoupon;
    this.ivVipState = ivVipState;
    this.rvVipFee = rvVipFee;
    this.toolbar = toolbar;
    this.tvOpenVip = tvOpenVip;
    this.tvRealName = tvRealName;
    this.tvState = tvState;
    this.tvVipRule = tvVipRule;
    this.tvVipTip = tvVipTip;
    this.userImage = userImage;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller must place getRoot() into a
   * container or set it as content.
   */
  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from that parent, while the returned view stays the layout root. If attach were true, the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.activity_vip_recharge, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipRechargeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break out of this labelled block leaves
    // id holding the ID that was not found. For example, if check_box exists but coupon_desc does
    // not, the search stops at the second step and the remaining twelve IDs are never looked up.
    missingId: {
      id = R.id.check_box;
      // ViewBindings.findChildViewById searches the views under rootView by ID, and a null result
      // means the inflated layout has no view with that ID.
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.coupon_desc;
      TextView couponDesc = ViewBindings.findChildViewById(rootView, id);
      if (couponDesc == null) {
        break missingId;
      }

      id = R.id.coupon_layout;
      RoundRelativeLayout couponLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponLayout == null) {
        break missingId;
      }

      id = R.id.ic_coupon;
      JZImageView icCoupon = ViewBindings.findChildViewById(rootView, id);
      if (icCoupon == null) {
        break missingId;
      }

      id = R.id.iv_vip_state;
      ImageView ivVipState = ViewBindings.findChildViewById(rootView, id);
      if (ivVipState == null) {
        break missingId;
      }

      id = R.id.rv_vip_fee;
      RecyclerView rvVipFee = ViewBindings.findChildViewById(rootView, id);
      if (rvVipFee == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      RoundTextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      id = R.id.tv_real_name;
      TextView tvRealName = ViewBindings.findChildViewById(rootView, id);
      if (tvRealName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_vip_rule;
      TextView tvVipRule = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRule == null) {
        break missingId;
      }

      id = R.id.tv_vip_tip;
      TextView tvVipTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTip == null) {
        break missingId;
      }

      id = R.id.user_image;
      JZImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast assumes the layout's top element
      // is a LinearLayout and throws ClassCastException if it is not.
      return new ActivityVipRechargeBinding((LinearLayout) rootView, checkBox, couponDesc,
          couponLayout, icCoupon, ivVipState, rvVipFee, toolbar, tvOpenVip, tvRealName, tvState,
          tvVipRule, tvVipTip, userImage, viewLine);
    }
    // Converts the numeric ID left in id into its resource name, in package:type/entry form, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
