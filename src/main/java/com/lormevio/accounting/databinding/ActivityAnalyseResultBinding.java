/*
 * Binds the activity_analyse_result layout, whose root is a ConstraintLayout. inflate builds the
 * view tree and passes the root to bind. bind finds ten child views in a fixed order and wraps
 * them with the root in a holder of final fields. The root is stored twice, privately for getRoot
 * and in the public rootView field, and both refer to the same object. If a child is missing, bind
 * throws an exception naming its id instead of returning a partial holder.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.jz.base_api.RoundCornerTextView;

public final class ActivityAnalyseResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * Not found by lookup: bind fills it with the passed root cast to ConstraintLayout, so it is the
   * object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView share;

  /**
   * Typed as a plain View, so only View-level calls such as setting a click listener work on it
   * without a cast.
   */
  @NonNull
  public final View step1Click;

  @NonNull
  public final RoundCornerTextView step1Num;

  @NonNull
  public final RoundCornerTextView step1Text;

  @NonNull
  public final View step2Click;

  @NonNull
  public final RoundCornerTextView step2Num;

  @NonNull
  public final RoundCornerTextView step2Text;

  @NonNull
  public final JZImageView stepArrow1;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAnalyseResultBinding(@NonNull ConstraintLayout rootView_,
      @NonNull FrameLayout fragmentContainer, @NonNull ConstraintLayout rootView,
      @NonNull TextView share, @NonNull View step1Click, @NonNull RoundCornerTextView step1Num,
      @NonNull RoundCornerTextView step1Text, @NonNull View step2Click,
      @NonNull RoundCornerTextView step2Num, @NonNull RoundCornerTextView step2Text,
      @NonNull JZImageView stepArrow1, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.fragmentContainer = fragmentContainer;
    this.rootView = rootView;
    this.share = share;
    this.step1Click = step1Click;
    this.step1Num = step1Num;
    this.step1Text = step1Text;
    this.step2Click = step2Click;
    this.step2Num = step2Num;
    this.step2Text = step2Text;
    this.stepArrow1 = stepArrow1;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnalyseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching the view. Attaching, when asked for,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_analyse_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyseResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out here with id set to that lookup's resource id, so the exception
    // names the first missing view in this order. Example: if share is found but step1_click is
    // not, id equals R.id.step1_click, the lookups after it never run, and the message ends in
    // id/step1_click.
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // This cast runs only after fragment_container is found. A root of another type therefore
      // fails here with ClassCastException, not with the missing-view exception.
      ConstraintLayout rootViewLayout = (ConstraintLayout) rootView;

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.step1_click;
      View step1Click = ViewBindings.findChildViewById(rootView, id);
      if (step1Click == null) {
        break missingId;
      }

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

      id = R.id.step2_click;
      View step2Click = ViewBindings.findChildViewById(rootView, id);
      if (step2Click == null) {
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

      // The same root goes in twice: cast as the private root and as rootViewLayout for the public
      // rootView field.
      return new ActivityAnalyseResultBinding((ConstraintLayout) rootView, fragmentContainer,
          rootViewLayout, share, step1Click, step1Num, step1Text, step2Click, step2Num, step2Text,
          stepArrow1, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
