/*
 * Binds the views of the activity_alarm_clock_setup layout, whose root is a SoftInputLinearLayout,
 * to typed final fields. The inflate methods create the layout and pass it to bind, which looks up
 * ten children by id in a fixed order, then the toolbar. The root itself is kept twice: in the
 * private rootView_ returned by getRoot, and in the public rootView field. The first missing id
 * ends the lookups with a NullPointerException naming that id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAlarmClockSetupBinding implements ViewBinding {
  /**
   * getRoot returns this field. The trailing underscore keeps it apart from the public rootView
   * field, which holds the same object.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final TextView remindCycle;

  @NonNull
  public final RelativeLayout remindCycleGroup;

  @NonNull
  public final JZImageView remindDelete;

  @NonNull
  public final ClearEditText remindMemo;

  @NonNull
  public final ClearEditText remindName;

  @NonNull
  public final TextView remindNextTime;

  @NonNull
  public final RelativeLayout remindNextTimeGroup;

  @NonNull
  public final TextView remindOk;

  @NonNull
  public final TextView remindTime;

  @NonNull
  public final RelativeLayout remindTimeGroup;

  /**
   * Set to the same SoftInputLinearLayout as rootView_, so rootView and getRoot() are
   * interchangeable.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The first parameter fills the private rootView_ and the parameter before toolbar fills the
   * public rootView. bind passes the same object for both, so swapping them changes nothing at run
   * time.
   */
  private ActivityAlarmClockSetupBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull TextView remindCycle, @NonNull RelativeLayout remindCycleGroup,
      @NonNull JZImageView remindDelete, @NonNull ClearEditText remindMemo,
      @NonNull ClearEditText remindName, @NonNull TextView remindNextTime,
      @NonNull RelativeLayout remindNextTimeGroup, @NonNull TextView remindOk,
      @NonNull TextView remindTime, @NonNull RelativeLayout remindTimeGroup,
      @NonNull SoftInputLinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.remindCycle = remindCycle;
    this.remindCycleGroup = remindCycleGroup;
    this.remindDelete = remindDelete;
    this.remindMemo = remindMemo;
    this.remindName = remindName;
    this.remindNextTime = remindNextTime;
    this.remindNextTimeGroup = remindNextTimeGroup;
    this.remindOk = remindOk;
    this.remindTime = remindTime;
    this.remindTimeGroup = remindTimeGroup;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAlarmClockSetupBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that the caller must attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmClockSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_alarm_clock_setup, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with a null parent this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmClockSetupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id set to the id that was not found, which skips the
    // constructor call and reaches the error path.
    missingId: {
      id = R.id.remind_cycle;
      TextView remindCycle = ViewBindings.findChildViewById(rootView, id);
      if (remindCycle == null) {
        break missingId;
      }

      id = R.id.remind_cycle_group;
      RelativeLayout remindCycleGroup = ViewBindings.findChildViewById(rootView, id);
      if (remindCycleGroup == null) {
        break missingId;
      }

      id = R.id.remind_delete;
      JZImageView remindDelete = ViewBindings.findChildViewById(rootView, id);
      if (remindDelete == null) {
        break missingId;
      }

      id = R.id.remind_memo;
      ClearEditText remindMemo = ViewBindings.findChildViewById(rootView, id);
      if (remindMemo == null) {
        break missingId;
      }

      id = R.id.remind_name;
      ClearEditText remindName = ViewBindings.findChildViewById(rootView, id);
      if (remindName == null) {
        break missingId;
      }

      id = R.id.remind_next_time;
      TextView remindNextTime = ViewBindings.findChildViewById(rootView, id);
      if (remindNextTime == null) {
        break missingId;
      }

      id = R.id.remind_next_time_group;
      RelativeLayout remindNextTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (remindNextTimeGroup == null) {
        break missingId;
      }

      id = R.id.remind_ok;
      TextView remindOk = ViewBindings.findChildViewById(rootView, id);
      if (remindOk == null) {
        break missingId;
      }

      id = R.id.remind_time;
      TextView remindTime = ViewBindings.findChildViewById(rootView, id);
      if (remindTime == null) {
        break missingId;
      }

      id = R.id.remind_time_group;
      RelativeLayout remindTimeGroup = ViewBindings.findChildViewById(rootView, id);
      if (remindTimeGroup == null) {
        break missingId;
      }

      // Takes the root itself instead of searching for a child, so there is no null check here. A
      // root of another type throws ClassCastException before the toolbar is looked up.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This cast and the local rootView_ are the same object; the two become the private
      // rootView_ and the public rootView fields.
      return new ActivityAlarmClockSetupBinding((SoftInputLinearLayout) rootView, remindCycle,
          remindCycleGroup, remindDelete, remindMemo, remindName, remindNextTime,
          remindNextTimeGroup, remindOk, remindTime, remindTimeGroup, rootView_, toolbar);
    }
    // Resource name of the first missing view in lookup order, for example
    // "com.lormevio.accounting:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. For example, if remind_cycle is absent, no later
    // id, including toolbar, is checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
