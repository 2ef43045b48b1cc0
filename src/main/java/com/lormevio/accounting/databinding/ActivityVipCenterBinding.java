/*
 * Binds the views of the activity_vip_center layout to typed fields, so callers reach them without
 * their own findViewById calls. A caller either uses an inflate overload, which inflates the
 * layout and hands the new root to bind, or calls bind on a root it already has. bind looks up
 * each required child by ID in a fixed order and builds the object only when every one is found.
 * The first child that is absent raises a NullPointerException naming its ID. getRoot and the
 * public rootView field both end up holding the layout's root RelativeLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 我的VIP
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind passes the same root object here as it passes to
   * the public rootView field, so the two always refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final RecyclerView bentsRecycle;

  @NonNull
  public final TextView btnCreateOrder;

  @NonNull
  public final TextView btnGetCode;

  @NonNull
  public final ConstraintLayout cLoadMore;

  @NonNull
  public final ClearEditText etYzm;

  @NonNull
  public final TextView formMembers;

  @NonNull
  public final JZImageView formMembersArrow;

  @NonNull
  public final LinearLayout llGetCode;

  @NonNull
  public final LinearLayout llVipMore;

  @NonNull
  public final LinearLayout llquestMore;

  @NonNull
  public final TextView openOriginPrice;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView openPriceXufei;

  @NonNull
  public final RelativeLayout openVipTop;

  @NonNull
  public final TextView q1;

  @NonNull
  public final TextView q2;

  @NonNull
  public final RecyclerView recycle;

  @NonNull
  public final RelativeLayout rlSmsContain;

  @NonNull
  public final RelativeLayout rlhead;

  /**
   * This is not a looked-up child. bind fills it with the root itself, cast to RelativeLayout, so
   * it is the same object as getRoot() rather than a descendant.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvExplan;

  @NonNull
  public final RoundTextView tvVipEndTime;

  @NonNull
  public final TextView tvVipName2;

  @NonNull
  public final TextView tvVipRecord;

  @NonNull
  public final TextView tvVipRule;

  @NonNull
  public final CircleImageView userImage;

  @NonNull
  public final RelativeLayout vipCardLayout2;

  @NonNull
  public final LinearLayout vipCenter;

  @NonNull
  public final RelativeLayout vipTitle;

  private ActivityVipCenterBinding(@NonNull RelativeLayout rootView_,
      @NonNull RecyclerView bentsRecycle,
      @NonNull TextView btnCreateOrder, @NonNull TextView btnGetCode,
      @NonNull ConstraintLayout cLoadMore, @NonNull ClearEditText etYzm,
      @NonNull TextView formMembers, @NonNull JZImageView formMembersArrow,
      @NonNull LinearLayout llGetCode, @NonNull LinearLayout llVipMore,
      @NonNull LinearLayout llquestMore, @NonNull TextView openOriginPrice,
      @NonNull TextView openPrice, @NonNull TextView openPriceXufei,
      @NonNull RelativeLayout openVipTop, @NonNull TextView q1, @NonNull TextView q2,
      @NonNull RecyclerView recycle,
      @NonNull RelativeLayout rlSmsContain, @NonNull RelativeLayout rlhead,
      @NonNull RelativeLayout rootView, @NonNull NestedScrollView scrollview,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull TextView tvExplan,
      @NonNull RoundTextView tvVipEndTime, @NonNull TextView tvVipName2,
      @NonNull TextView tvVipRecord, @NonNull TextView tvVipRule,
      @NonNull CircleImageView userImage, @NonNull RelativeLayout vipCardLayout2,
      @NonNull LinearLayout vipCenter, @NonNull RelativeLayout vipTitle) {
    this.rootView_ = rootView_;
    this.bentsRecycle = bentsRecycle;
    this.btnCreateOrder = btnCreateOrder;
    this.btnGetCode = btnGetCode;
    this.cLoadMore = cLoadMore;
    this.etYzm = etYzm;
    this.formMembers = formMembers;
    this.formMembersArrow = formMembersArrow;
    this.llGetCode = llGetCode;
    this.llVipMore = llVipMore;
    this.llquestMore = llquestMore;
    this.openOriginPrice = openOriginPrice;
    this.openPrice = openPrice;
    this.openPriceXufei = openPriceXufei;
    this.openVipTop = openVipTop;
    this.q1 = q1;
    this.q2 = q2;
    this.recycle = recycle;
    this.rlSmsContain = rlSmsContain;
    this.rlhead = rlhead;
    this.rootView = rootView;
    this.scrollview = scrollview;
    this.toolbar = toolbar;
    this.tvExplan = tvExplan;
    this.tvVipEndTime = tvVipEndTime;
    this.tvVipName2 = tvVipName2;
    this.tvVipRecord = tvVipRecord;
    this.tvVipRule = tvVipRule;
    this.userImage = userImage;
    this.vipCardLayout2 = vipCardLayout2;
    this.vipCenter = vipCenter;
    this.vipTitle = vipTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is a covariant override of ViewBinding.getRoot, so callers get a RelativeLayout without
    // casting.
    return rootView_;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment. The result stays detached until the
    // caller adds getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent. parent is still passed so the root gets layout params generated for that
    // parent's type.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // Attaching is done by hand afterwards. attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind then checks that every required child exists in the freshly inflated tree.
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. Because it is assigned before each search, after a
    // break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path, skipping the
    // constructor call. Lookups run in this order and stop at the first miss, so only one missing
    // ID is ever reported. For example, if the layout lacks q1 and q2, the lookups up to
    // openVipTop succeed, id is set to R.id.q1, its search returns null, and the message names q1
    // while q2 is never checked.
    missingId: {
      id = R.id.bentsRecycle;
      // findChildViewById searches below the root and returns the match typed by the assignment. A
      // view found with this ID but of another class throws ClassCastException here instead of the
      // missing-ID error.
      RecyclerView bentsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (bentsRecycle == null) {
        break missingId;
      }

      id = R.id.btn_CreateOrder;
      TextView btnCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateOrder == null) {
        break missingId;
      }

      id = R.id.btn_get_code;
      TextView btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = R.id.cLoadMore;
      ConstraintLayout cLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (cLoadMore == null) {
        break missingId;
      }

      id = R.id.et_yzm;
      ClearEditText etYzm = ViewBindings.findChildViewById(rootView, id);
      if (etYzm == null) {
        break missingId;
      }

      id = R.id.form_members;
      TextView formMembers = ViewBindings.findChildViewById(rootView, id);
      if (formMembers == null) {
        break missingId;
      }

      id = R.id.form_members_arrow;
      JZImageView formMembersArrow = ViewBindings.findChildViewById(rootView, id);
      if (formMembersArrow == null) {
        break missingId;
      }

      id = R.id.ll_get_code;
      LinearLayout llGetCode = ViewBindings.findChildViewById(rootView, id);
      if (llGetCode == null) {
        break missingId;
      }

      id = R.id.llVipMore;
      LinearLayout llVipMore = ViewBindings.findChildViewById(rootView, id);
      if (llVipMore == null) {
        break missingId;
      }

      id = R.id.llquestMore;
      LinearLayout llquestMore = ViewBindings.findChildViewById(rootView, id);
      if (llquestMore == null) {
        break missingId;
      }

      id = R.id.openOriginPrice;
      TextView openOriginPrice = ViewBindings.findChildViewById(rootView, id);
      if (openOriginPrice == null) {
        break missingId;
      }

      id = R.id.openPrice;
      TextView openPrice = ViewBindings.findChildViewById(rootView, id);
      if (openPrice == null) {
        break missingId;
      }

      id = R.id.openPriceXufei;
      TextView openPriceXufei = ViewBindings.findChildViewById(rootView, id);
      if (openPriceXufei == null) {
        break missingId;
      }

      id = R.id.open_vip_top;
      RelativeLayout openVipTop = ViewBindings.findChildViewById(rootView, id);
      if (openVipTop == null) {
        break missingId;
      }

      id = R.id.q1;
      TextView q1 = ViewBindings.findChildViewById(rootView, id);
      if (q1 == null) {
        break missingId;
      }

      id = R.id.q2;
      TextView q2 = ViewBindings.findChildViewById(rootView, id);
      if (q2 == null) {
        break missingId;
      }

      id = R.id.recycle;
      RecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.rlSmsContain;
      RelativeLayout rlSmsContain = ViewBindings.findChildViewById(rootView, id);
      if (rlSmsContain == null) {
        break missingId;
      }

      id = R.id.rlhead;
      RelativeLayout rlhead = ViewBindings.findChildViewById(rootView, id);
      if (rlhead == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If the inflated root is not a RelativeLayout, this
      // throws ClassCastException before the remaining lookups run. The local is later passed as
      // the rootView argument.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvExplan;
      TextView tvExplan = ViewBindings.findChildViewById(rootView, id);
      if (tvExplan == null) {
        break missingId;
      }

      id = R.id.tv_vip_end_time;
      RoundTextView tvVipEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipEndTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_name_2;
      TextView tvVipName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName2 == null) {
        break missingId;
      }

      id = R.id.tv_vip_record;
      TextView tvVipRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRecord == null) {
        break missingId;
      }

      id = R.id.tv_vip_rule;
      TextView tvVipRule = ViewBindings.findChildViewById(rootView, id);
      if (tvVipRule == null) {
        break missingId;
      }

      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.vip_card_layout_2;
      RelativeLayout vipCardLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (vipCardLayout2 == null) {
        break missingId;
      }

      id = R.id.vipCenter;
      LinearLayout vipCenter = ViewBindings.findChildViewById(rootView, id);
      if (vipCenter == null) {
        break missingId;
      }

      id = R.id.vip_title;
      RelativeLayout vipTitle = ViewBindings.findChildViewById(rootView, id);
      if (vipTitle == null) {
        break missingId;
      }

      // The first argument casts rootView again, and rootView_ (the same object) fills the
      // rootView parameter, so both fields hold the root.
      return new ActivityVipCenterBinding((RelativeLayout) rootView, bentsRecycle,
          btnCreateOrder, btnGetCode, cLoadMore, etYzm, formMembers,
          formMembersArrow, llGetCode, llVipMore, llquestMore, openOriginPrice, openPrice,
          openPriceXufei, openVipTop, q1, q2, recycle, rlSmsContain, rlhead,
          rootView_, scrollview, toolbar, tvExplan, tvVipEndTime, tvVipName2, tvVipRecord,
          tvVipRule, userImage, vipCardLayout2, vipCenter, vipTitle);
    }
    // Reached only by a break. The int id is turned into a readable name such as
    // com.lormevio.accounting:id/q1, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child ends here, so bind either returns a fully populated binding or throws;
    // it never returns a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
