/*
 * Gives typed access to the views of the fragment_forms_pie layout through the same three-step
 * path. inflate builds the tree, bind resolves each of the twenty-two required children in field
 * order, and the private constructor stores them in public final fields. getRoot hands back the
 * RelativeLayout at the top so a host can attach or return it. Fields are fixed once built, and a
 * missing or mistyped child makes bind throw rather than produce a partly filled binding.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.ui.LoadingProgress;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class FragmentFormsPieBinding implements ViewBinding {
  /**
   * bind casts the view it is given to RelativeLayout before storing it here, so the layout's root
   * must be that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnLineType;

  @NonNull
  public final TextView btnStatisticsMember;

  @NonNull
  public final TextView btnStatisticsType;

  @NonNull
  public final TextView emptyList;

  @NonNull
  public final ListView formList;

  /**
   * Declared as plain View, so any view class at form_list_bottom_div is accepted and this lookup
   * can only fail by being absent.
   */
  @NonNull
  public final View formListBottomDiv;

  @NonNull
  public final LinearLayout formPieHeader;

  @NonNull
  public final LoadingProgress formPieLoading;

  /**
   * A view class from the app's ui package; the layout must declare FormPieView (or a subclass) at
   * form_pie_view, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FormPieView formPieView;

  @NonNull
  public final TextView formTotal;

  @NonNull
  public final FrameLayout formTotalHeader;

  @NonNull
  public final TextView formTotalIn;

  @NonNull
  public final FrameLayout formTotalMemberHeader;

  @NonNull
  public final TextView formTotalOut;

  /**
   * Typed as the androidx ConstraintLayout, so the layout has to use that class at
   * form_total_type_header and at type_category_inner.
   */
  @NonNull
  public final ConstraintLayout formTotalTypeHeader;

  @NonNull
  public final TextView recordTypeIn;

  @NonNull
  public final TextView recordTypeOut;

  @NonNull
  public final TextView recordTypeTotal;

  @NonNull
  public final ImageView titleIndicator;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView totalMoneyDesc;

  @NonNull
  public final ConstraintLayout typeCategoryInner;

  /**
   * Called only from bind with twenty-three non-null arguments. Eleven of them are TextViews, so
   * the argument order in bind must follow this parameter list exactly; a swap would compile and
   * silently wire the wrong text.
   */
  private FragmentFormsPieBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnLineType,
      @NonNull TextView btnStatisticsMember, @NonNull TextView btnStatisticsType,
      @NonNull TextView emptyList, @NonNull ListView formList, @NonNull View formListBottomDiv,
      @NonNull LinearLayout formPieHeader, @NonNull LoadingProgress formPieLoading,
      @NonNull FormPieView formPieView, @NonNull TextView formTotal,
      @NonNull FrameLayout formTotalHeader, @NonNull TextView formTotalIn,
      @NonNull FrameLayout formTotalMemberHeader, @NonNull TextView formTotalOut,
      @NonNull ConstraintLayout formTotalTypeHeader, @NonNull TextView recordTypeIn,
      @NonNull TextView recordTypeOut, @NonNull TextView recordTypeTotal,
      @NonNull ImageView titleIndicator, @NonNull TextView totalMoney,
      @NonNull TextView totalMoneyDesc, @NonNull ConstraintLayout typeCategoryInner) {
    this.rootView = rootView;
    this.btnLineType = btnLineType;
    this.btnStatisticsMember = btnStatisticsMember;
    this.btnStatisticsType = btnStatisticsType;
    this.emptyList = emptyList;
    this.formList = formList;
    this.formListBottomDiv = formListBottomDiv;
    this.formPieHeader = formPieHeader;
    this.formPieLoading = formPieLoading;
    this.formPieView = formPieView;
    this.formTotal = formTotal;
    this.formTotalHeader = formTotalHeader;
    this.formTotalIn = formTotalIn;
    this.formTotalMemberHeader = formTotalMemberHeader;
    this.formTotalOut = formTotalOut;
    this.formTotalTypeHeader = formTotalTypeHeader;
    this.recordTypeIn = recordTypeIn;
    this.recordTypeOut = recordTypeOut;
    this.recordTypeTotal = recordTypeTotal;
    this.titleIndicator = titleIndicator;
    this.totalMoney = totalMoney;
    this.totalMoneyDesc = totalMoneyDesc;
    this.typeCategoryInner = typeCategoryInner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that bind received, which holds every view referenced by the fields.
    return rootView;
  }

  @NonNull
  public static FragmentFormsPieBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root has no container layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormsPieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false still lets the inflater build layout params for the root, and it
    // returns the inflated layout rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_forms_pie, parent, false);
    // When attaching is requested, the view is added here by hand, which requires parent to be
    // non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the result is the same whether the view sits in a parent
    // or not.
    return bind(root);
  }

  /**
   * Works on any RelativeLayout holding the twenty-two ids with matching view classes, not only on
   * a tree from inflate.
   */
  @NonNull
  public static FragmentFormsPieBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from any lookup skips the constructor and falls through to the error code with id
    // still naming the failed lookup. For example, if form_total_in is absent, the eleven lookups
    // from btn_line_type to form_total_header succeed, then id is set to R.id.form_total_in and
    // the null result triggers the break.
    missingId: {
      // Setting id before each lookup is what leaves it equal to the failing id when the block is
      // exited.
      id = R.id.btn_line_type;
      ImageView btnLineType = ViewBindings.findChildViewById(rootView, id);
      if (btnLineType == null) {
        break missingId;
      }

      id = R.id.btn_statistics_member;
      TextView btnStatisticsMember = ViewBindings.findChildViewById(rootView, id);
      if (btnStatisticsMember == null) {
        break missingId;
      }

      id = R.id.btn_statistics_type;
      TextView btnStatisticsType = ViewBindings.findChildViewById(rootView, id);
      if (btnStatisticsType == null) {
        break missingId;
      }

      // Ids such as empty_list, form_list and recordType_in also appear in the line-chart binding;
      // they do not clash because each lookup only searches below the rootView passed in.
      id = R.id.empty_list;
      TextView emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.form_list;
      ListView formList = ViewBindings.findChildViewById(rootView, id);
      if (formList == null) {
        break missingId;
      }

      id = R.id.form_list_bottom_div;
      View formListBottomDiv = ViewBindings.findChildViewById(rootView, id);
      if (formListBottomDiv == null) {
        break missingId;
      }

      id = R.id.form_pie_header;
      LinearLayout formPieHeader = ViewBindings.findChildViewById(rootView, id);
      if (formPieHeader == null) {
        break missingId;
      }

      id = R.id.form_pie_loading;
      LoadingProgress formPieLoading = ViewBindings.findChildViewById(rootView, id);
      if (formPieLoading == null) {
        break missingId;
      }

      id = R.id.form_pie_view;
      FormPieView formPieView = ViewBindings.findChildViewById(rootView, id);
      if (formPieView == null) {
        break missingId;
      }

      id = R.id.form_total;
      TextView formTotal = ViewBindings.findChildViewById(rootView, id);
      if (formTotal == null) {
        break missingId;
      }

      id = R.id.form_total_header;
      FrameLayout formTotalHeader = ViewBindings.findChildViewById(rootView, id);
      if (formTotalHeader == null) {
        break missingId;
      }

      id = R.id.form_total_in;
      TextView formTotalIn = ViewBindings.findChildViewById(rootView, id);
      if (formTotalIn == null) {
        break missingId;
      }

      id = R.id.form_total_member_header;
      FrameLayout formTotalMemberHeader = ViewBindings.findChildViewById(rootView, id);
      if (formTotalMemberHeader == null) {
        break missingId;
      }

      id = R.id.form_total_out;
      TextView formTotalOut = ViewBindings.findChildViewById(rootView, id);
      if (formTotalOut == null) {
        break missingId;
      }

      id = R.id.form_total_type_header;
      ConstraintLayout formTotalTypeHeader = ViewBindings.findChildViewById(rootView, id);
      if (formTotalTypeHeader == null) {
        break missingId;
      }

      id = R.id.recordType_in;
      TextView recordTypeIn = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeIn == null) {
        break missingId;
      }

      id = R.id.recordType_out;
      TextView recordTypeOut = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeOut == null) {
        break missingId;
      }

      id = R.id.recordType_total;
      TextView recordTypeTotal = ViewBindings.findChildViewById(rootView, id);
      if (recordTypeTotal == null) {
        break missingId;
      }

      id = R.id.title_indicator;
      ImageView titleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (titleIndicator == null) {
        break missingId;
      }

      id = R.id.total_money;
      TextView totalMoney = ViewBindings.findChildViewById(rootView, id);
      if (totalMoney == null) {
        break missingId;
      }

      id = R.id.total_money_desc;
      TextView totalMoneyDesc = ViewBindings.findChildViewById(rootView, id);
      if (totalMoneyDesc == null) {
        break missingId;
      }

      id = R.id.type_category_inner;
      ConstraintLayout typeCategoryInner = ViewBindings.findChildViewById(rootView, id);
      if (typeCategoryInner == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only at this point, so a root of another type fails
      // with ClassCastException even though every child was found.
      return new FragmentFormsPieBinding((RelativeLayout) rootView, btnLineType,
          btnStatisticsMember, btnStatisticsType, emptyList, formList, formListBottomDiv,
          formPieHeader, formPieLoading, formPieView, formTotal, formTotalHeader, formTotalIn,
          formTotalMemberHeader, formTotalOut, formTotalTypeHeader, recordTypeIn, recordTypeOut,
          recordTypeTotal, titleIndicator, totalMoney, totalMoneyDesc, typeCategoryInner);
    }
    // The numeric id is turned into its full resource name so the message shows the id as written
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
