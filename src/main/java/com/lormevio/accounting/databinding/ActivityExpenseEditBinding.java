/*
 * Binds the expense-editing screen's layout to typed fields. inflate expands
 * R.layout.activity_expense_edit and hands the tree to bind, which looks up each required child by
 * id and passes them all to the private constructor in one call. Every field is final and is set
 * only through bind, so a binding either holds every view non-null or is never created. The first
 * id found missing, in lookup order, is reported in a NullPointerException. The root must be a
 * SoftInputLinearLayout and is stored twice: in the private rootView_ that getRoot returns, and in
 * the public rootView field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityExpenseEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the one cast root view into both
   * root slots of the constructor, so this is the same object as the public rootView field.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final JZImageView btnDelete;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ImageView del1;

  @NonNull
  public final ImageView del2;

  @NonNull
  public final ImageView del3;

  @NonNull
  public final ImageView del4;

  @NonNull
  public final ClearEditText etMemo;

  @NonNull
  public final ClearEditText etMoney;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final JZImageView ivFund;

  @NonNull
  public final JZImageView ivType;

  @NonNull
  public final LinearLayout llAddPhoto;

  @NonNull
  public final LinearLayout llExpenseFund;

  /**
   * Bound to R.id.ll_expense_pj but typed RelativeLayout, unlike the LinearLayout containers
   * beside it, so code changing its layout params or children must use RelativeLayout rules.
   */
  @NonNull
  public final RelativeLayout llExpensePj;

  @NonNull
  public final LinearLayout llExpenseType;

  @NonNull
  public final LinearLayout llOutDate;

  @NonNull
  public final FrameLayout p1;

  @NonNull
  public final FrameLayout p2;

  @NonNull
  public final FrameLayout p3;

  @NonNull
  public final FrameLayout p4;

  @NonNull
  public final JZImageView pIndicator;

  @NonNull
  public final TextView remindDate;

  @NonNull
  public final RelativeLayout rlRemind;

  /**
   * Public alias of the root, filled from the rootView_ local in bind; it is the same instance
   * getRoot returns.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final SwitchCompat switchRemind;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFund;

  @NonNull
  public final TextView tvOutDate;

  @NonNull
  public final TextView tvPhotoNum;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvPtitle;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this, and it does no checks of its own, relying on bind having rejected every
   * null view. Many parameters share a type, such as the TextViews and ImageViews, so a change to
   * the argument order in bind would still compile and would quietly wire views to the wrong
   * fields.
   */
  private ActivityExpenseEditBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull JZImageView btnDelete, @NonNull TextView btnNext, @NonNull ImageView del1,
      @NonNull ImageView del2, @NonNull ImageView del3, @NonNull ImageView del4,
      @NonNull ClearEditText etMemo, @NonNull ClearEditText etMoney, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4,
      @NonNull JZImageView ivFund, @NonNull JZImageView ivType, @NonNull LinearLayout llAddPhoto,
      @NonNull LinearLayout llExpenseFund, @NonNull RelativeLayout llExpensePj,
      @NonNull LinearLayout llExpenseType, @NonNull LinearLayout llOutDate,
      @NonNull FrameLayout p1, @NonNull FrameLayout p2, @NonNull FrameLayout p3,
      @NonNull FrameLayout p4, @NonNull JZImageView pIndicator, @NonNull TextView remindDate,
      @NonNull RelativeLayout rlRemind, @NonNull SoftInputLinearLayout rootView,
      @NonNull SwitchCompat switchRemind, @NonNull TextView textView3, @NonNull Toolbar toolbar,
      @NonNull TextView tvFund, @NonNull TextView tvOutDate, @NonNull TextView tvPhotoNum,
      @NonNull TextView tvProject, @NonNull TextView tvPtitle, @NonNull TextView tvType) {
    this.rootView_ = rootView_;
    this.btnDelete = btnDelete;
    this.btnNext = btnNext;
    this.del1 = del1;
    this.del2 = del2;
    this.del3 = del3;
    this.del4 = del4;
    this.etMemo = etMemo;
    this.etMoney = etMoney;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.ivFund = ivFund;
    this.ivType = ivType;
    this.llAddPhoto = llAddPhoto;
    this.llExpenseFund = llExpenseFund;
    this.llExpensePj = llExpensePj;
    this.llExpenseType = llExpenseType;
    this.llOutDate = llOutDate;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.pIndicator = pIndicator;
    this.remindDate = remindDate;
    this.rlRemind = rlRemind;
    this.rootView = rootView;
    this.switchRemind = switchRemind;
    this.textView3 = textView3;
    this.toolbar = toolbar;
    this.tvFund = tvFund;
    this.tvOutDate = tvOutDate;
    this.tvPhotoNum = tvPhotoNum;
    this.tvProject = tvProject;
    this.tvPtitle = tvPtitle;
    this.tvType = tvType;
  }

  /**
   * Overrides ViewBinding with the narrower SoftInputLinearLayout type, so callers get that
   * class's methods without a cast.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityExpenseEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment forced off, so the parent only supplies layout params, then attaches
   * by hand. This keeps the inflated view, not the parent, as what bind receives and casts.
   */
  @NonNull
  public static ActivityExpenseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_expense_edit, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a SoftInputLinearLayout, not only one made by inflate, and
   * either returns a fully populated binding or throws.
   */
  @NonNull
  public static ActivityExpenseEditBinding bind(@NonNull View rootView) {
    // Assigned before each search, so after a break it names exactly the view that was not found.
    int id;
    // The labeled block serves as a forward jump: a failed lookup breaks out to the shared error
    // path below, so the return at its end is reached only when every lookup succeeded.
    missingId: {
      id = R.id.btn_delete;
      // findChildViewById is generic in its result, so the cast happens at this assignment; a view
      // with this id but of another class throws ClassCastException here instead of taking the
      // missing-id path.
      JZImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.del1;
      ImageView del1 = ViewBindings.findChildViewById(rootView, id);
      if (del1 == null) {
        break missingId;
      }

      id = R.id.del2;
      ImageView del2 = ViewBindings.findChildViewById(rootView, id);
      if (del2 == null) {
        break missingId;
      }

      id = R.id.del3;
      ImageView del3 = ViewBindings.findChildViewById(rootView, id);
      if (del3 == null) {
        break missingId;
      }

      id = R.id.del4;
      ImageView del4 = ViewBindings.findChildViewById(rootView, id);
      if (del4 == null) {
        break missingId;
      }

      id = R.id.et_memo;
      ClearEditText etMemo = ViewBindings.findChildViewById(rootView, id);
      if (etMemo == null) {
        break missingId;
      }

      id = R.id.et_money;
      ClearEditText etMoney = ViewBindings.findChildViewById(rootView, id);
      if (etMoney == null) {
        break missingId;
      }

      id = R.id.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv_fund;
      JZImageView ivFund = ViewBindings.findChildViewById(rootView, id);
      if (ivFund == null) {
        break missingId;
      }

      id = R.id.iv_type;
      JZImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ll_add_photo;
      LinearLayout llAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAddPhoto == null) {
        break missingId;
      }

      id = R.id.ll_expense_fund;
      LinearLayout llExpenseFund = ViewBindings.findChildViewById(rootView, id);
      if (llExpenseFund == null) {
        break missingId;
      }

      id = R.id.ll_expense_pj;
      RelativeLayout llExpensePj = ViewBindings.findChildViewById(rootView, id);
      if (llExpensePj == null) {
        break missingId;
      }

      id = R.id.ll_expense_type;
      LinearLayout llExpenseType = ViewBindings.findChildViewById(rootView, id);
      if (llExpenseType == null) {
        break missingId;
      }

      id = R.id.ll_out_date;
      LinearLayout llOutDate = ViewBindings.findChildViewById(rootView, id);
      if (llOutDate == null) {
        break missingId;
      }

      id = R.id.p1;
      FrameLayout p1 = ViewBindings.findChildViewById(rootView, id);
      if (p1 == null) {
        break missingId;
      }

      id = R.id.p2;
      FrameLayout p2 = ViewBindings.findChildViewById(rootView, id);
      if (p2 == null) {
        break missingId;
      }

      id = R.id.p3;
      FrameLayout p3 = ViewBindings.findChildViewById(rootView, id);
      if (p3 == null) {
        break missingId;
      }

      id = R.id.p4;
      FrameLayout p4 = ViewBindings.findChildViewById(rootView, id);
      if (p4 == null) {
        break missingId;
      }

      id = R.id.p_indicator;
      JZImageView pIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pIndicator == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.rl_remind;
      RelativeLayout rlRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlRemind == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups, so a root of another type throws
      // ClassCastException here even when a later child such as switch_remind is also missing.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.switch_remind;
      SwitchCompat switchRemind = ViewBindings.findChildViewById(rootView, id);
      if (switchRemind == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_fund;
      TextView tvFund = ViewBindings.findChildViewById(rootView, id);
      if (tvFund == null) {
        break missingId;
      }

      id = R.id.tv_out_date;
      TextView tvOutDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOutDate == null) {
        break missingId;
      }

      id = R.id.tv_photo_num;
      TextView tvPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNum == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_ptitle;
      TextView tvPtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPtitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The root goes in twice, cast for the private field and through the rootView_ local for the
      // public one; this cast repeats the earlier one and cannot fail once that one passed.
      return new ActivityExpenseEditBinding((SoftInputLinearLayout) rootView, btnDelete, btnNext,
          del1, del2, del3, del4, etMemo, etMoney, iv1, iv2, iv3, iv4, ivFund, ivType, llAddPhoto,
          llExpenseFund, llExpensePj, llExpenseType, llOutDate, p1, p2, p3, p4, pIndicator,
          remindDate, rlRemind, rootView_, switchRemind, textView3, toolbar, tvFund, tvOutDate,
          tvPhotoNum, tvProject, tvPtitle, tvType);
    }
    // Reached only by a break. getResourceName turns the stored id into a full name for the
    // message, for example com.lormevio.accounting:id/tv_type when tv_type is absent, and throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
