/*
 * Binds the views of the fragment_forms2 layout into one object of typed, non-null references.
 * Either inflate method builds the view tree from the layout resource and hands its root to bind.
 * bind looks up each required child by id, stops at the first one not found, and otherwise passes
 * every view to the private constructor. Callers then reach views through the public final fields
 * and reach the tree through getRoot. Nothing is reassigned after construction, so each reference
 * stays as it was found at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.FormDateSelPop;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Instances are made only by bind, and each public field then points at a view found under the
 * root at that moment. Later changes to the tree, such as removing or replacing a view, are not
 * reflected in these fields.
 */
public final class FragmentForms2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, as returned by getRoot. bind passes this same object to the public
   * rootView field as well, so both fields name one view.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout containerBookMember;

  @NonNull
  public final RecyclerView dataPickRecy;

  @NonNull
  public final View dismissArea;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final LinearLayout flFormDateSel;

  @NonNull
  public final TextView formBooks;

  @NonNull
  public final JZImageView formBooksArrow;

  @NonNull
  public final ImageView formDateRangeDel;

  @NonNull
  public final LinearLayout formDateRangeSel;

  @NonNull
  public final TextView formDateRangeTitle;

  @NonNull
  public final FormDateSelPop formDateSelPop;

  @NonNull
  public final View formDiv1;

  @NonNull
  public final JZImageView formImgType;

  @NonNull
  public final RecyclerView formList;

  @NonNull
  public final TextView formMembers;

  @NonNull
  public final JZImageView formMembersArrow;

  @NonNull
  public final LinearLayout formTypeAll;

  @NonNull
  public final TextView formTypeAllDesc;

  @NonNull
  public final TextView formTypeAllMoney;

  @NonNull
  public final LinearLayout formTypeIn;

  @NonNull
  public final TextView formTypeInDesc;

  @NonNull
  public final TextView formTypeInMoney;

  @NonNull
  public final LinearLayout formTypeOut;

  @NonNull
  public final TextView formTypeOutDesc;

  @NonNull
  public final TextView formTypeOutMoney;

  @NonNull
  public final ConstraintLayout formTypes;

  @NonNull
  public final ImageView icShare;

  @NonNull
  public final RelativeLayout indicator;

  @NonNull
  public final JZImageView ivChangeBg;

  @NonNull
  public final JZImageView ivFormFilter;

  @NonNull
  public final JZImageView ivSearch;

  @NonNull
  public final RelativeLayout llFormExchange;

  @NonNull
  public final LinearLayout llFormFilter;

  /**
   * This field is not found by id. bind fills it with the root itself cast to ConstraintLayout, so
   * it is the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final JZImageView selLine;

  @NonNull
  public final JZImageView selPie;

  @NonNull
  public final TextView takeAccount;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout titleContainer;

  @NonNull
  public final RelativeLayout toolbar;

  private FragmentForms2Binding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout containerBookMember, @NonNull RecyclerView dataPickRecy,
      @NonNull View dismissArea, @NonNull LinearLayout emptyList,
      @NonNull LinearLayout flFormDateSel, @NonNull TextView formBooks,
      @NonNull JZImageView formBooksArrow, @NonNull ImageView formDateRangeDel,
      @NonNull LinearLayout formDateRangeSel, @NonNull TextView formDateRangeTitle,
      @NonNull FormDateSelPop formDateSelPop, @NonNull View formDiv1,
      @NonNull JZImageView formImgType, @NonNull RecyclerView formList, @NonNull TextView formMembers,
      @NonNull JZImageView formMembersArrow, @NonNull LinearLayout formTypeAll,
      @NonNull TextView formTypeAllDesc, @NonNull TextView formTypeAllMoney,
      @NonNull LinearLayout formTypeIn, @NonNull TextView formTypeInDesc,
      @NonNull TextView formTypeInMoney, @NonNull LinearLayout formTypeOut,
      @NonNull TextView formTypeOutDesc, @NonNull TextView formTypeOutMoney,
      @NonNull ConstraintLayout formTypes, @NonNull ImageView icShare,
      @NonNull RelativeLayout indicator, @NonNull JZImageView ivChangeBg,
      @NonNull JZImageView ivFormFilter, @NonNull JZImageView ivSearch,
      @NonNull RelativeLayout llFormExchange, @NonNull LinearLayout llFormFilter,
      @NonNull ConstraintLayout rootView, @NonNull JZImageView selLine,
      @NonNull JZImageView selPie, @NonNull TextView takeAccount, @NonNull TextView title,
      @NonNull ConstraintLayout titleContainer, @NonNull RelativeLayout toolbar) {
    this.rootView_ = rootView_;
    this.containerBookMember = containerBookMember;
    this.dataPickRecy = dataPickRecy;
    this.dismissArea = dismissArea;
    this.emptyList = emptyList;
    this.flFormDateSel = flFormDateSel;
    this.formBooks = formBooks;
    this.formBooksArrow = formBooksArrow;
    this.formDateRangeDel = formDateRangeDel;
    this.formDateRangeSel = formDateRangeSel;
    this.formDateRangeTitle = formDateRangeTitle;
    this.formDateSelPop = formDateSelPop;
    this.formDiv1 = formDiv1;
    this.formImgType = formImgType;
    this.formList = formList;
    this.formMembers = formMembers;
    this.formMembersArrow = formMembersArrow;
    this.formTypeAll = formTypeAll;
    this.formTypeAllDesc = formTypeAllDesc;
    this.formTypeAllMoney = formTypeAllMoney;
    this.formTypeIn = formTypeIn;
    this.formTypeInDesc = formTypeInDesc;
    this.formTypeInMoney = formTypeInMoney;
    this.formTypeOut = formTypeOut;
    this.formTypeOutDesc = formTypeOutDesc;
    this.formTypeOutMoney = formTypeOutMoney;
    this.formTypes = formTypes;
    this.icShare = icShare;
    this.indicator = indicator;
    this.ivChangeBg = ivChangeBg;
    this.ivFormFilter = ivFormFilter;
    this.ivSearch = ivSearch;
    this.llFormExchange = llFormExchange;
    this.llFormFilter = llFormFilter;
    this.rootView = rootView;
    this.selLine = selLine;
    this.selPie = selPie;
    this.takeAccount = takeAccount;
    this.title = title;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root that was passed to bind, typed as ConstraintLayout because bind casts it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent and no attach. With a null parent, LayoutInflater creates no layout
   * params for the root, so size attributes on the layout's root element take effect only once it
   * is added to a container.
   */
  @NonNull
  public static FragmentForms2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentForms2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned View is the layout's
    // own root rather than parent, while parent still supplies the layout params. bind needs that
    // root, because it searches below it for the ids.
    View root = inflater.inflate(R.layout.fragment_forms2, parent, false);
    // Adds the root by hand after inflation. This has the same effect as attaching during inflate,
    // while root keeps pointing at the layout rather than at parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that is already built. Each required id is checked in a fixed order, and the
   * first null becomes the error. For example, if form_books is absent but every view checked
   * before it is present, id holds R.id.form_books when the block exits, and the message names
   * that resource.
   */
  @NonNull
  public static FragmentForms2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Every step writes id before its lookup, which lets the code after the block report the
      // right view. ViewBindings.findChildViewById searches the children of rootView and returns
      // null when no view has the id. The result is cast to the variable's type, so a view of
      // another class under this id fails at this assignment with a ClassCastException rather than
      // at first use.
      id = R.id.container_book_member;
      ConstraintLayout containerBookMember = ViewBindings.findChildViewById(rootView, id);
      if (containerBookMember == null) {
        break missingId;
      }

      id = R.id.dataPickRecy;
      RecyclerView dataPickRecy = ViewBindings.findChildViewById(rootView, id);
      if (dataPickRecy == null) {
        break missingId;
      }

      id = R.id.dismiss_area;
      View dismissArea = ViewBindings.findChildViewById(rootView, id);
      if (dismissArea == null) {
        break missingId;
      }

      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.fl_form_date_sel;
      LinearLayout flFormDateSel = ViewBindings.findChildViewById(rootView, id);
      if (flFormDateSel == null) {
        break missingId;
      }

      id = R.id.form_books;
      TextView formBooks = ViewBindings.findChildViewById(rootView, id);
      if (formBooks == null) {
        break missingId;
      }

      id = R.id.form_books_arrow;
      JZImageView formBooksArrow = ViewBindings.findChildViewById(rootView, id);
      if (formBooksArrow == null) {
        break missingId;
      }

      id = R.id.form_date_range_del;
      ImageView formDateRangeDel = ViewBindings.findChildViewById(rootView, id);
      if (formDateRangeDel == null) {
        break missingId;
      }

      id = R.id.form_date_range_sel;
      LinearLayout formDateRangeSel = ViewBindings.findChildViewById(rootView, id);
      if (formDateRangeSel == null) {
        break missingId;
      }

      id = R.id.form_date_range_title;
      TextView formDateRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (formDateRangeTitle == null) {
        break missingId;
      }

      id = R.id.form_date_sel_pop;
      FormDateSelPop formDateSelPop = ViewBindings.findChildViewById(rootView, id);
      if (formDateSelPop == null) {
        break missingId;
      }

      id = R.id.form_div1;
      View formDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (formDiv1 == null) {
        break missingId;
      }

      id = R.id.form_img_type;
      JZImageView formImgType = ViewBindings.findChildViewById(rootView, id);
      if (formImgType == null) {
        break missingId;
      }

      id = R.id.form_list;
      RecyclerView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.form_members;
      TextView formMembers = ViewBindings.findChildViewById(rootView, id);
      if (formMembers == null) {
        break missingId;
      }

      id = R.id.form_members_arrow;
      JZImageView formMembersArrow = ViewBindings.findChildViewById(rootView, id);
      if (formMembersArrow == null) {
        break missingId;
      }

      id = R.id.form_type_all;
      LinearLayout formTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (formTypeAll == null) {
        break missingId;
      }

      id = R.id.form_type_all_desc;
      TextView formTypeAllDesc = ViewBindings.findChildViewById(rootView, id);
      if (formTypeAllDesc == null) {
        break missingId;
      }

      id = R.id.form_type_all_money;
      TextView formTypeAllMoney = ViewBindings.findChildViewById(rootView, id);
      if (formTypeAllMoney == null) {
        break missingId;
      }

      id = R.id.form_type_in;
      LinearLayout formTypeIn = ViewBindings.findChildViewById(rootView, id);
      if (formTypeIn == null) {
        break missingId;
      }

      id = R.id.form_type_in_desc;
      TextView formTypeInDesc = ViewBindings.findChildViewById(rootView, id);
      if (formTypeInDesc == null) {
        break missingId;
      }

      id = R.id.form_type_in_money;
      TextView formTypeInMoney = ViewBindings.findChildViewById(rootView, id);
      if (formTypeInMoney == null) {
        break missingId;
      }

      id = R.id.form_type_out;
      LinearLayout formTypeOut = ViewBindings.findChildViewById(rootView, id);
      if (formTypeOut == null) {
        break missingId;
      }

      id = R.id.form_type_out_desc;
      TextView formTypeOutDesc = ViewBindings.findChildViewById(rootView, id);
      if (formTypeOutDesc == null) {
        break missingId;
      }

      id = R.id.form_type_out_money;
      TextView formTypeOutMoney = ViewBindings.findChildViewById(rootView, id);
      if (formTypeOutMoney == null) {
        break missingId;
      }

      id = R.id.form_types;
      ConstraintLayout formTypes = ViewBindings.findChildViewById(rootView, id);
      if (formTypes == null) {
        break missingId;
      }

      id = R.id.ic_share;
      ImageView icShare = ViewBindings.findChildViewById(rootView, id);
      if (icShare == null) {
        break missingId;
      }

      id = R.id.indicator;
      RelativeLayout indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivChangeBg;
      JZImageView ivChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeBg == null) {
        break missingId;
      }

      id = R.id.iv_form_filter;
      JZImageView ivFormFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFormFilter == null) {
        break missingId;
      }

      id = R.id.iv_search;
      JZImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_form_exchange;
      RelativeLayout llFormExchange = ViewBindings.findChildViewById(rootView, id);
      if (llFormExchange == null) {
        break missingId;
      }

      id = R.id.ll_form_filter;
      LinearLayout llFormFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFormFilter == null) {
        break missingId;
      }

      // The root doubles as the rootView field. This cast sits between the checks, so a root that
      // is not a ConstraintLayout throws ClassCastException here even if sel_line or a later view
      // is also missing. The cast does not change id.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.sel_line;
      JZImageView selLine = ViewBindings.findChildViewById(rootView, id);
      if (selLine == null) {
        break missingId;
      }

      id = R.id.sel_pie;
      JZImageView selPie = ViewBindings.findChildViewById(rootView, id);
      if (selPie == null) {
        break missingId;
      }

      id = R.id.take_account;
      TextView takeAccount = ViewBindings.findChildViewById(rootView, id);
      if (takeAccount == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root is cast again for rootView_, which
      // gives the same object as rootView2.
      return new FragmentForms2Binding((ConstraintLayout) rootView, containerBookMember,
          dataPickRecy, dismissArea, emptyList, flFormDateSel, formBooks, formBooksArrow,
          formDateRangeDel, formDateRangeSel, formDateRangeTitle, formDateSelPop, formDiv1,
          formImgType, formList, formMembers, formMembersArrow, formTypeAll, formTypeAllDesc,
          formTypeAllMoney, formTypeIn, formTypeInDesc, formTypeInMoney, formTypeOut,
          formTypeOutDesc, formTypeOutMoney, formTypes, icShare, indicator, ivChangeBg,
          ivFormFilter, ivSearch, llFormExchange, llFormFilter, rootView2, selLine, selPie,
          takeAccount, title, titleContainer, toolbar);
    }
    // id still holds the value set just before the failing lookup. getResourceName turns it into
    // the package:type/entry form, so the message names the resource instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and propagates to whoever called bind or inflate. Any missing
    // view makes the whole bind fail, and no partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
