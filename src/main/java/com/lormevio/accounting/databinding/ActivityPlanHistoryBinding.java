/*
 * Binds the activity_plan_history layout's views to typed final fields, either after inflate
 * builds the layout or from an existing root passed to bind. bind checks six required child ids in
 * order and throws naming the first missing one, so a returned binding has no null fields.
 * container is not looked up; it is the root itself, the same object getRoot returns.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityPlanHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView antRecy;

  /**
   * Not a looked-up child: bind sets it to the root cast to RelativeLayout, so it and getRoot
   * share one object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout empty;

  /**
   * Only the base View type is required, so any view class carrying this id satisfies bind.
   */
  @NonNull
  public final View guideRecy;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final View line;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPlanHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView antRecy, @NonNull RelativeLayout container,
      @NonNull RelativeLayout empty, @NonNull View guideRecy, @NonNull ImageView ivEmpty,
      @NonNull View line, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.antRecy = antRecy;
    this.container = container;
    this.empty = empty;
    this.guideRecy = guideRecy;
    this.ivEmpty = ivEmpty;
    this.line = line;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach fixed to false and adds the root to parent afterwards only when
   * attachToParent is true, which then needs a non-null parent; otherwise parent only supplies
   * layout params.
   */
  @NonNull
  public static ActivityPlanHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so that on a null result the break leaves it naming the missing
    // view for the exception below.
    missingId: {
      id = R.id.antRecy;
      RecyclerView antRecy = ViewBindings.findChildViewById(rootView, id);
      if (antRecy == null) {
        break missingId;
      }

      // This cast runs after antRecy is checked, so a missing antRecy is reported before a wrong
      // root type would throw ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.empty;
      RelativeLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.guideRecy;
      View guideRecy = ViewBindings.findChildViewById(rootView, id);
      if (guideRecy == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityPlanHistoryBinding((RelativeLayout) rootView, antRecy, container, empty,
          guideRecy, ivEmpty, line, toolbar);
    }
    // Example: if ivEmpty is absent while antRecy, empty and guideRecy were found, id still holds
    // R.id.ivEmpty and the message ends in <package>:id/ivEmpty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
