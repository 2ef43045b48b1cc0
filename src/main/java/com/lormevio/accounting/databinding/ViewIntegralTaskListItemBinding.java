/*
 * Binds the task list row layout to typed fields: two integral text views, a status image, a
 * subtitle and a title. Both inflate overloads inflate the row without attaching it through the
 * inflater and pass the tree to bind. bind looks up the five children in a fixed order and either
 * builds the binding or throws, naming the first missing id. The root must be a ConstraintLayout,
 * since bind casts it without a check.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewIntegralTaskListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView taskIntegral;

  @NonNull
  public final TextView taskIntegralDesc;

  @NonNull
  public final ImageView taskStatus;

  @NonNull
  public final TextView taskSubTitle;

  @NonNull
  public final TextView taskTitle;

  private ViewIntegralTaskListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView taskIntegral, @NonNull TextView taskIntegralDesc,
      @NonNull ImageView taskStatus, @NonNull TextView taskSubTitle, @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.taskIntegral = taskIntegral;
    this.taskIntegralDesc = taskIntegralDesc;
    this.taskStatus = taskStatus;
    this.taskSubTitle = taskSubTitle;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntegralTaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntegralTaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call never attaches; with attachToParent true the row is added to parent
    // afterwards, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_integral_task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntegralTaskListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in declaration order, and the first null breaks out with id still set to that
    // view, so only one missing view is reported per call even if several are absent.
    missingId: {
      id = R.id.task_integral;
      TextView taskIntegral = ViewBindings.findChildViewById(rootView, id);
      if (taskIntegral == null) {
        break missingId;
      }

      id = R.id.task_integral_desc;
      TextView taskIntegralDesc = ViewBindings.findChildViewById(rootView, id);
      if (taskIntegralDesc == null) {
        break missingId;
      }

      id = R.id.task_status;
      ImageView taskStatus = ViewBindings.findChildViewById(rootView, id);
      if (taskStatus == null) {
        break missingId;
      }

      id = R.id.task_sub_title;
      TextView taskSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskSubTitle == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      return new ViewIntegralTaskListItemBinding((ConstraintLayout) rootView, taskIntegral,
          taskIntegralDesc, taskStatus, taskSubTitle, taskTitle);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/task_title when the title lookup is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
