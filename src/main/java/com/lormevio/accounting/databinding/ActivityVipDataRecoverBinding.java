/*
 * Binds the activity_vip_data_recover layout, rooted at a ConstraintLayout, to typed fields such
 * as openVip, recoverDateArrow and the tvSubmitRecover RoundTextView. Callers go through an
 * inflate overload or call bind on an existing root. bind resolves each required child by ID in
 * order. It either builds the binding or throws a NullPointerException naming the first ID it
 * could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.flyco.roundview.RoundTextView;

/**
 * 数据恢复VIP购买
 */
public final class ActivityVipDataRecoverBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns. bind supplies it by casting the view it was given, so
   * the root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout openVip;

  @NonNull
  public final JZImageView recoverDateArrow;

  @NonNull
  public final TextView text;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as RoundTextView from the roundview library. The tv_submit_recover ID is also bound in
   * ActivityVipDataRecoverDateBinding as a plain TextView, so each binding casts to the type its
   * own layout uses.
   */
  @NonNull
  public final RoundTextView tvSubmitRecover;

  @NonNull
  public final TextView tvVipUser;

  @NonNull
  public final TextView vipBenefitDesc;

  /**
   * Every field is final and set once here, so a binding never changes which views it points to.
   */
  private ActivityVipDataRecoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout openVip, @NonNull JZImageView recoverDateArrow,
      @NonNull TextView text, @NonNull Toolbar toolbar, @NonNull RoundTextView tvSubmitRecover,
      @NonNull TextView tvVipUser, @NonNull TextView vipBenefitDesc) {
    this.rootView = rootView;
    this.openVip = openVip;
    this.recoverDateArrow = recoverDateArrow;
    this.text = text;
    this.toolbar = toolbar;
    this.tvSubmitRecover = tvSubmitRecover;
    this.tvVipUser = tvVipUser;
    this.vipBenefitDesc = vipBenefitDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipDataRecoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipDataRecoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vip_data_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipDataRecoverBinding bind(@NonNull View rootView) {
    int id;
    // Lookups proceed top to bottom. The first null breaks out with id still set to that view's
    // ID.
    missingId: {
      id = R.id.open_vip;
      ConstraintLayout openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.recover_date_arrow;
      JZImageView recoverDateArrow = ViewBindings.findChildViewById(rootView, id);
      if (recoverDateArrow == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_submit_recover;
      RoundTextView tvSubmitRecover = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitRecover == null) {
        break missingId;
      }

      id = R.id.tvVipUser;
      TextView tvVipUser = ViewBindings.findChildViewById(rootView, id);
      if (tvVipUser == null) {
        break missingId;
      }

      id = R.id.vip_benefit_desc;
      TextView vipBenefitDesc = ViewBindings.findChildViewById(rootView, id);
      if (vipBenefitDesc == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root cast throws ClassCastException if
      // the layout's root is another ViewGroup type.
      return new ActivityVipDataRecoverBinding((ConstraintLayout) rootView, openVip,
          recoverDateArrow, text, toolbar, tvSubmitRecover, tvVipUser, vipBenefitDesc);
    }
    // The int ID becomes a readable resource name, so the exception message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
