/*
 * Binds the views of the activity_analyse_bill_progress layout, whose root is a ConstraintLayout,
 * into final fields. inflate inflates the layout and hands it to bind. bind casts the root, then
 * looks up eight child views by ID in order. It throws a NullPointerException that names the first
 * ID it cannot find. Two fields, rootView_ and rootView, both end up pointing at the same root
 * object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.jz.base_api.RoundCornerTextView;

public final class ActivityAnalyseBillProgressBinding implements ViewBinding {
  /**
   * Backs getRoot. bind passes the same ConstraintLayout here as it does to rootView, so the two
   * fields are always the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Public handle to the root layout, kept beside rootView_ so that callers can use the name
   * rootView directly; it needs no lookup because it is the root itself.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundCornerTextView step1Num;

  @NonNull
  public final RoundCornerTextView step1Text;

  @NonNull
  public final RoundCornerTextView step2Num;

  @NonNull
  public final RoundCornerTextView step2Text;

  @NonNull
  public final JZImageView stepArrow1;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalProgress;

  @NonNull
  public final RecyclerView typePercentList;

  private ActivityAnalyseBillProgressBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ConstraintLayout rootView, @NonNull RoundCornerTextView step1Num,
      @NonNull RoundCornerTextView step1Text, @NonNull RoundCornerTextView step2Num,
      @NonNull RoundCornerTextView step2Text, @NonNull JZImageView stepArrow1,
      @NonNull Toolbar toolbar, @NonNull TextView totalProgress,
      @NonNull RecyclerView typePercentList) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.step1Num = step1Num;
    this.step1Text = step1Text;
    this.step2Num = step2Num;
    this.step2Text = step2Text;
    this.stepArrow1 = stepArrow1;
    this.toolbar = toolbar;
    this.totalProgress = totalProgress;
    this.typePercentList = typePercentList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnalyseBillProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseBillProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never lets the inflater attach. The
    // optional addView below then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_analyse_bill_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseBillProgressBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any ID lookup, so a root that is not a ConstraintLayout fails at once
      // with a ClassCastException rather than with the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // Setting id before each lookup leaves the failing ID in place when the block breaks. If
      // only total_progress were absent, the error would name total_progress, and
      // type_percent_list would not be checked.
      id = R.id.step1_num;
      RoundCornerTextView step1Num = ViewBindings.findChildViewById(rootView, id);
      if (step1Num == null) {
        break missingId;
      }

      id = R.id.step1_text;
      RoundCornerTextView step1Text = ViewBindings.findChildViewById(rootView, id);
      if (step1Text == null) {
        break missingId;
      }

      id = R.id.step2_num;
      RoundCornerTextView step2Num = ViewBindings.findChildViewById(rootView, id);
      if (step2Num == null) {
        break missingId;
      }

      id = R.id.step2_text;
      RoundCornerTextView step2Text = ViewBindings.findChildViewById(rootView, id);
      if (step2Text == null) {
        break missingId;
      }

      id = R.id.step_arrow1;
      JZImageView stepArrow1 = ViewBindings.findChildViewById(rootView, id);
      if (stepArrow1 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_progress;
      TextView totalProgress = ViewBindings.findChildViewById(rootView, id);
      if (totalProgress == null) {
        break missingId;
      }

      id = R.id.type_percent_list;
      RecyclerView typePercentList = ViewBindings.findChildViewById(rootView, id);
      if (typePercentList == null) {
        break missingId;
      }

      // Both the fresh cast and rootLayout refer to the one root, giving rootView_ and rootView
      // the same value.
      return new ActivityAnalyseBillProgressBinding((ConstraintLayout) rootView, rootLayout,
          step1Num, step1Text, step2Num, step2Text, stepArrow1, toolbar, totalProgress,
          typePercentList);
    }
    // Runs only after a break; it converts the failing numeric ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
