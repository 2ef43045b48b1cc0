/*
 * Holds typed references to the views of the activity_fixed_fin_product_add layout, so callers can
 * reach them without repeated lookups. Callers get an instance from one of the inflate overloads,
 * which inflate the layout and pass its root to bind, or by calling bind directly on a root that
 * is already inflated. bind resolves every required child by ID and throws a NullPointerException
 * naming the first one that is missing. Only when all are found does it call the private
 * constructor, so a returned instance never has a null field. getRoot returns the root view, which
 * the public rootView field also exposes.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * A view binding class for the layout com.lormevio.accounting:layout/activity_fixed_fin_product_add.
 */
public final class ActivityFixedFinProductAddBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, returned by getRoot. bind sets it by casting the root it is
   * given, so the layout's top element must be a SoftInputLinearLayout.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  /**
   * Each public field holds the descendant whose ID is the snake_case form of the field name, as
   * paired in bind (account_type_icon here). The fields are final and set once, so they keep
   * pointing at the views of the hierarchy this instance was bound to.
   */
  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  /**
   * containerRate and containerTime are LinearLayouts, while the other container fields are
   * RelativeLayouts. Code that casts these fields or reads their layout params depends on that
   * split.
   */
  @NonNull
  public final RelativeLayout containerInterestType;

  @NonNull
  public final LinearLayout containerRate;

  @NonNull
  public final RelativeLayout containerRemind;

  @NonNull
  public final RelativeLayout containerSendDate;

  @NonNull
  public final RelativeLayout containerStartDate;

  @NonNull
  public final RelativeLayout containerTargetAccount;

  @NonNull
  public final LinearLayout containerTime;

  @NonNull
  public final TextView dateSend;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final TextView endDateDesc;

  @NonNull
  public final TextView endDateHint;

  @NonNull
  public final TextView everydayInterest;

  @NonNull
  public final JZImageView icAccountArrow;

  @NonNull
  public final JZImageView icDateSend;

  @NonNull
  public final JZImageView icDateStart;

  @NonNull
  public final JZImageView icInterestType;

  @NonNull
  public final TextView interest;

  @NonNull
  public final TextView interestDesc;

  @NonNull
  public final TextView interestType;

  @NonNull
  public final TextView lilvDesc;

  @NonNull
  public final LinearLayout llinterestDesc;

  /**
   * memo, money, name, rate and time are typed as ClearEditText rather than TextView, so the
   * custom widget's own methods are reachable without a cast.
   */
  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final ClearEditText money;

  @NonNull
  public final ClearEditText name;

  @NonNull
  public final ClearEditText rate;

  @NonNull
  public final TextView rateDay;

  @NonNull
  public final TextView rateMonth;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView rateYear;

  @NonNull
  public final TextView remindDate;

  /**
   * remindSwitch and timeSwitch are the only SwitchCompat fields. Each is paired by name with a
   * TextView description, remindSwitchDesc and timeSwitchDesc.
   */
  @NonNull
  public final SwitchCompat remindSwitch;

  @NonNull
  public final TextView remindSwitchDesc;

  /**
   * Same object as rootView_, because bind passes its cast root for both parameters. Reading this
   * field and calling getRoot() therefore yield one view.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView save;

  @NonNull
  public final ClearEditText time;

  @NonNull
  public final TextView timeDay;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView timeMonth;

  @NonNull
  public final SwitchCompat timeSwitch;

  @NonNull
  public final TextView timeSwitchDesc;

  @NonNull
  public final FrameLayout timeSwitchLayout;

  @NonNull
  public final TextView timeYear;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this private constructor. Arguments are positional and many share the type
   * TextView or RelativeLayout. A reordering here or at the call in bind still compiles but wires
   * fields to the wrong views, so both lists must stay in the same order.
   */
  private ActivityFixedFinProductAddBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull RelativeLayout containerInterestType, @NonNull LinearLayout containerRate,
      @NonNull RelativeLayout containerRemind, @NonNull RelativeLayout containerSendDate,
      @NonNull RelativeLayout containerStartDate, @NonNull RelativeLayout containerTargetAccount,
      @NonNull LinearLayout containerTime, @NonNull TextView dateSend, @NonNull TextView dateStart,
      @NonNull JZImageView delete, @NonNull TextView endDateDesc, @NonNull TextView endDateHint,
      @NonNull TextView everydayInterest, @NonNull JZImageView icAccountArrow,
      @NonNull JZImageView icDateSend, @NonNull JZImageView icDateStart,
      @NonNull JZImageView icInterestType, @NonNull TextView interest,
      @NonNull TextView interestDesc, @NonNull TextView interestType, @NonNull TextView lilvDesc,
      @NonNull LinearLayout llinterestDesc, @NonNull ClearEditText memo,
      @NonNull ClearEditText money, @NonNull ClearEditText name, @NonNull ClearEditText rate,
      @NonNull TextView rateDay, @NonNull TextView rateMonth, @NonNull TextView rateText,
      @NonNull TextView rateYear, @NonNull TextView remindDate,
      @NonNull SwitchCompat remindSwitch, @NonNull TextView remindSwitchDesc,
      @NonNull SoftInputLinearLayout rootView,
      @NonNull TextView save, @NonNull ClearEditText time, @NonNull TextView timeDay,
      @NonNull RelativeLayout timeLayout, @NonNull TextView timeMonth,
      @NonNull SwitchCompat timeSwitch, @NonNull TextView timeSwitchDesc,
      @NonNull FrameLayout timeSwitchLayout, @NonNull TextView timeYear, @NonNull Toolbar toolbar) {
    // Plain assignments with no null checks. Non-null values come from bind, which gets here only
    // after every lookup has succeeded.
    this.rootView_ = rootView_;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerInterestType = containerInterestType;
    this.containerRate = containerRate;
    this.containerRemind = containerRemind;
    this.containerSendDate = containerSendDate;
    this.containerStartDate = containerStartDate;
    this.containerTargetAccount = containerTargetAccount;
    this.containerTime = containerTime;
    this.dateSend = dateSend;
    this.dateStart = dateStart;
    this.delete = delete;
    this.endDateDesc = endDateDesc;
    this.endDateHint = endDateHint;
    this.everydayInterest = everydayInterest;
    this.icAccountArrow = icAccountArrow;
    this.icDateSend = icDateSend;
    this.icDateStart = icDateStart;
    this.icInterestType = icInterestType;
    this.interest = interest;
    this.interestDesc = interestDesc;
    this.interestType = interestType;
    this.lilvDesc = lilvDesc;
    this.llinterestDesc = llinterestDesc;
    this.memo = memo;
    this.money = money;
    this.name = name;
    this.rate = rate;
    this.rateDay = rateDay;
    this.rateMonth = rateMonth;
    this.rateText = rateText;
    this.rateYear = rateYear;
    this.remindDate = remindDate;
    this.remindSwitch = remindSwitch;
    this.remindSwitchDesc = remindSwitchDesc;
    this.rootView = rootView;
    this.save = save;
    this.time = time;
    this.timeDay = timeDay;
    this.timeLayout = timeLayout;
    this.timeMonth = timeMonth;
    this.timeSwitch = timeSwitch;
    this.timeSwitchDesc = timeSwitchDesc;
    this.timeSwitchLayout = timeSwitchLayout;
    this.timeYear = timeYear;
    this.toolbar = toolbar;
  }

  /**
   * Satisfies ViewBinding with a covariant return type, so callers get the SoftInputLinearLayout
   * without casting.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  /**
   * For callers with no parent: inflates with a null parent and no attachment, so the root's
   * layout params are not generated from any parent.
   */
  @NonNull
  public static ActivityFixedFinProductAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFixedFinProductAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent still
    // shapes the layout params, and attaching is done by hand in the next step. This keeps root as
    // the layout's own top view rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_fixed_fin_product_add, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView here throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy came from this layout, including one inflated elsewhere. A
   * view that has a matching ID but belongs to another class makes the assignment throw
   * ClassCastException instead. That happens because the generic result of each lookup is cast to
   * the declared local type.
   */
  @NonNull
  public static ActivityFixedFinProductAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labeled block: every failed lookup breaks out of it to the error path below, and success
    // returns from inside, so the code after the block runs only on failure. The label shares its
    // name with a later local String, which Java allows because labels live in a separate
    // namespace.
    missingId: {
      // id is updated before each lookup, so at any break it holds the ID that was not found.
      id = R.id.account_type_icon;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no descendant has the ID.
      JZImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.account_type_name;
      TextView accountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeName == null) {
        break missingId;
      }

      id = R.id.container_interest_type;
      RelativeLayout containerInterestType = ViewBindings.findChildViewById(rootView, id);
      if (containerInterestType == null) {
        break missingId;
      }

      id = R.id.container_rate;
      LinearLayout containerRate = ViewBindings.findChildViewById(rootView, id);
      if (containerRate == null) {
        break missingId;
      }

      id = R.id.container_remind;
      RelativeLayout containerRemind = ViewBindings.findChildViewById(rootView, id);
      if (containerRemind == null) {
        break missingId;
      }

      id = R.id.container_send_date;
      RelativeLayout containerSendDate = ViewBindings.findChildViewById(rootView, id);
      if (containerSendDate == null) {
        break missingId;
      }

      id = R.id.container_start_date;
      RelativeLayout containerStartDate = ViewBindings.findChildViewById(rootView, id);
      if (containerStartDate == null) {
        break missingId;
      }

      id = R.id.container_target_account;
      RelativeLayout containerTargetAccount = ViewBindings.findChildViewById(rootView, id);
      if (containerTargetAccount == null) {
        break missingId;
      }

      id = R.id.container_time;
      LinearLayout containerTime = ViewBindings.findChildViewById(rootView, id);
      if (containerTime == null) {
        break missingId;
      }

      id = R.id.date_send;
      TextView dateSend = ViewBindings.findChildViewById(rootView, id);
      if (dateSend == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
        break missingId;
      }

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.end_date_desc;
      TextView endDateDesc = ViewBindings.findChildViewById(rootView, id);
      if (endDateDesc == null) {
        break missingId;
      }

      id = R.id.end_date_hint;
      TextView endDateHint = ViewBindings.findChildViewById(rootView, id);
      if (endDateHint == null) {
        break missingId;
      }

      id = R.id.everyday_interest;
      TextView everydayInterest = ViewBindings.findChildViewById(rootView, id);
      if (everydayInterest == null) {
        break missingId;
      }

      id = R.id.ic_account_arrow;
      JZImageView icAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (icAccountArrow == null) {
        break missingId;
      }

      id = R.id.ic_date_send;
      JZImageView icDateSend = ViewBindings.findChildViewById(rootView, id);
      if (icDateSend == null) {
        break missingId;
      }

      id = R.id.ic_date_start;
      JZImageView icDateStart = ViewBindings.findChildViewById(rootView, id);
      if (icDateStart == null) {
        break missingId;
      }

      id = R.id.ic_interest_type;
      JZImageView icInterestType = ViewBindings.findChildViewById(rootView, id);
      if (icInterestType == null) {
        break missingId;
      }

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
        break missingId;
      }

      id = R.id.interest_desc;
      TextView interestDesc = ViewBindings.findChildViewById(rootView, id);
      if (interestDesc == null) {
        break missingId;
      }

      id = R.id.interest_type;
      TextView interestType = ViewBindings.findChildViewById(rootView, id);
      if (interestType == null) {
        break missingId;
      }

      id = R.id.lilv_desc;
      TextView lilvDesc = ViewBindings.findChildViewById(rootView, id);
      if (lilvDesc == null) {
        break missingId;
      }

      id = R.id.llinterest_desc;
      LinearLayout llinterestDesc = ViewBindings.findChildViewById(rootView, id);
      if (llinterestDesc == null) {
        break missingId;
      }

      id = R.id.memo;
      ClearEditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      ClearEditText money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.name;
      ClearEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rate;
      ClearEditText rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      id = R.id.rate_day;
      TextView rateDay = ViewBindings.findChildViewById(rootView, id);
      if (rateDay == null) {
        break missingId;
      }

      id = R.id.rate_month;
      TextView rateMonth = ViewBindings.findChildViewById(rootView, id);
      if (rateMonth == null) {
        break missingId;
      }

      id = R.id.rate_text;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.rate_year;
      TextView rateYear = ViewBindings.findChildViewById(rootView, id);
      if (rateYear == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.remind_switch;
      SwitchCompat remindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitch == null) {
        break missingId;
      }

      id = R.id.remind_switch_desc;
      TextView remindSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (remindSwitchDesc == null) {
        break missingId;
      }

      // The cast sits here in field order, after the remind lookups. If the root is not a
      // SoftInputLinearLayout, the ClassCastException is thrown only when every earlier view was
      // found; if one is missing, the missing-view exception comes first.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.time;
      ClearEditText time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time_day;
      TextView timeDay = ViewBindings.findChildViewById(rootView, id);
      if (timeDay == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_month;
      TextView timeMonth = ViewBindings.findChildViewById(rootView, id);
      if (timeMonth == null) {
        break missingId;
      }

      id = R.id.time_switch;
      SwitchCompat timeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timeSwitch == null) {
        break missingId;
      }

      id = R.id.time_switch_desc;
      TextView timeSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (timeSwitchDesc == null) {
        break missingId;
      }

      id = R.id.time_switch_layout;
      FrameLayout timeSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeSwitchLayout == null) {
        break missingId;
      }

      id = R.id.time_year;
      TextView timeYear = ViewBindings.findChildViewById(rootView, id);
      if (timeYear == null) {
        break missingId;
      }

      // toolbar is the last lookup. Reaching the return below means all 45 looked-up views were
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView_ appears twice, filling both the private root field and the public rootView
      // field. The other arguments follow the constructor's parameter order exactly.
      return new ActivityFixedFinProductAddBinding(rootView_,
          accountTypeIcon, accountTypeName, containerInterestType, containerRate, containerRemind,
          containerSendDate, containerStartDate, containerTargetAccount, containerTime, dateSend,
          dateStart, delete, endDateDesc, endDateHint, everydayInterest, icAccountArrow, icDateSend,
          icDateStart, icInterestType, interest, interestDesc, interestType, lilvDesc,
          llinterestDesc, memo, money, name, rate, rateDay, rateMonth, rateText, rateYear,
          remindDate, remindSwitch, remindSwitchDesc, rootView_, save, time, timeDay, timeLayout,
          timeMonth, timeSwitch, timeSwitchDesc, timeSwitchLayout, timeYear, toolbar);
    }
    // id still holds the last ID tried, which is the first one found missing. getResourceName
    // gives the "package:type/entry" form, so a missing save view yields "Missing required view
    // with ID: com.lormevio.accounting:id/save".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception escapes bind and both inflate overloads, since none of them catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
