/*
 * Binds the views of the activity_add_loan layout to typed public fields, so callers reach them
 * without their own ID lookups. Both inflate methods end in bind, and a caller holding an already
 * inflated root can call bind directly. bind looks up each required child by ID in a fixed order
 * and builds the instance only when every lookup succeeds. The first absent ID aborts the bind
 * with an exception that names it. The root must be a SoftInputLinearLayout, and it is exposed
 * both through getRoot and through the containerView field.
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

/**
 * Holds one final reference per required view. The constructor is private, so instances come only
 * from bind, and bind checks every view before constructing; each field is therefore non-null for
 * the life of the object.
 */
public final class ActivityAddLoanBinding implements ViewBinding {
  /**
   * The root passed to bind, already cast to SoftInputLinearLayout; getRoot returns it and it is
   * never reassigned.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final JZImageView accountTypeIcon;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final LinearLayout containerRate;

  /**
   * This is the same object as rootView, because bind passes the cast root for both arguments, so
   * any change made through either reference affects one view.
   */
  @NonNull
  public final SoftInputLinearLayout containerView;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  /**
   * del1 to del4, iv1 to iv4 and p1 to p4 are bound as three parallel sets of four (ImageView,
   * ImageView, FrameLayout). Each member is looked up on its own, so a single missing one fails
   * the whole bind.
   */
  @NonNull
  public final ImageView del1;

  @NonNull
  public final ImageView del2;

  @NonNull
  public final ImageView del3;

  @NonNull
  public final ImageView del4;

  @NonNull
  public final JZImageView delete;

  @NonNull
  public final JZImageView icAccountArrow;

  @NonNull
  public final JZImageView icDateEnd;

  @NonNull
  public final JZImageView icDateStart;

  @NonNull
  public final TextView interest;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final RelativeLayout lendBorrowDate;

  @NonNull
  public final LinearLayout llAddPhoto;

  /**
   * loanOwedMoney, loanOwedPerson, memo and rate are typed as the app's ClearEditText, so the
   * layout must declare that class or a subclass for these IDs.
   */
  @NonNull
  public final ClearEditText loanOwedMoney;

  @NonNull
  public final ClearEditText loanOwedPerson;

  @NonNull
  public final ClearEditText memo;

  @NonNull
  public final FrameLayout p1;

  @NonNull
  public final FrameLayout p2;

  @NonNull
  public final FrameLayout p3;

  @NonNull
  public final FrameLayout p4;

  @NonNull
  public final ClearEditText rate;

  @NonNull
  public final TextView rateDay;

  @NonNull
  public final RelativeLayout rateLayout;

  @NonNull
  public final TextView rateMonth;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView rateYear;

  @NonNull
  public final RelativeLayout recoverRepayDate;

  @NonNull
  public final TextView remindDate;

  @NonNull
  public final RelativeLayout rlAddRemind;

  @NonNull
  public final TextView saveLoanOwed;

  /**
   * Both switches are AppCompat SwitchCompat widgets. A platform Switch with the same ID would not
   * satisfy the typed lookup.
   */
  @NonNull
  public final SwitchCompat switchInterest;

  @NonNull
  public final SwitchCompat switchRemind;

  @NonNull
  public final RelativeLayout targetAccount;

  @NonNull
  public final TextView textRate;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhotoNum;

  /**
   * Only stores references in the order given and checks nothing itself. Many neighbouring
   * parameters share a type, so a swapped argument in bind's call would still compile and silently
   * bind the wrong view.
   */
  private ActivityAddLoanBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull JZImageView accountTypeIcon, @NonNull TextView accountTypeName,
      @NonNull LinearLayout containerRate, @NonNull SoftInputLinearLayout containerView,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull ImageView del1,
      @NonNull ImageView del2, @NonNull ImageView del3, @NonNull ImageView del4,
      @NonNull JZImageView delete, @NonNull JZImageView icAccountArrow,
      @NonNull JZImageView icDateEnd, @NonNull JZImageView icDateStart, @NonNull TextView interest,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull RelativeLayout lendBorrowDate,
      @NonNull LinearLayout llAddPhoto, @NonNull ClearEditText loanOwedMoney,
      @NonNull ClearEditText loanOwedPerson, @NonNull ClearEditText memo, @NonNull FrameLayout p1,
      @NonNull FrameLayout p2, @NonNull FrameLayout p3, @NonNull FrameLayout p4,
      @NonNull ClearEditText rate, @NonNull TextView rateDay, @NonNull RelativeLayout rateLayout,
      @NonNull TextView rateMonth, @NonNull TextView rateText, @NonNull TextView rateYear,
      @NonNull RelativeLayout recoverRepayDate, @NonNull TextView remindDate,
      @NonNull RelativeLayout rlAddRemind, @NonNull TextView saveLoanOwed,
      @NonNull SwitchCompat switchInterest, @NonNull SwitchCompat switchRemind,
      @NonNull RelativeLayout targetAccount, @NonNull TextView textRate, @NonNull Toolbar toolbar,
      @NonNull TextView tvPhotoNum) {
    this.rootView = rootView;
    this.accountTypeIcon = accountTypeIcon;
    this.accountTypeName = accountTypeName;
    this.containerRate = containerRate;
    this.containerView = containerView;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.del1 = del1;
    this.del2 = del2;
    this.del3 = del3;
    this.del4 = del4;
    this.delete = delete;
    this.icAccountArrow = icAccountArrow;
    this.icDateEnd = icDateEnd;
    this.icDateStart = icDateStart;
    this.interest = interest;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.lendBorrowDate = lendBorrowDate;
    this.llAddPhoto = llAddPhoto;
    this.loanOwedMoney = loanOwedMoney;
    this.loanOwedPerson = loanOwedPerson;
    this.memo = memo;
    this.p1 = p1;
    this.p2 = p2;
    this.p3 = p3;
    this.p4 = p4;
    this.rate = rate;
    this.rateDay = rateDay;
    this.rateLayout = rateLayout;
    this.rateMonth = rateMonth;
    this.rateText = rateText;
    this.rateYear = rateYear;
    this.recoverRepayDate = recoverRepayDate;
    this.remindDate = remindDate;
    this.rlAddRemind = rlAddRemind;
    this.saveLoanOwed = saveLoanOwed;
    this.switchInterest = switchInterest;
    this.switchRemind = switchRemind;
    this.targetAccount = targetAccount;
    this.textRate = textRate;
    this.toolbar = toolbar;
    this.tvPhotoNum = tvPhotoNum;
  }

  /**
   * Returns the same object held in containerView, which fulfils the ViewBinding contract.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): no parent supplies layout parameters and nothing is
   * attached.
   */
  @NonNull
  public static ActivityAddLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails with a NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityAddLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout root rather
    // than the parent, and bind receives the view it expects. Passing parent still lets the
    // inflater build layout parameters that match the parent's type.
    View root = inflater.inflate(R.layout.activity_add_loan, parent, false);
    // Attaching is done by hand after inflation, so the attached view is the same root that bind
    // then inspects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in declaration order. The result of each generic lookup is cast to the
   * declared type when it is assigned, so a view with the right ID but an incompatible class
   * throws ClassCastException rather than breaking to the missing-ID path.
   */
  @NonNull
  public static ActivityAddLoanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: every lookup that returns null breaks out with id still holding the ID just
    // tried, so the code after the block knows which view was absent. The return at the end of the
    // block is the only way to succeed.
    missingId: {
      // id is assigned before each lookup, never after, so on a break it names the failed ID and
      // not the previous one.
      id = R.id.account_type_icon;
      JZImageView accountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeIcon == null) {
        break missingId;
      }

      id = R.id.account_type_name;
      TextView accountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeName == null) {
        break missingId;
      }

      id = R.id.container_rate;
      LinearLayout containerRate = ViewBindings.findChildViewById(rootView, id);
      if (containerRate == null) {
        break missingId;
      }

      // containerView is the root itself, so no lookup is made for it. The cast comes after three
      // lookups: a root of the wrong type that also lacks account_type_icon reports the missing
      // ID, not a ClassCastException.
      SoftInputLinearLayout containerView = (SoftInputLinearLayout) rootView;

      id = R.id.date_end;
      TextView dateEnd = ViewBindings.findChildViewById(rootView, id);
      if (dateEnd == null) {
        break missingId;
      }

      id = R.id.date_start;
      TextView dateStart = ViewBindings.findChildViewById(rootView, id);
      if (dateStart == null) {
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

      id = R.id.delete;
      JZImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.ic_account_arrow;
      JZImageView icAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (icAccountArrow == null) {
        break missingId;
      }

      id = R.id.ic_date_end;
      JZImageView icDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (icDateEnd == null) {
        break missingId;
      }

      id = R.id.ic_date_start;
      JZImageView icDateStart = ViewBindings.findChildViewById(rootView, id);
      if (icDateStart == null) {
        break missingId;
      }

      id = R.id.interest;
      TextView interest = ViewBindings.findChildViewById(rootView, id);
      if (interest == null) {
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

      id = R.id.lend_borrow_date;
      RelativeLayout lendBorrowDate = ViewBindings.findChildViewById(rootView, id);
      if (lendBorrowDate == null) {
        break missingId;
      }

      id = R.id.ll_add_photo;
      LinearLayout llAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llAddPhoto == null) {
        break missingId;
      }

      id = R.id.loan_owed_money;
      ClearEditText loanOwedMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedMoney == null) {
        break missingId;
      }

      id = R.id.loan_owed_person;
      ClearEditText loanOwedPerson = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedPerson == null) {
        break missingId;
      }

      id = R.id.memo;
      ClearEditText memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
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

      id = R.id.rate_layout;
      RelativeLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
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

      id = R.id.recover_repay_date;
      RelativeLayout recoverRepayDate = ViewBindings.findChildViewById(rootView, id);
      if (recoverRepayDate == null) {
        break missingId;
      }

      id = R.id.remind_date;
      TextView remindDate = ViewBindings.findChildViewById(rootView, id);
      if (remindDate == null) {
        break missingId;
      }

      id = R.id.rl_add_remind;
      RelativeLayout rlAddRemind = ViewBindings.findChildViewById(rootView, id);
      if (rlAddRemind == null) {
        break missingId;
      }

      id = R.id.save_loan_owed;
      TextView saveLoanOwed = ViewBindings.findChildViewById(rootView, id);
      if (saveLoanOwed == null) {
        break missingId;
      }

      id = R.id.switch_interest;
      SwitchCompat switchInterest = ViewBindings.findChildViewById(rootView, id);
      if (switchInterest == null) {
        break missingId;
      }

      id = R.id.switch_remind;
      SwitchCompat switchRemind = ViewBindings.findChildViewById(rootView, id);
      if (switchRemind == null) {
        break missingId;
      }

      id = R.id.target_account;
      RelativeLayout targetAccount = ViewBindings.findChildViewById(rootView, id);
      if (targetAccount == null) {
        break missingId;
      }

      id = R.id.text_rate;
      TextView textRate = ViewBindings.findChildViewById(rootView, id);
      if (textRate == null) {
        break missingId;
      }

      // Typed as the AppCompat Toolbar. A platform android.widget.Toolbar with this ID would fail
      // the cast on assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_photo_num;
      TextView tvPhotoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoNum == null) {
        break missingId;
      }

      // Reached only after all 43 child lookups return non-null. The root is cast again here and
      // passed twice: as rootView and as containerView.
      return new ActivityAddLoanBinding((SoftInputLinearLayout) rootView, accountTypeIcon,
          accountTypeName, containerRate, containerView, dateEnd, dateStart, del1, del2, del3, del4,
          delete, icAccountArrow, icDateEnd, icDateStart, interest, iv1, iv2, iv3, iv4,
          lendBorrowDate, llAddPhoto, loanOwedMoney, loanOwedPerson, memo, p1, p2, p3, p4, rate,
          rateDay, rateLayout, rateMonth, rateText, rateYear, recoverRepayDate, remindDate,
          rlAddRemind, saveLoanOwed, switchInterest, switchRemind, targetAccount, textRate, toolbar,
          tvPhotoNum);
    }
    // Example: if every view through date_start is found but del1 is absent, id still holds
    // R.id.del1. getResourceName then yields a package:type/entry name ending in id/del1, and the
    // message becomes "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller can never hold a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
