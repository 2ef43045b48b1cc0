/*
 * Holds typed references to the views of the loan_owed_data_item2 layout so callers can reach them
 * without repeated lookups. An instance comes from one of the inflate overloads, which build the
 * view tree and hand it to bind, or from calling bind directly on a tree that already exists. bind
 * looks up all twenty child views by id in a fixed order and throws on the first absent one. The
 * fields are final and set once in the private constructor, which only bind calls, so a returned
 * instance has every field filled.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class LoanOwedDataItem2Binding implements ViewBinding {
  /**
   * Root of the row, kept as its concrete RelativeLayout type so getRoot needs no cast at the call
   * site.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView baddebts;

  @NonNull
  public final TextView baddebtsDesc;

  @NonNull
  public final LinearLayout cameraMemoLayout;

  @NonNull
  public final FrameLayout dataLayout;

  @NonNull
  public final TextView date;

  @NonNull
  public final View div;

  @NonNull
  public final JZImageView endIcon;

  @NonNull
  public final JZImageView icon;

  @NonNull
  public final TextView interest;

  @NonNull
  public final TextView interestDesc;

  @NonNull
  public final LinearLayout interestLayout;

  @NonNull
  public final JZImageView ivCamera;

  @NonNull
  public final TextView leftDate;

  @NonNull
  public final TextView loanStatus;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView moneyDesc;

  @NonNull
  public final LinearLayout moneyDescLayout;

  @NonNull
  public final TextView person;

  @NonNull
  public final LinearLayout personCameraMemoLayout;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the
   * field list, because many parameters share a type and a swap would still compile.
   */
  private LoanOwedDataItem2Binding(@NonNull RelativeLayout rootView, @NonNull TextView baddebts,
      @NonNull TextView baddebtsDesc, @NonNull LinearLayout cameraMemoLayout,
      @NonNull FrameLayout dataLayout, @NonNull TextView date, @NonNull View div,
      @NonNull JZImageView endIcon, @NonNull JZImageView icon, @NonNull TextView interest,
      @NonNull TextView interestDesc, @NonNull LinearLayout interestLayout,
      @NonNull JZImageView ivCamera, @NonNull TextView leftDate, @NonNull TextView loanStatus,
      @NonNull TextView memo, @NonNull TextView money, @NonNull TextView moneyDesc,
      @NonNull LinearLayout moneyDescLayout, @NonNull TextView person,
      @NonNull LinearLayout personCameraMemoLayout) {
    this.rootView = rootView;
    this.baddebts = baddebts;
    this.baddebtsDesc = baddebtsDesc;
    this.cameraMemoLayout = cameraMemoLayout;
    this.dataLayout = dataLayout;
    this.date = date;
    this.div = div;
    this.endIcon = endIcon;
    this.icon = icon;
    this.interest = interest;
    this.interestDesc = interestDesc;
    this.interestLayout = interestLayout;
    this.ivCamera = ivCamera;
    this.leftDate = leftDate;
    this.loanStatus = loanStatus;
    this.memo = memo;
    this.money = money;
    this.moneyDesc = moneyDesc;
    this.moneyDescLayout = moneyDescLayout;
    this.person = person;
    this.personCameraMemoLayout = personCameraMemoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so root layout attributes that depend on a container are not applied;
   * use the three-argument form when the row goes into a known ViewGroup.
   */
  @NonNull
  public static LoanOwedDataItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoanOwedDataItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters that match it, while false
    // keeps it from attaching. Attachment happens below instead, so bind always receives the row's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.loan_owed_data_item2, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to RelativeLayout only after all lookups pass, so a view of another type
   * fails with ClassCastException at that point rather than at the start.
   */
  @NonNull
  public static LoanOwedDataItem2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported when several are missing, and only the first
    // one is named.
    missingId: {
      id = R.id.baddebts;
      TextView baddebts = ViewBindings.findChildViewById(rootView, id);
      if (baddebts == null) {
        break missingId;
      }

      id = R.id.baddebts_desc;
      TextView baddebtsDesc = ViewBindings.findChildViewById(rootView, id);
      if (baddebtsDesc == null) {
        break missingId;
      }

      id = R.id.camera_memo_layout;
      LinearLayout cameraMemoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraMemoLayout == null) {
        break missingId;
      }

      id = R.id.data_layout;
      FrameLayout dataLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.end_icon;
      JZImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      JZImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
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

      id = R.id.interest_layout;
      LinearLayout interestLayout = ViewBindings.findChildViewById(rootView, id);
      if (interestLayout == null) {
        break missingId;
      }

      id = R.id.iv_camera;
      JZImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.left_date;
      TextView leftDate = ViewBindings.findChildViewById(rootView, id);
      if (leftDate == null) {
        break missingId;
      }

      id = R.id.loan_status;
      TextView loanStatus = ViewBindings.findChildViewById(rootView, id);
      if (loanStatus == null) {
        break missingId;
      }

      // For example, if every view up to loan_status is found but memo is absent, the block exits
      // with id equal to R.id.memo, and the later views are never searched.
      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_desc;
      TextView moneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (moneyDesc == null) {
        break missingId;
      }

      id = R.id.money_desc_layout;
      LinearLayout moneyDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (moneyDescLayout == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.person_camera_memo_layout;
      LinearLayout personCameraMemoLayout = ViewBindings.findChildViewById(rootView, id);
      if (personCameraMemoLayout == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null.
      return new LoanOwedDataItem2Binding((RelativeLayout) rootView, baddebts, baddebtsDesc,
          cameraMemoLayout, dataLayout, date, div, endIcon, icon, interest, interestDesc,
          interestLayout, ivCamera, leftDate, loanStatus, memo, money, moneyDesc, moneyDescLayout,
          person, personCameraMemoLayout);
    }
    // getResourceName gives the full name in package:type/entry form, for example one ending in
    // id/memo. That name is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
