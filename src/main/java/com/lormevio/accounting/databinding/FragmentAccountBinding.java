/*
 * Binds the views of the fragment_account layout to typed final fields, so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind looks up thirty-one child views by id in a fixed order and passes them, with the root
 * cast to RelativeLayout, to the private constructor. If any lookup returns null, bind stops at
 * that view and throws a NullPointerException naming its resource, so a returned binding has every
 * field set. The object holds only these references and changes nothing in the views.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.MainPullView;

/**
 * Instances come only from bind, because the constructor is private. The fields are final, so a
 * layout inflated again needs a new binding rather than an update of this one.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot. bind fills it by casting the view it was
   * given, not by an id lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view that bind found under the root with the matching id,
   * typed as declared here. bind never leaves one of them null.
   */
  @NonNull
  public final MainPullView accountContent;

  @NonNull
  public final ListView accountList;

  @NonNull
  public final TextView btnDateTime;

  @NonNull
  public final TextView budgetMsg;

  @NonNull
  public final TextView calendar;

  @NonNull
  public final LinearLayout calendarContainer;

  @NonNull
  public final RelativeLayout calenpic;

  @NonNull
  public final JZImageView closeAd;

  @NonNull
  public final JZImageView closeWinMoney;

  @NonNull
  public final TextView curBook;

  @NonNull
  public final ImageView emptyListMain;

  @NonNull
  public final TextView incomeMoney;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final JZImageView ivAddBudget;

  @NonNull
  public final ImageView ivDataloading;

  @NonNull
  public final JZImageView ivOcr;

  @NonNull
  public final JZImageView ivSearch;

  @NonNull
  public final ImageView ivWinMoney;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ConstraintLayout monthFund;

  @NonNull
  public final LinearLayout monthIn;

  @NonNull
  public final TextView monthIncome;

  @NonNull
  public final LinearLayout monthOut;

  @NonNull
  public final TextView monthSpend;

  @NonNull
  public final RelativeLayout rlOcrCointain;

  @NonNull
  public final LinearLayout rlaccountBooks;

  @NonNull
  public final TextView spendMoney;

  @NonNull
  public final JZImageView takeAccount;

  @NonNull
  public final Button test;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * Stores the references in parameter order and checks nothing itself. The non-null rule
   * therefore rests on bind, the only place in the class that calls this constructor.
   */
  private FragmentAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull MainPullView accountContent, @NonNull ListView accountList,
      @NonNull TextView btnDateTime, @NonNull TextView budgetMsg, @NonNull TextView calendar,
      @NonNull LinearLayout calendarContainer, @NonNull RelativeLayout calenpic,
      @NonNull JZImageView closeAd, @NonNull JZImageView closeWinMoney, @NonNull TextView curBook,
      @NonNull ImageView emptyListMain, @NonNull TextView incomeMoney, @NonNull ImageView ivAd,
      @NonNull JZImageView ivAddBudget, @NonNull ImageView ivDataloading,
      @NonNull JZImageView ivOcr, @NonNull JZImageView ivSearch, @NonNull ImageView ivWinMoney,
      @NonNull LinearLayout llLoading, @NonNull ConstraintLayout monthFund,
      @NonNull LinearLayout monthIn, @NonNull TextView monthIncome,
      @NonNull LinearLayout monthOut, @NonNull TextView monthSpend,
      @NonNull RelativeLayout rlOcrCointain, @NonNull LinearLayout rlaccountBooks,
      @NonNull TextView spendMoney, @NonNull JZImageView takeAccount, @NonNull Button test,
      @NonNull LinearLayout title, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.accountContent = accountContent;
    this.accountList = accountList;
    this.btnDateTime = btnDateTime;
    this.budgetMsg = budgetMsg;
    this.calendar = calendar;
    this.calendarContainer = calendarContainer;
    this.calenpic = calenpic;
    this.closeAd = closeAd;
    this.closeWinMoney = closeWinMoney;
    this.curBook = curBook;
    this.emptyListMain = emptyListMain;
    this.incomeMoney = incomeMoney;
    this.ivAd = ivAd;
    this.ivAddBudget = ivAddBudget;
    this.ivDataloading = ivDataloading;
    this.ivOcr = ivOcr;
    this.ivSearch = ivSearch;
    this.ivWinMoney = ivWinMoney;
    this.llLoading = llLoading;
    this.monthFund = monthFund;
    this.monthIn = monthIn;
    this.monthIncome = monthIncome;
    this.monthOut = monthOut;
    this.monthSpend = monthSpend;
    this.rlOcrCointain = rlOcrCointain;
    this.rlaccountBooks = rlaccountBooks;
    this.spendMoney = spendMoney;
    this.takeAccount = takeAccount;
    this.test = test;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact RelativeLayout that bind received; every public field points to a view
    // inside its subtree.
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflater has no container to build layout params
    // from. The root's layout_ attributes from the XML are then dropped, and the root is not added
    // anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params of the parent's type from the root's
    // XML attributes. The call always passes false, so the inflater itself never attaches;
    // attaching, when asked for, happens on the next step.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException before any
      // binding exists. Because adding comes before bind, a failed lookup in bind still leaves the
      // root attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids. Each lookup searches beneath rootView,
   * not rootView itself. Assigning the result casts it to the declared type, so a view with the
   * right id but a different class throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still held in "id".
    int id;
    // The only exit from this block other than a break is the return, so the code after the block
    // runs only when a lookup failed. Example: if account_content is found but account_list is
    // not, the break leaves id equal to R.id.account_list and no later lookup runs, so the message
    // ends with id/account_list.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the exception names
      // only the first of them in this sequence.
      id = R.id.account_content;
      MainPullView accountContent = ViewBindings.findChildViewById(rootView, id);
      if (accountContent == null) {
        break missingId;
      }

      id = R.id.account_list;
      ListView accountList = ViewBindings.findChildViewById(rootView, id);
      if (accountList == null) {
        break missingId;
      }

      id = R.id.btn_date_time;
      TextView btnDateTime = ViewBindings.findChildViewById(rootView, id);
      if (btnDateTime == null) {
        break missingId;
      }

      id = R.id.budget_msg;
      TextView budgetMsg = ViewBindings.findChildViewById(rootView, id);
      if (budgetMsg == null) {
        break missingId;
      }

      id = R.id.calendar;
      TextView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      id = R.id.calendar_container;
      LinearLayout calendarContainer = ViewBindings.findChildViewById(rootView, id);
      if (calendarContainer == null) {
        break missingId;
      }

      id = R.id.calenpic;
      RelativeLayout calenpic = ViewBindings.findChildViewById(rootView, id);
      if (calenpic == null) {
        break missingId;
      }

      id = R.id.close_ad;
      JZImageView closeAd = ViewBindings.findChildViewById(rootView, id);
      if (closeAd == null) {
        break missingId;
      }

      id = R.id.close_win_money;
      JZImageView closeWinMoney = ViewBindings.findChildViewById(rootView, id);
      if (closeWinMoney == null) {
        break missingId;
      }

      id = R.id.cur_book;
      TextView curBook = ViewBindings.findChildViewById(rootView, id);
      if (curBook == null) {
        break missingId;
      }

      id = R.id.empty_list_main;
      ImageView emptyListMain = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMain == null) {
        break missingId;
      }

      id = R.id.income_money;
      TextView incomeMoney = ViewBindings.findChildViewById(rootView, id);
      if (incomeMoney == null) {
        break missingId;
      }

      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.ivAddBudget;
      JZImageView ivAddBudget = ViewBindings.findChildViewById(rootView, id);
      if (ivAddBudget == null) {
        break missingId;
      }

      id = R.id.iv_dataloading;
      ImageView ivDataloading = ViewBindings.findChildViewById(rootView, id);
      if (ivDataloading == null) {
        break missingId;
      }

      id = R.id.ivOcr;
      JZImageView ivOcr = ViewBindings.findChildViewById(rootView, id);
      if (ivOcr == null) {
        break missingId;
      }

      id = R.id.iv_search;
      JZImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_win_money;
      ImageView ivWinMoney = ViewBindings.findChildViewById(rootView, id);
      if (ivWinMoney == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.month_fund;
      ConstraintLayout monthFund = ViewBindings.findChildViewById(rootView, id);
      if (monthFund == null) {
        break missingId;
      }

      id = R.id.month_in;
      LinearLayout monthIn = ViewBindings.findChildViewById(rootView, id);
      if (monthIn == null) {
        break missingId;
      }

      id = R.id.month_income;
      TextView monthIncome = ViewBindings.findChildViewById(rootView, id);
      if (monthIncome == null) {
        break missingId;
      }

      id = R.id.month_out;
      LinearLayout monthOut = ViewBindings.findChildViewById(rootView, id);
      if (monthOut == null) {
        break missingId;
      }

      id = R.id.month_spend;
      TextView monthSpend = ViewBindings.findChildViewById(rootView, id);
      if (monthSpend == null) {
        break missingId;
      }

      id = R.id.rlOcrCointain;
      RelativeLayout rlOcrCointain = ViewBindings.findChildViewById(rootView, id);
      if (rlOcrCointain == null) {
        break missingId;
      }

      id = R.id.rlaccount_books;
      LinearLayout rlaccountBooks = ViewBindings.findChildViewById(rootView, id);
      if (rlaccountBooks == null) {
        break missingId;
      }

      id = R.id.spend_money;
      TextView spendMoney = ViewBindings.findChildViewById(rootView, id);
      if (spendMoney == null) {
        break missingId;
      }

      id = R.id.take_account;
      JZImageView takeAccount = ViewBindings.findChildViewById(rootView, id);
      if (takeAccount == null) {
        break missingId;
      }

      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all thirty-one lookups pass. A root that is not a
      // RelativeLayout therefore fails with ClassCastException, not with the missing-view message.
      return new FragmentAccountBinding((RelativeLayout) rootView, accountContent, accountList,
          btnDateTime, budgetMsg, calendar, calendarContainer, calenpic, closeAd, closeWinMoney,
          curBook, emptyListMain, incomeMoney, ivAd, ivAddBudget, ivDataloading, ivOcr, ivSearch,
          ivWinMoney, llLoading, monthFund, monthIn, monthIncome, monthOut, monthSpend, rlOcrCointain,
          rlaccountBooks, spendMoney, takeAccount, test, title, toolbar);
    }
    // Turns the numeric id back into its "package:type/entry" name, e.g.
    // "com.lormevio.accounting:id/title", so the message names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on this path, so a caller never receives one with a field left unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
