/*
 * Maps the house-loan detail layout, rooted at a RelativeLayout, onto twelve typed views,
 * including a TabLayout, a ViewPager and a ScrollableLayout. inflate creates the tree from the
 * layout resource and delegates to bind. bind resolves every child id in a fixed sequence and
 * either returns a filled binding or throws, naming the first id it could not find. All fields are
 * final and assigned once, and callers use the public fields directly and getRoot for the
 * RelativeLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.ScrollLayout.ScrollableLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Immutable holder: because the constructor is private, instances come only from bind, either
 * directly or through inflate.
 */
public final class ActivityHouseloanDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView accountEdit;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView closeAccount;

  @NonNull
  public final TextView houseLoanAccount;

  @NonNull
  public final ScrollableLayout scrollableLayout;

  @NonNull
  public final TabLayout tabHouseLoan;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvOneAccount;

  @NonNull
  public final TextView tvPrincipalInterest;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager vpHouseLoan;

  /**
   * Arguments follow the same order as the lookups in bind. Several share the TextView type, so
   * swapping two would still compile but would bind the wrong views.
   */
  private ActivityHouseloanDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView accountEdit, @NonNull LinearLayout bottomContainer,
      @NonNull TextView btnCancel, @NonNull TextView closeAccount,
      @NonNull TextView houseLoanAccount, @NonNull ScrollableLayout scrollableLayout,
      @NonNull TabLayout tabHouseLoan, @NonNull Toolbar toolbar, @NonNull TextView tvOneAccount,
      @NonNull TextView tvPrincipalInterest, @NonNull View viewLine,
      @NonNull ViewPager vpHouseLoan) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.bottomContainer = bottomContainer;
    this.btnCancel = btnCancel;
    this.closeAccount = closeAccount;
    this.houseLoanAccount = houseLoanAccount;
    this.scrollableLayout = scrollableLayout;
    this.tabHouseLoan = tabHouseLoan;
    this.toolbar = toolbar;
    this.tvOneAccount = tvOneAccount;
    this.tvPrincipalInterest = tvPrincipalInterest;
    this.viewLine = viewLine;
    this.vpHouseLoan = vpHouseLoan;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, which leaves the root without parent-derived layout
   * parameters.
   */
  @NonNull
  public static ActivityHouseloanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHouseloanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout parameters suited to that
    // parent, while leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_houseloan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHouseloanDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.account_edit;
      JZImageView accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.close_account;
      TextView closeAccount = ViewBindings.findChildViewById(rootView, id);
      if (closeAccount == null) {
        break missingId;
      }

      id = R.id.house_loan_account;
      TextView houseLoanAccount = ViewBindings.findChildViewById(rootView, id);
      if (houseLoanAccount == null) {
        break missingId;
      }

      id = R.id.scrollableLayout;
      ScrollableLayout scrollableLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollableLayout == null) {
        break missingId;
      }

      id = R.id.tab_house_loan;
      TabLayout tabHouseLoan = ViewBindings.findChildViewById(rootView, id);
      if (tabHouseLoan == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id keeps its double underscore as written, so renaming it in the layout requires the
      // same change here.
      id = R.id.tv_one__account;
      TextView tvOneAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvOneAccount == null) {
        break missingId;
      }

      id = R.id.tv_principal_interest;
      TextView tvPrincipalInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvPrincipalInterest == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.vp_house_loan;
      ViewPager vpHouseLoan = ViewBindings.findChildViewById(rootView, id);
      if (vpHouseLoan == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast to RelativeLayout then fails with
      // ClassCastException if the layout root is of another type.
      return new ActivityHouseloanDetailBinding((RelativeLayout) rootView, accountEdit,
          bottomContainer, btnCancel, closeAccount, houseLoanAccount, scrollableLayout, tabHouseLoan,
          toolbar, tvOneAccount, tvPrincipalInterest, viewLine, vpHouseLoan);
    }
    // The reported name comes from the last id assigned before the break. For example, a missing
    // tab_house_loan stops the sequence at that step, and none of the later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
