/*
 * Binds the views of the activity_support_us layout, a RelativeLayout root with text views, edit
 * fields, dividers, an image, a RecyclerView and a toolbar, to public final fields. Both inflate
 * methods end in bind, which also works on a root inflated elsewhere. bind finds sixteen children
 * by ID in a fixed order and stops at the first one absent, throwing an exception that names it,
 * so no instance is built with a missing view. The root itself is exposed twice, through getRoot
 * and through the rootview field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivitySupportUsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it refers to the same object as the public rootview field, whose name
   * differs only in case.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView awardStar;

  /**
   * Declared as plain View, so any view carrying this ID satisfies the lookup, whatever its widget
   * type.
   */
  @NonNull
  public final View awardTopDivider;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ClearEditText etMoney;

  @NonNull
  public final View headDivider;

  @NonNull
  public final JZImageView ivArrow;

  @NonNull
  public final EditText leaveMessage;

  @NonNull
  public final RelativeLayout llAwardStar;

  @NonNull
  public final TextView money1;

  @NonNull
  public final TextView money2;

  @NonNull
  public final TextView money3;

  @NonNull
  public final LinearLayout nesAwardStar;

  @NonNull
  public final RelativeLayout rootview;

  @NonNull
  public final RecyclerView rvAwardStar;

  @NonNull
  public final TextView switchPayMode;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind after all lookups succeeded; each argument is stored
   * as given.
   */
  private ActivitySupportUsBinding(@NonNull RelativeLayout rootView, @NonNull TextView awardStar,
      @NonNull View awardTopDivider, @NonNull TextView btnNext, @NonNull ImageView close,
      @NonNull ClearEditText etMoney, @NonNull View headDivider, @NonNull JZImageView ivArrow,
      @NonNull EditText leaveMessage, @NonNull RelativeLayout llAwardStar, @NonNull TextView money1,
      @NonNull TextView money2, @NonNull TextView money3, @NonNull LinearLayout nesAwardStar,
      @NonNull RelativeLayout rootview, @NonNull RecyclerView rvAwardStar,
      @NonNull TextView switchPayMode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.awardStar = awardStar;
    this.awardTopDivider = awardTopDivider;
    this.btnNext = btnNext;
    this.close = close;
    this.etMoney = etMoney;
    this.headDivider = headDivider;
    this.ivArrow = ivArrow;
    this.leaveMessage = leaveMessage;
    this.llAwardStar = llAwardStar;
    this.money1 = money1;
    this.money2 = money2;
    this.money3 = money3;
    this.nesAwardStar = nesAwardStar;
    this.rootview = rootview;
    this.rvAwardStar = rvAwardStar;
    this.switchPayMode = switchPayMode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout parameters; with
    // attachToParent true, addView attaches the root afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_support_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportUsBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break out of the labeled block, it names the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.award_star;
      // A null result means no view under rootView has this ID and jumps to the error path,
      // skipping every later lookup.
      TextView awardStar = ViewBindings.findChildViewById(rootView, id);
      if (awardStar == null) {
        break missingId;
      }

      id = R.id.award_top_divider;
      // Like headDivider, typed as View, so only the absence of the ID, not its widget type, can
      // make this check fail.
      View awardTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (awardTopDivider == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_money;
      ClearEditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.head_divider;
      View headDivider = ViewBindings.findChildViewById(rootView, id);
      if (headDivider == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      JZImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.leave_message;
      EditText leaveMessage = ViewBindings.findChildViewById(rootView, id);
      if (leaveMessage == null) {
        break missingId;
      }

      id = R.id.ll_award_star;
      RelativeLayout llAwardStar = ViewBindings.findChildViewById(rootView, id);
      if (llAwardStar == null) {
        break missingId;
      }

      id = R.id.money1;
      TextView money1 = ViewBindings.findChildViewById(rootView, id);
      if (money1 == null) {
        break missingId;
      }

      id = R.id.money2;
      TextView money2 = ViewBindings.findChildViewById(rootView, id);
      if (money2 == null) {
        break missingId;
      }

      id = R.id.money3;
      TextView money3 = ViewBindings.findChildViewById(rootView, id);
      if (money3 == null) {
        break missingId;
      }

      id = R.id.nes_award_star;
      LinearLayout nesAwardStar = ViewBindings.findChildViewById(rootView, id);
      if (nesAwardStar == null) {
        break missingId;
      }

      // The root is used directly instead of being searched for, so rootview can never be the
      // missing view; a root that is not a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout rootview = (RelativeLayout) rootView;

      id = R.id.rv_award_star;
      RecyclerView rvAwardStar = ViewBindings.findChildViewById(rootView, id);
      if (rvAwardStar == null) {
        break missingId;
      }

      id = R.id.switch_pay_mode;
      TextView switchPayMode = ViewBindings.findChildViewById(rootView, id);
      if (switchPayMode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view; the root is cast once more for the
      // private rootView field.
      return new ActivitySupportUsBinding((RelativeLayout) rootView, awardStar, awardTopDivider,
          btnNext, close, etMoney, headDivider, ivArrow, leaveMessage, llAwardStar, money1, money2,
          money3, nesAwardStar, rootview, rvAwardStar, switchPayMode, toolbar);
    }
    // For example, if money2 is absent, the checks pass money1, id stays at R.id.money2, and the
    // thrown message carries the resource name in package:id/money2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
