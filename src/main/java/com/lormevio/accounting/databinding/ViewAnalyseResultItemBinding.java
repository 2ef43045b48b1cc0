/*
 * Wraps one inflated result-item layout and exposes sixteen of its child views as typed final
 * fields, so callers reach them without repeated lookups. Creation runs one way: either inflate
 * overload loads R.layout.view_analyse_result_item and hands the new root to bind. bind finds
 * every required child by id and passes them all to the private constructor. bind fails fast with
 * a NullPointerException naming the first id it cannot find, so a returned binding always has
 * every field set. Nothing is reassigned after construction; the class only holds references, and
 * the views keep their own state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.AnalyseCompareProgressView;
import com.lormevio.accounting.ui.AnalyseDetailDividerView;
import com.lormevio.accounting.ui.AnalyseTypeProgressView;
import com.lormevio.accounting.ui.JZImageView;
import com.jz.base_api.RoundCornerTextView;

/**
 * Implementing ViewBinding lets generic code obtain the root through getRoot; the child fields are
 * public and final, so callers read them directly but cannot swap them.
 */
public final class ViewAnalyseResultItemBinding implements ViewBinding {
  /**
   * This is the top view of the layout; bind casts the view it receives to LinearLayout, so it is
   * the same object the caller passed in.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView analyseBiyaoPgHint;

  @NonNull
  public final TextView analysePercentHint;

  @NonNull
  public final AnalyseDetailDividerView bgBigDotDivider;

  @NonNull
  public final ImageView compareArrow;

  @NonNull
  public final AnalyseCompareProgressView comparePercentProgress;

  @NonNull
  public final TextView compareToSameAge;

  @NonNull
  public final TextView compareToSameLoc;

  @NonNull
  public final TextView compareToSameSex;

  @NonNull
  public final JZImageView expandArrow;

  @NonNull
  public final TextView percentDesc;

  @NonNull
  public final RoundCornerTextView percentLevel;

  @NonNull
  public final TextView percentVal;

  @NonNull
  public final TextView suggestMessage;

  @NonNull
  public final FrameLayout typeItemDetailContainer;

  @NonNull
  public final LinearLayout typeItemHeaderContainer;

  @NonNull
  public final AnalyseTypeProgressView typePercentProgress;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate, which
   * has already checked that every argument was found.
   */
  private ViewAnalyseResultItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView analyseBiyaoPgHint, @NonNull TextView analysePercentHint,
      @NonNull AnalyseDetailDividerView bgBigDotDivider, @NonNull ImageView compareArrow,
      @NonNull AnalyseCompareProgressView comparePercentProgress,
      @NonNull TextView compareToSameAge, @NonNull TextView compareToSameLoc,
      @NonNull TextView compareToSameSex, @NonNull JZImageView expandArrow,
      @NonNull TextView percentDesc, @NonNull RoundCornerTextView percentLevel,
      @NonNull TextView percentVal, @NonNull TextView suggestMessage,
      @NonNull FrameLayout typeItemDetailContainer, @NonNull LinearLayout typeItemHeaderContainer,
      @NonNull AnalyseTypeProgressView typePercentProgress) {
    this.rootView = rootView;
    this.analyseBiyaoPgHint = analyseBiyaoPgHint;
    this.analysePercentHint = analysePercentHint;
    this.bgBigDotDivider = bgBigDotDivider;
    this.compareArrow = compareArrow;
    this.comparePercentProgress = comparePercentProgress;
    this.compareToSameAge = compareToSameAge;
    this.compareToSameLoc = compareToSameLoc;
    this.compareToSameSex = compareToSameSex;
    this.expandArrow = expandArrow;
    this.percentDesc = percentDesc;
    this.percentLevel = percentLevel;
    this.percentVal = percentVal;
    this.suggestMessage = suggestMessage;
    this.typeItemDetailContainer = typeItemDetailContainer;
    this.typeItemHeaderContainer = typeItemHeaderContainer;
    this.typePercentProgress = typePercentProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static ViewAnalyseResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnalyseResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the item's own root rather than
    // the parent; passing parent still lets the inflater build layout params that match the
    // parent's type.
    View root = inflater.inflate(R.layout.view_analyse_result_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; the view is attached before its children are bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnalyseResultItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup and breaks out on null, so after a break id still holds
    // the id that failed, and the code after the block reports it. findChildViewById searches only
    // the children of rootView, not rootView itself.
    missingId: {
      id = R.id.analyse_biyao_pg_hint;
      TextView analyseBiyaoPgHint = ViewBindings.findChildViewById(rootView, id);
      if (analyseBiyaoPgHint == null) {
        break missingId;
      }

      id = R.id.analyse_percent_hint;
      TextView analysePercentHint = ViewBindings.findChildViewById(rootView, id);
      if (analysePercentHint == null) {
        break missingId;
      }

      id = R.id.bg_big_dot_divider;
      AnalyseDetailDividerView bgBigDotDivider = ViewBindings.findChildViewById(rootView, id);
      if (bgBigDotDivider == null) {
        break missingId;
      }

      id = R.id.compare_arrow;
      ImageView compareArrow = ViewBindings.findChildViewById(rootView, id);
      if (compareArrow == null) {
        break missingId;
      }

      id = R.id.compare_percent_progress;
      AnalyseCompareProgressView comparePercentProgress = ViewBindings.findChildViewById(rootView, id);
      if (comparePercentProgress == null) {
        break missingId;
      }

      id = R.id.compare_to_same_age;
      TextView compareToSameAge = ViewBindings.findChildViewById(rootView, id);
      if (compareToSameAge == null) {
        break missingId;
      }

      id = R.id.compare_to_same_loc;
      TextView compareToSameLoc = ViewBindings.findChildViewById(rootView, id);
      if (compareToSameLoc == null) {
        break missingId;
      }

      id = R.id.compare_to_same_sex;
      TextView compareToSameSex = ViewBindings.findChildViewById(rootView, id);
      if (compareToSameSex == null) {
        break missingId;
      }

      id = R.id.expand_arrow;
      JZImageView expandArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandArrow == null) {
        break missingId;
      }

      id = R.id.percent_desc;
      TextView percentDesc = ViewBindings.findChildViewById(rootView, id);
      if (percentDesc == null) {
        break missingId;
      }

      id = R.id.percent_level;
      RoundCornerTextView percentLevel = ViewBindings.findChildViewById(rootView, id);
      if (percentLevel == null) {
        break missingId;
      }

      id = R.id.percent_val;
      TextView percentVal = ViewBindings.findChildViewById(rootView, id);
      if (percentVal == null) {
        break missingId;
      }

      id = R.id.suggest_message;
      TextView suggestMessage = ViewBindings.findChildViewById(rootView, id);
      if (suggestMessage == null) {
        break missingId;
      }

      id = R.id.type_item_detail_container;
      FrameLayout typeItemDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeItemDetailContainer == null) {
        break missingId;
      }

      id = R.id.type_item_header_container;
      LinearLayout typeItemHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeItemHeaderContainer == null) {
        break missingId;
      }

      id = R.id.type_percent_progress;
      AnalyseTypeProgressView typePercentProgress = ViewBindings.findChildViewById(rootView, id);
      if (typePercentProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here, after all sixteen lookups have succeeded.
      return new ViewAnalyseResultItemBinding((LinearLayout) rootView, analyseBiyaoPgHint,
          analysePercentHint, bgBigDotDivider, compareArrow, comparePercentProgress,
          compareToSameAge, compareToSameLoc, compareToSameSex, expandArrow, percentDesc,
          percentLevel, percentVal, suggestMessage, typeItemDetailContainer,
          typeItemHeaderContainer, typePercentProgress);
    }
    // Reached only through a break. For example, if compare_arrow is absent, the first four
    // lookups pass, id equals R.id.compare_arrow, and the message ends with the resource name in
    // package:type/entry form, ending in :id/compare_arrow. The local String may share the label's
    // name because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
