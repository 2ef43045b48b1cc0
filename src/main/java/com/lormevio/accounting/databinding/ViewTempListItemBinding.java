/*
 * Binds the view_temp_list_item layout, a ConstraintLayout root with seventeen required
 * descendants, and also exposes the root itself as containerView. inflate builds the tree and
 * passes it to bind. bind looks up the children by ID one after another and builds the binding
 * only when every lookup succeeds. The first absent ID stops the search and is named in the thrown
 * NullPointerException. rootView and containerView hold the same view, and every field is final
 * and set once in the private constructor.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewTempListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountCategory;

  @NonNull
  public final TextView accountLeftMoney;

  @NonNull
  public final TextView accountMemo;

  /**
   * Alias of rootView: bind stores the same cast root in both, so this field and getRoot return
   * one view.
   */
  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final TextView creditName;

  @NonNull
  public final JZImageView editIcon;

  @NonNull
  public final JZImageView fundIcon;

  @NonNull
  public final ImageView ivlock;

  /**
   * Typed as plain View, so whatever view the layout places under this ID is accepted without a
   * type check.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout lltransContain;

  @NonNull
  public final JZImageView targetFundIcon;

  @NonNull
  public final TextView targetFundName;

  @NonNull
  public final JZImageView thisFundIcon;

  @NonNull
  public final TextView thisFundName;

  @NonNull
  public final TextView tvPeeValue;

  @NonNull
  public final TextView tvTempName;

  @NonNull
  public final TextView tvTransMemo;

  @NonNull
  public final TextView tvTransMoney;

  private ViewTempListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountCategory, @NonNull TextView accountLeftMoney,
      @NonNull TextView accountMemo, @NonNull ConstraintLayout containerView,
      @NonNull TextView creditName, @NonNull JZImageView editIcon, @NonNull JZImageView fundIcon,
      @NonNull ImageView ivlock, @NonNull View line, @NonNull LinearLayout lltransContain,
      @NonNull JZImageView targetFundIcon, @NonNull TextView targetFundName,
      @NonNull JZImageView thisFundIcon, @NonNull TextView thisFundName,
      @NonNull TextView tvPeeValue, @NonNull TextView tvTempName, @NonNull TextView tvTransMemo,
      @NonNull TextView tvTransMoney) {
    this.rootView = rootView;
    this.accountCategory = accountCategory;
    this.accountLeftMoney = accountLeftMoney;
    this.accountMemo = accountMemo;
    this.containerView = containerView;
    this.creditName = creditName;
    this.editIcon = editIcon;
    this.fundIcon = fundIcon;
    this.ivlock = ivlock;
    this.line = line;
    this.lltransContain = lltransContain;
    this.targetFundIcon = targetFundIcon;
    this.targetFundName = targetFundName;
    this.thisFundIcon = thisFundIcon;
    this.thisFundName = thisFundName;
    this.tvPeeValue = tvPeeValue;
    this.tvTempName = tvTempName;
    this.tvTransMemo = tvTransMemo;
    this.tvTransMoney = tvTransMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTempListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTempListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_temp_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTempListItemBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // Lookups follow field order. If both edit_icon and line are absent, the search stops at
      // edit_icon and only that ID is reported.
      id = R.id.account_category;
      TextView accountCategory = ViewBindings.findChildViewById(rootView, id);
      if (accountCategory == null) {
        break missingId;
      }

      id = R.id.account_left_money;
      TextView accountLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (accountLeftMoney == null) {
        break missingId;
      }

      id = R.id.account_memo;
      TextView accountMemo = ViewBindings.findChildViewById(rootView, id);
      if (accountMemo == null) {
        break missingId;
      }

      // A cast of the root, not a lookup. id still holds R.id.account_memo here, but it is read
      // only after a break, so a failed cast surfaces as ClassCastException rather than as a
      // missing-view message.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      id = R.id.credit_name;
      TextView creditName = ViewBindings.findChildViewById(rootView, id);
      if (creditName == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      JZImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.fund_icon;
      JZImageView fundIcon = ViewBindings.findChildViewById(rootView, id);
      if (fundIcon == null) {
        break missingId;
      }

      // The ID constants ivlock, lltransContain and tvTempName are spelled differently from the
      // snake_case ones. Each constant must match its ID in the layout exactly, or the build fails
      // to resolve it.
      id = R.id.ivlock;
      ImageView ivlock = ViewBindings.findChildViewById(rootView, id);
      if (ivlock == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lltransContain;
      LinearLayout lltransContain = ViewBindings.findChildViewById(rootView, id);
      if (lltransContain == null) {
        break missingId;
      }

      id = R.id.target_fund_icon;
      // This and the other JZImageView results are cast by assignment, so a different view type
      // under these IDs throws ClassCastException.
      JZImageView targetFundIcon = ViewBindings.findChildViewById(rootView, id);
      if (targetFundIcon == null) {
        break missingId;
      }

      id = R.id.target_fund_name;
      TextView targetFundName = ViewBindings.findChildViewById(rootView, id);
      if (targetFundName == null) {
        break missingId;
      }

      id = R.id.this_fund_icon;
      JZImageView thisFundIcon = ViewBindings.findChildViewById(rootView, id);
      if (thisFundIcon == null) {
        break missingId;
      }

      id = R.id.this_fund_name;
      TextView thisFundName = ViewBindings.findChildViewById(rootView, id);
      if (thisFundName == null) {
        break missingId;
      }

      id = R.id.tv_pee_value;
      TextView tvPeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPeeValue == null) {
        break missingId;
      }

      id = R.id.tvTempName;
      TextView tvTempName = ViewBindings.findChildViewById(rootView, id);
      if (tvTempName == null) {
        break missingId;
      }

      id = R.id.tv_trans_memo;
      TextView tvTransMemo = ViewBindings.findChildViewById(rootView, id);
      if (tvTransMemo == null) {
        break missingId;
      }

      id = R.id.tv_trans_money;
      TextView tvTransMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvTransMoney == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The root is cast again for rootView and
      // stored alongside containerView.
      return new ViewTempListItemBinding((ConstraintLayout) rootView, accountCategory,
          accountLeftMoney, accountMemo, containerView, creditName, editIcon, fundIcon, ivlock,
          line, lltransContain, targetFundIcon, targetFundName, thisFundIcon, thisFundName,
          tvPeeValue, tvTempName, tvTransMemo, tvTransMoney);
    }
    // Yields a message such as "Missing required view with ID:
    // com.lormevio.accounting:id/tv_trans_money" when that ID is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
