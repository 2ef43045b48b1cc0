/*
 * Binds the activity_fixed_fin_product_detail layout by holding a typed reference to each view it
 * needs, so callers reach them as fields instead of searching the tree. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind finds every required child by
 * id, casts the root to ConstraintLayout and passes everything to the private constructor. An
 * instance exists only when every listed view was found; the first absent id stops the search and
 * is reported in a NullPointerException. Once built, the object holds fixed references and no
 * other state.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LoadMoreRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implements ViewBinding so generic code can get the root through getRoot; instances come only
 * from bind, because the constructor is private.
 */
public final class ActivityFixedFinProductDetailBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot; it is the same object as containerView, since bind
   * passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout appBarChild;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final View centerLine;

  @NonNull
  public final TextView changeAccount;

  @NonNull
  public final LinearLayout changeLayout;

  @NonNull
  public final TextView chargeCount;

  @NonNull
  public final LoadMoreRecyclerView chargeList;

  @NonNull
  public final TextView closeAccount;

  /**
   * Not found by id like the other fields: bind fills it with the root view itself, so it always
   * equals getRoot().
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView edit;

  @NonNull
  public final TextView ffpStatus;

  @NonNull
  public final TextView generatedInterest;

  @NonNull
  public final TextView generatedInterestDesc;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final TextView headMoneyDesc;

  @NonNull
  public final ImageView helper;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final FrameLayout layoutChargeCount;

  @NonNull
  public final LinearLayout layoutMemo;

  @NonNull
  public final LinearLayout layoutRate;

  @NonNull
  public final LinearLayout layoutRemindDate;

  @NonNull
  public final LinearLayout layoutStartDate;

  @NonNull
  public final ImageView line;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView poundageRate;

  @NonNull
  public final TextView poundageRateDesc;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView rateType;

  @NonNull
  public final TextView remindDate;

  @NonNull
  public final JZImageView showCharge;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView textDate;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final TextView totalInterest;

  @NonNull
  public final TextView totalInterestDesc;

  @NonNull
  public final LinearLayout totalInterestLayout;

  @NonNull
  public final View viewTitle;

  private ActivityFixedFinProductDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull LinearLayout appBarChild, @NonNull View bottomLine,
      @NonNull View centerLine, @NonNull TextView changeAccount,
      @NonNull LinearLayout changeLayout, @NonNull TextView chargeCount,
      @NonNull LoadMoreRecyclerView chargeList, @NonNull TextView closeAccount,
      @NonNull ConstraintLayout containerView, @NonNull TextView edit, @NonNull TextView ffpStatus,
      @NonNull TextView generatedInterest, @NonNull TextView generatedInterestDesc,
      @NonNull TextView headMoney, @NonNull TextView headMoneyDesc, @NonNull ImageView helper,
      @NonNull TextView helperText, @NonNull FrameLayout layoutChargeCount,
      @NonNull LinearLayout layoutMemo, @NonNull LinearLayout layoutRate,
      @NonNull LinearLayout layoutRemindDate, @NonNull LinearLayout layoutStartDate,
      @NonNull ImageView line, @NonNull TextView memo, @NonNull TextView poundageRate,
      @NonNull TextView poundageRateDesc, @NonNull TextView rate, @NonNull TextView rateType,
      @NonNull TextView remindDate, @NonNull JZImageView showCharge, @NonNull TextView startDate,
      @NonNull TextView startDateText, @NonNull TextView textDate,
      @NonNull ConstraintLayout titleLayout, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull TextView totalInterest, @NonNull TextView totalInterestDesc,
      @NonNull LinearLayout totalInterestLayout, @NonNull View viewTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appBarChild = appBarChild;
    this.bottomLine = bottomLine;
    this.centerLine = centerLine;
    this.changeAccount = changeAccount;
    this.changeLayout = changeLayout;
    this.chargeCount = chargeCount;
    this.chargeList = chargeList;
    this.closeAccount = closeAccount;
    this.containerView = containerView;
    this.edit = edit;
    this.ffpStatus = ffpStatus;
    this.generatedInterest = generatedInterest;
    this.generatedInterestDesc = generatedInterestDesc;
    this.headMoney = headMoney;
    this.headMoneyDesc = headMoneyDesc;
    this.helper = helper;
    this.helperText = helperText;
    this.layoutChargeCount = layoutChargeCount;
    this.layoutMemo = layoutMemo;
    this.layoutRate = layoutRate;
    this.layoutRemindDate = layoutRemindDate;
    this.layoutStartDate = layoutStartDate;
    this.line = line;
    this.memo = memo;
    this.poundageRate = poundageRate;
    this.poundageRateDesc = poundageRateDesc;
    this.rate = rate;
    this.rateType = rateType;
    this.remindDate = remindDate;
    this.showCharge = showCharge;
    this.startDate = startDate;
    this.startDateText = startDateText;
    this.textDate = textDate;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.totalInterest = totalInterest;
    this.totalInterestDesc = totalInterestDesc;
    this.totalInterestLayout = totalInterestLayout;
    this.viewTitle = viewTitle;
  }

  /**
   * Returns the root stored at construction, either the ConstraintLayout that inflate produced or
   * the view passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityFixedFinProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView
   * directly.
   */
  @NonNull
  public static ActivityFixedFinProductDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params without adding the view. The
    // inflater then returns the layout's own root rather than the parent, which is what bind
    // expects, and the add below is the only attach.
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose children include all the listed ids, not only on a tree from inflate.
   * findChildViewById searches the children of rootView, so the root's own id is never matched.
   * Each found view is cast to its local's type on assignment, which raises ClassCastException if
   * the id belongs to a view of another type.
   */
  @NonNull
  public static ActivityFixedFinProductDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores the id before looking it up, so after a break the variable still names the
    // absent view; the final return is the only way to leave the block without a break.
    missingId: {
      id = R.id.app_bar;
      // Lookups run in a fixed order and stop at the first gap. For example, if app_bar and
      // app_bar_child are present but bottom_line is not, id holds R.id.bottom_line at the break
      // and none of the later ids is checked.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_bar_child;
      LinearLayout appBarChild = ViewBindings.findChildViewById(rootView, id);
      if (appBarChild == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.change_account;
      TextView changeAccount = ViewBindings.findChildViewById(rootView, id);
      if (changeAccount == null) {
        break missingId;
      }

      id = R.id.change_layout;
      LinearLayout changeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.charge_count;
      TextView chargeCount = ViewBindings.findChildViewById(rootView, id);
      if (chargeCount == null) {
        break missingId;
      }

      id = R.id.charge_list;
      LoadMoreRecyclerView chargeList = ViewBindings.findChildViewById(rootView, id);
      if (chargeList == null) {
        break missingId;
      }

      id = R.id.close_account;
      TextView closeAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      // The root itself serves as containerView instead of being looked up. The cast throws
      // ClassCastException when the root is not a ConstraintLayout, but only after the nine
      // lookups above have succeeded.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.ffp_status;
      TextView ffpStatus = ViewBindings.findChildViewById(rootView, id);
      if (ffpStatus == null) {
        break missingId;
      }

      id = R.id.generated_interest;
      TextView generatedInterest = ViewBindings.findChildViewById(rootView, id);
      if (generatedInterest == null) {
        break missingId;
      }

      id = R.id.generated_interest_desc;
      TextView generatedInterestDesc = ViewBindings.findChildViewById(rootView, id);
      if (generatedInterestDesc == null) {
        break missingId;
      }

      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
        break missingId;
      }

      id = R.id.head_money_desc;
      TextView headMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (headMoneyDesc == null) {
        break missingId;
      }

      id = R.id.helper;
      ImageView helper = ViewBindings.findChildViewById(rootView, id);
      if (helper == null) {
        break missingId;
      }

      id = R.id.helper_text;
      TextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.layout_charge_count;
      FrameLayout layoutChargeCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutChargeCount == null) {
        break missingId;
      }

      id = R.id.layout_memo;
      LinearLayout layoutMemo = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemo == null) {
        break missingId;
      }

      id = R.id.layout_rate;
      LinearLayout layoutRate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRate == null) {
        break missingId;
      }

      id = R.id.layout_remind_date;
      LinearLayout layoutRemindDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemindDate == null) {
        break missingId;
      }

      id = R.id.layout_start_date;
      LinearLayout layoutStartDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartDate == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.poundage_rate;
      TextView poundageRate = ViewBindings.findChildViewById(rootView, id);
      if (poundageRate == null) {
        break missingId;
      }

      id = R.id.poundage_rate_desc;
      TextView poundageRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (poundageRateDesc == null) {
        break missingId;
      }

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_type;
      TextView rateType = ViewBindings.findChildViewById(rootView, id);
      if (rateType == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.show_charge;
      JZImageView showCharge = ViewBindings.findChildViewById(rootView, id);
      if (showCharge == null) {
        break missingId;
      }

      id = R.id.start_date;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.start_date_text;
      TextView startDateText = ViewBindings.findChildViewById(rootView, id);
      if (startDateText == null) {
        break missingId;
      }

      id = R.id.text_date;
      TextView textDate = ViewBindings.findChildViewById(rootView, id);
      if (textDate == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.total_interest;
      TextView totalInterest = ViewBindings.findChildViewById(rootView, id);
      if (totalInterest == null) {
        break missingId;
      }

      id = R.id.total_interest_desc;
      TextView totalInterestDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalInterestDesc == null) {
        break missingId;
      }

      id = R.id.total_interest_layout;
      LinearLayout totalInterestLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalInterestLayout == null) {
        break missingId;
      }

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root is cast again for the rootView
      // parameter, so rootView and containerView reference the same object.
      return new ActivityFixedFinProductDetailBinding((ConstraintLayout) rootView, appBar,
          appBarChild, bottomLine, centerLine, changeAccount, changeLayout, chargeCount, chargeList,
          closeAccount, containerView, edit, ffpStatus, generatedInterest, generatedInterestDesc,
          headMoney, headMoneyDesc, helper, helperText, layoutChargeCount, layoutMemo, layoutRate,
          layoutRemindDate, layoutStartDate, line, memo, poundageRate, poundageRateDesc, rate,
          rateType, remindDate, showCharge, startDate, startDateText, textDate, titleLayout,
          toolbar, toolbarLine, totalInterest, totalInterestDesc, totalInterestLayout, viewTitle);
    }
    // getResourceName gives the full package:type/entry name, so an absent bottom_line produces a
    // message ending in ":id/bottom_line" after the app package.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as a NullPointerException carrying that name rather than returned
    // as null, which keeps the @NonNull return and fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
