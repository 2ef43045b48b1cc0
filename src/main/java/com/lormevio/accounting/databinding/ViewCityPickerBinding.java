/*
 * Exposes the view_city_picker layout as typed fields: a ConstraintLayout holding two WheelView
 * pickers, cancel and ok text views, a title, a center view and two divider views. The inflate
 * overloads build the layout and pass its root to bind, which collects all eight children by id
 * and stops at the first one that is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.WheelView;

public final class ViewCityPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor and is non-null, since bind returns an
   * instance only when every lookup found a view.
   */
  @NonNull
  public final WheelView location1;

  @NonNull
  public final WheelView location2;

  @NonNull
  public final TextView locationCancel;

  /**
   * Typed as plain View, so location_center may be any view class.
   */
  @NonNull
  public final View locationCenter;

  @NonNull
  public final TextView locationOk;

  @NonNull
  public final View locationPickDiv1;

  @NonNull
  public final View locationPickDiv2;

  @NonNull
  public final TextView locationTitle;

  private ViewCityPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView location1, @NonNull WheelView location2, @NonNull TextView locationCancel,
      @NonNull View locationCenter, @NonNull TextView locationOk, @NonNull View locationPickDiv1,
      @NonNull View locationPickDiv2, @NonNull TextView locationTitle) {
    this.rootView = rootView;
    this.location1 = location1;
    this.location2 = location2;
    this.locationCancel = locationCancel;
    this.locationCenter = locationCenter;
    this.locationOk = locationOk;
    this.locationPickDiv1 = locationPickDiv1;
    this.locationPickDiv2 = locationPickDiv2;
    this.locationTitle = locationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The addView below does that, and it requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_city_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCityPickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters only for which id is reported. With location_1 and location_2 present but
    // location_cancel absent, id is R.id.location_cancel at the break, and the five later lookups
    // are skipped.
    missingId: {
      id = R.id.location_1;
      // findChildViewById infers its return type from the variable, so a view with this id that is
      // not a WheelView raises ClassCastException here.
      WheelView location1 = ViewBindings.findChildViewById(rootView, id);
      if (location1 == null) {
        break missingId;
      }

      id = R.id.location_2;
      WheelView location2 = ViewBindings.findChildViewById(rootView, id);
      if (location2 == null) {
        break missingId;
      }

      id = R.id.location_cancel;
      TextView locationCancel = ViewBindings.findChildViewById(rootView, id);
      if (locationCancel == null) {
        break missingId;
      }

      id = R.id.location_center;
      View locationCenter = ViewBindings.findChildViewById(rootView, id);
      if (locationCenter == null) {
        break missingId;
      }

      id = R.id.location_ok;
      TextView locationOk = ViewBindings.findChildViewById(rootView, id);
      if (locationOk == null) {
        break missingId;
      }

      id = R.id.location_pick_div1;
      View locationPickDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (locationPickDiv1 == null) {
        break missingId;
      }

      id = R.id.location_pick_div2;
      View locationPickDiv2 = ViewBindings.findChildViewById(rootView, id);
      if (locationPickDiv2 == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      // Cast to ConstraintLayout, so bind accepts only a tree whose root has that type.
      return new ViewCityPickerBinding((ConstraintLayout) rootView, location1, location2,
          locationCancel, locationCenter, locationOk, locationPickDiv1, locationPickDiv2,
          locationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
