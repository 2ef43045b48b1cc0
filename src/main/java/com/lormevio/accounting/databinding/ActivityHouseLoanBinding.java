/*
 * Binds the views of the activity_house_loan layout, whose root is a SoftInputLinearLayout, to
 * typed final fields, so an activity can read and fill its form controls without its own lookups.
 * The inflate overloads inflate the layout and pass the root on to bind; bind can also take a root
 * that was inflated elsewhere. bind looks up every child ID in a fixed sequence and stops at the
 * first one it cannot find, throwing a NullPointerException that names it. Otherwise it casts the
 * root and hands every view to the private constructor, so each field of a returned binding is
 * non-null.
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
import androidx.appcompat.widget.Switch;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityHouseLoanBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; it is not looked up by ID, so no missing-ID check
   * covers it, only the cast in bind.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView accountAdd;

  /**
   * This field and the other ClearEditText fields are typed to that class, so the matching XML
   * elements must be ClearEditText or a subclass. A plainer element type still builds, but it
   * fails with ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final ClearEditText accountBalance;

  @NonNull
  public final ClearEditText accountCategory;

  @NonNull
  public final RelativeLayout accountColorContainer;

  @NonNull
  public final TextView accountDelete;

  @NonNull
  public final ClearEditText accountMemo;

  @NonNull
  public final RelativeLayout accountRemindContainer;

  @NonNull
  public final TextView accountRemindDate;

  /**
   * Typed as the appcompat Switch, not android.widget.Switch, so the layout must declare that
   * class or a subclass for the cast in bind to succeed.
   */
  @NonNull
  public final Switch accountRemindSwitch;

  @NonNull
  public final RelativeLayout businessContainer;

  @NonNull
  public final ClearEditText etBusinessLimit;

  @NonNull
  public final ClearEditText etBusinessRate;

  @NonNull
  public final ClearEditText etFirstRepaymentMoney;

  @NonNull
  public final ClearEditText etFundLimit;

  @NonNull
  public final ClearEditText etFundRate;

  @NonNull
  public final ClearEditText etHouseAssessment;

  /**
   * Needs a JZImageView, whereas houseColor only needs to be an ImageView; bind enforces each
   * declared type when it assigns the view it finds.
   */
  @NonNull
  public final JZImageView fundColorArrowRight;

  @NonNull
  public final RelativeLayout fundContainer;

  @NonNull
  public final ImageView houseColor;

  @NonNull
  public final LinearLayout llFirstRepayment;

  /**
   * The appcompat Toolbar; an android.widget.Toolbar in the layout would not satisfy the cast in
   * bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBusinessLimitName;

  @NonNull
  public final TextView tvBusinessRate;

  @NonNull
  public final TextView tvBusinessUnit;

  @NonNull
  public final TextView tvFirstRepaymentName;

  @NonNull
  public final TextView tvFundLimitName;

  @NonNull
  public final TextView tvFundRate;

  @NonNull
  public final TextView tvFundUnit;

  @NonNull
  public final TextView tvLoanDeadline;

  @NonNull
  public final TextView tvLoanTimeName;

  @NonNull
  public final TextView tvLoanType;

  @NonNull
  public final TextView tvLoanTypeName;

  @NonNull
  public final TextView tvRepayTime;

  @NonNull
  public final TextView tvRepayType;

  @NonNull
  public final TextView tvRepaymentDayName;

  @NonNull
  public final TextView tvRepaymentTypeName;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeName;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check. Many parameters share the TextView or ClearEditText type, so a reordered argument
   * in the call from bind still compiles but wires a field to the wrong view.
   */
  private ActivityHouseLoanBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull TextView accountAdd, @NonNull ClearEditText accountBalance,
      @NonNull ClearEditText accountCategory, @NonNull RelativeLayout accountColorContainer,
      @NonNull TextView accountDelete, @NonNull ClearEditText accountMemo,
      @NonNull RelativeLayout accountRemindContainer, @NonNull TextView accountRemindDate,
      @NonNull Switch accountRemindSwitch, @NonNull RelativeLayout businessContainer,
      @NonNull ClearEditText etBusinessLimit, @NonNull ClearEditText etBusinessRate,
      @NonNull ClearEditText etFirstRepaymentMoney, @NonNull ClearEditText etFundLimit,
      @NonNull ClearEditText etFundRate, @NonNull ClearEditText etHouseAssessment,
      @NonNull JZImageView fundColorArrowRight, @NonNull RelativeLayout fundContainer,
      @NonNull ImageView houseColor, @NonNull LinearLayout llFirstRepayment,
      @NonNull Toolbar toolbar, @NonNull TextView tvBusinessLimitName,
      @NonNull TextView tvBusinessRate, @NonNull TextView tvBusinessUnit,
      @NonNull TextView tvFirstRepaymentName, @NonNull TextView tvFundLimitName,
      @NonNull TextView tvFundRate, @NonNull TextView tvFundUnit,
      @NonNull TextView tvLoanDeadline, @NonNull TextView tvLoanTimeName,
      @NonNull TextView tvLoanType, @NonNull TextView tvLoanTypeName,
      @NonNull TextView tvRepayTime, @NonNull TextView tvRepayType,
      @NonNull TextView tvRepaymentDayName, @NonNull TextView tvRepaymentTypeName,
      @NonNull TextView tvStartTime, @NonNull TextView tvStartTimeName) {
    this.rootView = rootView;
    this.accountAdd = accountAdd;
    this.accountBalance = accountBalance;
    this.accountCategory = accountCategory;
    this.accountColorContainer = accountColorContainer;
    this.accountDelete = accountDelete;
    this.accountMemo = accountMemo;
    this.accountRemindContainer = accountRemindContainer;
    this.accountRemindDate = accountRemindDate;
    this.accountRemindSwitch = accountRemindSwitch;
    this.businessContainer = businessContainer;
    this.etBusinessLimit = etBusinessLimit;
    this.etBusinessRate = etBusinessRate;
    this.etFirstRepaymentMoney = etFirstRepaymentMoney;
    this.etFundLimit = etFundLimit;
    this.etFundRate = etFundRate;
    this.etHouseAssessment = etHouseAssessment;
    this.fundColorArrowRight = fundColorArrowRight;
    this.fundContainer = fundContainer;
    this.houseColor = houseColor;
    this.llFirstRepayment = llFirstRepayment;
    this.toolbar = toolbar;
    this.tvBusinessLimitName = tvBusinessLimitName;
    this.tvBusinessRate = tvBusinessRate;
    this.tvBusinessUnit = tvBusinessUnit;
    this.tvFirstRepaymentName = tvFirstRepaymentName;
    this.tvFundLimitName = tvFundLimitName;
    this.tvFundRate = tvFundRate;
    this.tvFundUnit = tvFundUnit;
    this.tvLoanDeadline = tvLoanDeadline;
    this.tvLoanTimeName = tvLoanTimeName;
    this.tvLoanType = tvLoanType;
    this.tvLoanTypeName = tvLoanTypeName;
    this.tvRepayTime = tvRepayTime;
    this.tvRepayType = tvRepayType;
    this.tvRepaymentDayName = tvRepaymentDayName;
    this.tvRepaymentTypeName = tvRepaymentTypeName;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeName = tvStartTimeName;
  }

  /**
   * Returns the root with its concrete SoftInputLinearLayout type, so callers can use that class's
   * members without casting.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's
   * layout_ attributes are ignored.
   */
  @NonNull
  public static ActivityHouseLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it build layout params from the root's XML, while
    // passing false keeps it from attaching. The explicit addView below then attaches once, and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_house_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseLoanBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID it is about to look up into id before searching, so a break leaves
    // id naming the first missing view and skips the later lookups. For example, if account_add
    // and account_balance exist but account_category does not, id holds R.id.account_category and
    // the message reports its resource name.
    missingId: {
      id = R.id.account_add;
      // findChildViewById searches the views below rootView, and its generic result is cast to the
      // declared local type on assignment. A wrong element type therefore shows up here as
      // ClassCastException rather than as the missing-ID error.
      TextView accountAdd = ViewBindings.findChildViewById(rootView, id);
      if (accountAdd == null) {
        break missingId;
      }

      id = R.id.account_balance;
      ClearEditText accountBalance = ViewBindings.findChildViewById(rootView, id);
      if (accountBalance == null) {
        break missingId;
      }

      id = R.id.account_category;
      ClearEditText accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_color_container;
      RelativeLayout accountColorContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountColorContainer == null) {
        break missingId;
      }

      id = R.id.account_delete;
      TextView accountDelete = ViewBindings.findChildViewById(rootView, id);
      if (accountDelete == null) {
        break missingId;
      }

      id = R.id.account_memo;
      ClearEditText accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      id = R.id.account_remind_container;
      RelativeLayout accountRemindContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindContainer == null) {
        break missingId;
      }

      id = R.id.account_remind_date;
      TextView accountRemindDate = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindDate == null) {
        break missingId;
      }

      // The same rule as the field applies here: the view found must be the appcompat Switch
      // class.
      id = R.id.account_remind_switch;
      Switch accountRemindSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accountRemindSwitch == null) {
        break missingId;
      }

      id = R.id.business_container;
      RelativeLayout businessContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessContainer == null) {
        break missingId;
      }

      id = R.id.et_business_limit;
      ClearEditText etBusinessLimit = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessLimit == null) {
        break missingId;
      }

      id = R.id.et_business_rate;
      ClearEditText etBusinessRate = ViewBindings.findChildViewById(rootView, id);
      if (etBusinessRate == null) {
        break missingId;
      }

      id = R.id.et_first_repayment_money;
      ClearEditText etFirstRepaymentMoney = ViewBindings.findChildViewById(rootView, id);
      if (etFirstRepaymentMoney == null) {
        break missingId;
      }

      id = R.id.et_fund_limit;
      ClearEditText etFundLimit = ViewBindings.findChildViewById(rootView, id);
      if (etFundLimit == null) {
        break missingId;
      }

      id = R.id.et_fund_rate;
      ClearEditText etFundRate = ViewBindings.findChildViewById(rootView, id);
      if (etFundRate == null) {
        break missingId;
      }

      id = R.id.et_house_assessment;
      ClearEditText etHouseAssessment = ViewBindings.findChildViewById(rootView, id);
      if (etHouseAssessment == null) {
        break missingId;
      }

      id = R.id.fund_color_arrow_right;
      JZImageView fundColorArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (fundColorArrowRight == null) {
        break missingId;
      }

      id = R.id.fund_container;
      RelativeLayout fundContainer = ViewBindings.findChildViewById(rootView, id);
      if (fundContainer == null) {
        break missingId;
      }

      id = R.id.house_color;
      ImageView houseColor = ViewBindings.findChildViewById(rootView, id);
      if (houseColor == null) {
        break missingId;
      }

      id = R.id.ll_first_repayment;
      LinearLayout llFirstRepayment = ViewBindings.findChildViewById(rootView, id);
      if (llFirstRepayment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // These IDs mix underscores and camel case, as in tv_businessLimit_name next to
      // tv_business_rate. Each R.id constant must match the layout's android:id exactly, so
      // renaming an ID in the XML requires changing this lookup too.
      id = R.id.tv_businessLimit_name;
      TextView tvBusinessLimitName = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessLimitName == null) {
        break missingId;
      }

      id = R.id.tv_business_rate;
      TextView tvBusinessRate = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessRate == null) {
        break missingId;
      }

      id = R.id.tv_business_unit;
      TextView tvBusinessUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessUnit == null) {
        break missingId;
      }

      id = R.id.tv_first_repayment_name;
      TextView tvFirstRepaymentName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstRepaymentName == null) {
        break missingId;
      }

      id = R.id.tv_fundLimit_name;
      TextView tvFundLimitName = ViewBindings.findChildViewById(rootView, id);
      if (tvFundLimitName == null) {
        break missingId;
      }

      id = R.id.tv_fund_rate;
      TextView tvFundRate = ViewBindings.findChildViewById(rootView, id);
      if (tvFundRate == null) {
        break missingId;
      }

      id = R.id.tv_fund_unit;
      TextView tvFundUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFundUnit == null) {
        break missingId;
      }

      id = R.id.tv_loan_deadline;
      TextView tvLoanDeadline = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanDeadline == null) {
        break missingId;
      }

      id = R.id.tv_loanTime_name;
      TextView tvLoanTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTimeName == null) {
        break missingId;
      }

      id = R.id.tv_loan_type;
      TextView tvLoanType = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanType == null) {
        break missingId;
      }

      id = R.id.tv_loanType_name;
      TextView tvLoanTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvLoanTypeName == null) {
        break missingId;
      }

      id = R.id.tv_repay_time;
      TextView tvRepayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRepayTime == null) {
        break missingId;
      }

      id = R.id.tv_repay_type;
      TextView tvRepayType = ViewBindings.findChildViewById(rootView, id);
      if (tvRepayType == null) {
        break missingId;
      }

      id = R.id.tv_repaymentDay_name;
      TextView tvRepaymentDayName = ViewBindings.findChildViewById(rootView, id);
      if (tvRepaymentDayName == null) {
        break missingId;
      }

      id = R.id.tv_repaymentType_name;
      TextView tvRepaymentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvRepaymentTypeName == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the constructor only when it succeeds, so an
      // exception from this method means no binding was created.
      id = R.id.tv_startTime_name;
      TextView tvStartTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeName == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded, so a root of the wrong class
      // is reported as ClassCastException rather than with the missing-ID message.
      return new ActivityHouseLoanBinding((SoftInputLinearLayout) rootView, accountAdd,
          accountBalance, accountCategory, accountColorContainer, accountDelete, accountMemo,
          accountRemindContainer, accountRemindDate, accountRemindSwitch, businessContainer,
          etBusinessLimit, etBusinessRate, etFirstRepaymentMoney, etFundLimit, etFundRate,
          etHouseAssessment, fundColorArrowRight, fundContainer, houseColor, llFirstRepayment,
          toolbar, tvBusinessLimitName, tvBusinessRate, tvBusinessUnit, tvFirstRepaymentName,
          tvFundLimitName, tvFundRate, tvFundUnit, tvLoanDeadline, tvLoanTimeName, tvLoanType,
          tvLoanTypeName, tvRepayTime, tvRepayType, tvRepaymentDayName, tvRepaymentTypeName,
          tvStartTime, tvStartTimeName);
    }
    // getResourceName gives the package:type/entry form, ending in id/account_category for the
    // example above. The exception type is NullPointerException even though nothing was
    // dereferenced, so callers that handle missing views must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
