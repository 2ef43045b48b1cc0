/*
 * Holds typed references to the views of the activity_owed_end_detail layout, so callers can reach
 * them without repeated id lookups. Either inflate method builds the view tree and hands its root
 * to bind. bind looks up each required child by id, reuses the root cast to LinearLayout for
 * containerView, and passes everything to the private constructor in one call. Every field is
 * final and set once, so a binding describes one fixed view tree for as long as it is kept. If any
 * required child is absent, bind throws instead of returning a partly filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;

@SuppressWarnings("all")
public final class ActivityOwedEndDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the incoming view to LinearLayout, so
   * a layout whose root is some other type fails with a ClassCastException rather than producing a
   * binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTypeName;

  @NonNull
  public final TextView backMoney;

  @NonNull
  public final TextView backMoneyDesc;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView centerLine;

  @NonNull
  public final TextView changeCount;

  @NonNull
  public final InnerListView changeList;

  /**
   * Refers to the same object as rootView. bind does not look it up by id but reuses the root, so
   * it can never be missing once bind succeeds.
   */
  @NonNull
  public final LinearLayout containerView;

  @NonNull
  public final TextView dateEnd;

  @NonNull
  public final TextView dateStart;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView eAccountTypeName;

  @NonNull
  public final JZImageView indicator;

  @NonNull
  public final JZImageView indicator0;

  @NonNull
  public final TextView interestMoney;

  @NonNull
  public final TextView interestMoneyDesc;

  @NonNull
  public final LinearLayout llMemo;

  @NonNull
  public final TextView loanOwedMoney;

  @NonNull
  public final TextView loanOwedMoneyDesc;

  @NonNull
  public final TextView memo;

  @NonNull
  public final TextView person;

  @NonNull
  public final LinearLayout personLayout;

  @NonNull
  public final TextView personRate;

  @NonNull
  public final TextView personRateDesc;

  @NonNull
  public final TextView restore;

  @NonNull
  public final LinearLayout restoreDeleteLayout;

  @NonNull
  public final FrameLayout rlImg;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout showChange;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final View viewTitle;

  /**
   * Private, so that instances come only from bind, which has already rejected every null view.
   * The constructor only stores its arguments.
   */
  private ActivityOwedEndDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView accountTypeName, @NonNull TextView backMoney, @NonNull TextView backMoneyDesc,
      @NonNull View bottomLine, @NonNull ImageView centerLine, @NonNull TextView changeCount,
      @NonNull InnerListView changeList, @NonNull LinearLayout containerView,
      @NonNull TextView dateEnd, @NonNull TextView dateStart, @NonNull TextView delete,
      @NonNull TextView eAccountTypeName, @NonNull JZImageView indicator,
      @NonNull JZImageView indicator0, @NonNull TextView interestMoney,
      @NonNull TextView interestMoneyDesc, @NonNull LinearLayout llMemo,
      @NonNull TextView loanOwedMoney, @NonNull TextView loanOwedMoneyDesc, @NonNull TextView memo,
      @NonNull TextView person, @NonNull LinearLayout personLayout, @NonNull TextView personRate,
      @NonNull TextView personRateDesc, @NonNull TextView restore,
      @NonNull LinearLayout restoreDeleteLayout, @NonNull FrameLayout rlImg,
      @NonNull RecyclerView rvImages, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout showChange, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull View viewTitle) {
    this.rootView = rootView;
    this.accountTypeName = accountTypeName;
    this.backMoney = backMoney;
    this.backMoneyDesc = backMoneyDesc;
    this.bottomLine = bottomLine;
    this.centerLine = centerLine;
    this.changeCount = changeCount;
    this.changeList = changeList;
    this.containerView = containerView;
    this.dateEnd = dateEnd;
    this.dateStart = dateStart;
    this.delete = delete;
    this.eAccountTypeName = eAccountTypeName;
    this.indicator = indicator;
    this.indicator0 = indicator0;
    this.interestMoney = interestMoney;
    this.interestMoneyDesc = interestMoneyDesc;
    this.llMemo = llMemo;
    this.loanOwedMoney = loanOwedMoney;
    this.loanOwedMoneyDesc = loanOwedMoneyDesc;
    this.memo = memo;
    this.person = person;
    this.personLayout = personLayout;
    this.personRate = personRate;
    this.personRateDesc = personRateDesc;
    this.restore = restore;
    this.restoreDeleteLayout = restoreDeleteLayout;
    this.rlImg = rlImg;
    this.rvImages = rvImages;
    this.scrollView = scrollView;
    this.showChange = showChange;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.viewTitle = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOwedEndDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOwedEndDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here and addView is called afterwards, so the inflater returns the new root
    // itself. With true it would return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_owed_end_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the child lookups below see the same tree whether or not it
    // was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityOwedEndDetailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its id.
    int id;
    // The labelled block lets each failed lookup jump past the return straight to the throw, with
    // id still holding the value that failed. For example, if both date_end and memo are absent,
    // date_end is checked first, so the message names date_end and memo is never tried.
    missingId: {
      id = R.id.account_type_name;
      // findChildViewById searches the children of rootView, not rootView itself, and yields null
      // when no view has this id. The result is cast to the declared type on assignment, so a view
      // of another type that carries this id throws ClassCastException here instead of reaching
      // the null check.
      TextView accountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (accountTypeName == null) {
        break missingId;
      }

      id = R.id.back_money;
      TextView backMoney = ViewBindings.findChildViewById(rootView, id);
      if (backMoney == null) {
        break missingId;
      }

      id = R.id.back_money_desc;
      TextView backMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (backMoneyDesc == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.center_line;
      ImageView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.change_count;
      TextView changeCount = ViewBindings.findChildViewById(rootView, id);
      if (changeCount == null) {
        break missingId;
      }

      id = R.id.change_list;
      // The declared type must match the layout's element for the assignment's cast to succeed. A
      // mismatch surfaces as ClassCastException, not as the missing-view exception.
      InnerListView changeList = ViewBindings.findChildViewById(rootView, id);
      if (changeList == null) {
        break missingId;
      }

      // Taken from the root rather than by lookup, so it needs no id and no null check. Because it
      // sits mid-block, the cast runs only when the seven lookups above it have all found views.
      LinearLayout containerView = (LinearLayout) rootView;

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

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.e_account_type_name;
      TextView eAccountTypeName = ViewBindings.findChildViewById(rootView, id);
      if (eAccountTypeName == null) {
        break missingId;
      }

      id = R.id.indicator;
      // indicator and indicator0 are separate ids and are checked separately. Both must be present
      // for bind to succeed.
      JZImageView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator0;
      JZImageView indicator0 = ViewBindings.findChildViewById(rootView, id);
      if (indicator0 == null) {
        break missingId;
      }

      id = R.id.interest_money;
      TextView interestMoney = ViewBindings.findChildViewById(rootView, id);
      if (interestMoney == null) {
        break missingId;
      }

      id = R.id.interest_money_desc;
      TextView interestMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (interestMoneyDesc == null) {
        break missingId;
      }

      id = R.id.ll_memo;
      LinearLayout llMemo = ViewBindings.findChildViewById(rootView, id);
      if (llMemo == null) {
        break missingId;
      }

      id = R.id.loan_owed_money;
      TextView loanOwedMoney = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedMoney == null) {
        break missingId;
      }

      id = R.id.loan_owed_money_desc;
      TextView loanOwedMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (loanOwedMoneyDesc == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      id = R.id.person;
      TextView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      id = R.id.person_layout;
      LinearLayout personLayout = ViewBindings.findChildViewById(rootView, id);
      if (personLayout == null) {
        break missingId;
      }

      id = R.id.person_rate;
      TextView personRate = ViewBindings.findChildViewById(rootView, id);
      if (personRate == null) {
        break missingId;
      }

      id = R.id.person_rate_desc;
      TextView personRateDesc = ViewBindings.findChildViewById(rootView, id);
      if (personRateDesc == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.restore_delete_layout;
      LinearLayout restoreDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (restoreDeleteLayout == null) {
        break missingId;
      }

      id = R.id.rl_img;
      FrameLayout rlImg = ViewBindings.findChildViewById(rootView, id);
      if (rlImg == null) {
        break missingId;
      }

      id = R.id.rv_images;
      RecyclerView rvImages = ViewBindings.findChildViewById(rootView, id);
      if (rvImages == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.show_change;
      FrameLayout showChange = ViewBindings.findChildViewById(rootView, id);
      if (showChange == null) {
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

      id = R.id.view_title;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The root is cast again for the rootView
      // parameter, so rootView and containerView end up as the same object.
      return new ActivityOwedEndDetailBinding((LinearLayout) rootView, accountTypeName, backMoney,
          backMoneyDesc, bottomLine, centerLine, changeCount, changeList, containerView, dateEnd,
          dateStart, delete, eAccountTypeName, indicator, indicator0, interestMoney,
          interestMoneyDesc, llMemo, loanOwedMoney, loanOwedMoneyDesc, memo, person, personLayout,
          personRate, personRateDesc, restore, restoreDeleteLayout, rlImg, rvImages, scrollView,
          showChange, toolbar, toolbarLine, viewTitle);
    }
    // Turns the failing numeric id into a resource name such as "com.lormevio.accounting:id/memo", so
    // the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller either gets a binding with every field set
    // or gets no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
