/*
 * Binds the activity_change_text_size layout, a ConstraintLayout holding a toolbar, a
 * TextSizeSeekBar, a MagicIndicator and a panel of account and money views, to typed final fields.
 * Callers get an instance from one of the inflate overloads, which inflate the layout and pass it
 * to bind, or from bind on an existing root. bind checks each of the twenty-two child ids in a
 * fixed order and constructs the object only when all are present. The root is exposed twice,
 * through getRoot and through the public rootView field, and both refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.TextSizeSeekBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Every field is final and assigned once by the private constructor, so a binding always reflects
 * the view tree it was created from.
 */
public final class ActivityChangeTextSizeBinding implements ViewBinding {
  /**
   * Backing field for getRoot; the trailing underscore keeps it apart from the public rootView
   * field, which holds the same ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final JZImageView addAccount;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final JZImageView btnFundState;

  @NonNull
  public final TextView btnTransform;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final JZImageView icArrow;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llFunds;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final JZImageView moneyOnOff;

  @NonNull
  public final TextView nameDebt;

  @NonNull
  public final TextView nameMeans;

  @NonNull
  public final LinearLayout rlLeftMoney;

  /**
   * Same object as rootView_, since bind passes the cast root for both; code may use either this
   * field or getRoot to reach the root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextSizeSeekBar sizeSeekBar;

  @NonNull
  public final RelativeLayout subTitle;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView tvDebtMoney;

  @NonNull
  public final TextView tvFundType;

  @NonNull
  public final TextView tvMeansMoney;

  /**
   * The first and sixteenth parameters receive the same root view, so rootView_ and rootView never
   * differ.
   */
  private ActivityChangeTextSizeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull JZImageView addAccount, @NonNull JZImageView booksManager,
      @NonNull JZImageView btnFundState, @NonNull TextView btnTransform,
      @NonNull LinearLayout content, @NonNull TextView headMoney, @NonNull JZImageView icArrow,
      @NonNull LinearLayout llCard, @NonNull LinearLayout llFunds,
      @NonNull MagicIndicator magicIndicator, @NonNull JZImageView moneyOnOff,
      @NonNull TextView nameDebt, @NonNull TextView nameMeans, @NonNull LinearLayout rlLeftMoney,
      @NonNull ConstraintLayout rootView, @NonNull TextSizeSeekBar sizeSeekBar,
      @NonNull RelativeLayout subTitle, @NonNull TextView textLeft, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider, @NonNull TextView tvDebtMoney, @NonNull TextView tvFundType,
      @NonNull TextView tvMeansMoney) {
    this.rootView_ = rootView_;
    this.addAccount = addAccount;
    this.booksManager = booksManager;
    this.btnFundState = btnFundState;
    this.btnTransform = btnTransform;
    this.content = content;
    this.headMoney = headMoney;
    this.icArrow = icArrow;
    this.llCard = llCard;
    this.llFunds = llFunds;
    this.magicIndicator = magicIndicator;
    this.moneyOnOff = moneyOnOff;
    this.nameDebt = nameDebt;
    this.nameMeans = nameMeans;
    this.rlLeftMoney = rlLeftMoney;
    this.rootView = rootView;
    this.sizeSeekBar = sizeSeekBar;
    this.subTitle = subTitle;
    this.textLeft = textLeft;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.tvDebtMoney = tvDebtMoney;
    this.tvFundType = tvFundType;
    this.tvMeansMoney = tvMeansMoney;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns rootView_, the same object as the public rootView field.
    return rootView_;
  }

  @NonNull
  public static ActivityChangeTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent only for layout params; attachToParent true with a null parent
    // fails at addView below with NullPointerException.
    View root = inflater.inflate(R.layout.activity_change_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeTextSizeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The block's only exits are the return at its end or a break after a null lookup; at a break,
    // id holds the id that failed, which drives the error message below.
    missingId: {
      id = R.id.add_account;
      JZImageView addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.btn_fund_state;
      JZImageView btnFundState = ViewBindings.findChildViewById(rootView, id);
      if (btnFundState == null) {
        break missingId;
      }

      id = R.id.btn_transform;
      TextView btnTransform = ViewBindings.findChildViewById(rootView, id);
      if (btnTransform == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.head_money;
      TextView headMoney = ViewBindings.findChildViewById(rootView, id);
      if (headMoney == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      JZImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_funds;
      LinearLayout llFunds = ViewBindings.findChildViewById(rootView, id);
      if (llFunds == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.money_on_off;
      JZImageView moneyOnOff = ViewBindings.findChildViewById(rootView, id);
      if (moneyOnOff == null) {
        break missingId;
      }

      id = R.id.name_debt;
      TextView nameDebt = ViewBindings.findChildViewById(rootView, id);
      if (nameDebt == null) {
        break missingId;
      }

      id = R.id.name_means;
      TextView nameMeans = ViewBindings.findChildViewById(rootView, id);
      if (nameMeans == null) {
        break missingId;
      }

      id = R.id.rl_left_money;
      LinearLayout rlLeftMoney = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftMoney == null) {
        break missingId;
      }

      // This cast runs partway through the lookups. If the root is not a ConstraintLayout,
      // ClassCastException is thrown here even when later children such as size_seek_bar are
      // missing, and the missing-view message is never reached.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      // Inside bind, rootView names the method parameter (the root View), not the field of the
      // same name, so lookups search the passed-in view tree.
      id = R.id.size_seek_bar;
      TextSizeSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sizeSeekBar == null) {
        break missingId;
      }

      id = R.id.sub_title;
      RelativeLayout subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.text_left;
      TextView textLeft = ViewBindings.findChildViewById(rootView, id);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.tv_debt_money;
      TextView tvDebtMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvDebtMoney == null) {
        break missingId;
      }

      id = R.id.tv_fund_type;
      TextView tvFundType = ViewBindings.findChildViewById(rootView, id);
      if (tvFundType == null) {
        break missingId;
      }

      id = R.id.tv_means_money;
      TextView tvMeansMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMeansMoney == null) {
        break missingId;
      }

      // The first argument and rootView2 are the same object cast twice; the constructor stores
      // one as rootView_ for getRoot and the other as the public rootView field.
      return new ActivityChangeTextSizeBinding((ConstraintLayout) rootView, addAccount, booksManager,
          btnFundState, btnTransform, content, headMoney, icArrow, llCard, llFunds,
          magicIndicator, moneyOnOff, nameDebt, nameMeans, rlLeftMoney, rootView2, sizeSeekBar,
          subTitle, textLeft, toolbar, toolbarDivider, tvDebtMoney, tvFundType, tvMeansMoney);
    }
    // Example: with both text_left and toolbar absent, the break happens at text_left because it
    // is checked first, so the message ends in a name of the form package:id/text_left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
