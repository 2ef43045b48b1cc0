/*
 * Holds typed references to the views of the fragment_fund layout, so callers reach each child
 * view without looking it up themselves. A caller either calls inflate, which builds the layout
 * and hands its root to bind, or calls bind directly on a root it already has. bind looks up
 * twenty-four child ids in a fixed order and builds the object only when every one is found.
 * Otherwise it throws, naming the first id that is missing. Every field is final and is set once
 * in the private constructor, so the view references never change after binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentFundBinding implements ViewBinding {
  /**
   * The layout's outermost view is kept private and reached only through getRoot. bind casts the
   * root it is given to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is non-null once an instance exists, because bind refuses to build the
   * object if any lookup returns null.
   */
  @NonNull
  public final RecyclerView accountList;

  @NonNull
  public final JZImageView addAccount;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final JZImageView btnFundState;

  @NonNull
  public final TextView btnTransform;

  @NonNull
  public final JZImageView fundForm;

  /**
   * guideView and lineH are typed as plain View, so a widget of any type carrying those ids is
   * accepted.
   */
  @NonNull
  public final View guideView;

  @NonNull
  public final TextView headMoney;

  @NonNull
  public final JZImageView icArrow;

  @NonNull
  public final JZImageView ivquest;

  @NonNull
  public final View lineH;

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

  @NonNull
  public final RelativeLayout subTitle;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvDebtMoney;

  @NonNull
  public final TextView tvFundType;

  @NonNull
  public final TextView tvMeansMoney;

  /**
   * Only bind calls this, and only after every lookup has succeeded. The argument order must match
   * the order bind passes the views in. Several neighbouring parameters share a type, such as the
   * TextView and JZImageView ones, so a swapped pair would still compile and bind the wrong views.
   */
  private FragmentFundBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView accountList,
      @NonNull JZImageView addAccount, @NonNull AppBarLayout appBar,
      @NonNull JZImageView btnFundState, @NonNull TextView btnTransform,
      @NonNull JZImageView fundForm, @NonNull View guideView, @NonNull TextView headMoney,
      @NonNull JZImageView icArrow, @NonNull JZImageView ivquest, @NonNull View lineH,
      @NonNull LinearLayout llCard, @NonNull LinearLayout llFunds,
      @NonNull MagicIndicator magicIndicator, @NonNull JZImageView moneyOnOff,
      @NonNull TextView nameDebt, @NonNull TextView nameMeans, @NonNull LinearLayout rlLeftMoney,
      @NonNull RelativeLayout subTitle, @NonNull TextView textLeft, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvDebtMoney, @NonNull TextView tvFundType,
      @NonNull TextView tvMeansMoney) {
    this.rootView = rootView;
    this.accountList = accountList;
    this.addAccount = addAccount;
    this.appBar = appBar;
    this.btnFundState = btnFundState;
    this.btnTransform = btnTransform;
    this.fundForm = fundForm;
    this.guideView = guideView;
    this.headMoney = headMoney;
    this.icArrow = icArrow;
    this.ivquest = ivquest;
    this.lineH = lineH;
    this.llCard = llCard;
    this.llFunds = llFunds;
    this.magicIndicator = magicIndicator;
    this.moneyOnOff = moneyOnOff;
    this.nameDebt = nameDebt;
    this.nameMeans = nameMeans;
    this.rlLeftMoney = rlLeftMoney;
    this.subTitle = subTitle;
    this.textLeft = textLeft;
    this.toolbar = toolbar;
    this.tvDebtMoney = tvDebtMoney;
    this.tvFundType = tvFundType;
    this.tvMeansMoney = tvMeansMoney;
  }

  /**
   * Returns the same view bind received, typed as LinearLayout rather than the plain View of the
   * interface, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. Use the
   * three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FragmentFundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attachToRoot false. A non-null parent is still used to build the
    // root's layout params, and attaching is done by hand below. This way bind always receives the
    // layout's own root, not the parent that the inflater would return if it attached the view
    // itself.
    View root = inflater.inflate(R.layout.fragment_fund, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose descendants carry these ids, whether that view came from inflate or
   * from elsewhere. No views are created here; it only finds existing views and checks them.
   */
  @NonNull
  public static FragmentFundBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups run in declaration order and stop at the first null, so each call reports only one
    // missing id. For example, if account_list is found but add_account is not, id still holds
    // R.id.add_account when the break leaves the block.
    missingId: {
      id = R.id.account_list;
      RecyclerView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.add_account;
      JZImageView addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      id = R.id.fund_form;
      JZImageView fundForm = ViewBindings.findChildViewById(rootView, id);
      if (fundForm == null) {
        break missingId;
      }

      id = R.id.guideView;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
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

      id = R.id.ivquest;
      JZImageView ivquest = ViewBindings.findChildViewById(rootView, id);
      if (ivquest == null) {
        break missingId;
      }

      id = R.id.line_h;
      View lineH = ViewBindings.findChildViewById(rootView, id);
      if (lineH == null) {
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
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // This is reached only when all twenty-four lookups returned views. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new FragmentFundBinding((LinearLayout) rootView, accountList, addAccount, appBar,
          btnFundState, btnTransform, fundForm, guideView, headMoney, icArrow, ivquest, lineH,
          llCard, llFunds, magicIndicator, moneyOnOff, nameDebt, nameMeans, rlLeftMoney, subTitle,
          textLeft, toolbar, tvDebtMoney, tvFundType, tvMeansMoney);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
