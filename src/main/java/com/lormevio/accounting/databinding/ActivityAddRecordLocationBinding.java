/*
 * Binds the activity_add_record_location layout, whose root must be a SoftInputLinearLayout, to
 * four typed fields: an input container with its text field, a list and a toolbar. Inflation flows
 * through the two inflate methods into bind, which looks each view up once and fails on the first
 * absent id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityAddRecordLocationBinding implements ViewBinding {
  /**
   * Root returned by getRoot; the four child fields are all found beneath it.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final EditText locationInput;

  @NonNull
  public final RecyclerView locationList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances only come from bind, after all four lookups have succeeded.
   */
  private ActivityAddRecordLocationBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull LinearLayout inputContainer, @NonNull EditText locationInput,
      @NonNull RecyclerView locationList, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.inputContainer = inputContainer;
    this.locationInput = locationInput;
    this.locationList = locationList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddRecordLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddRecordLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; when requested, addView below does the attaching, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_record_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddRecordLocationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported.
    int id;
    // On break, id still holds the failing id; e.g. if input_container and location_input resolve
    // but location_list does not, the message names location_list and toolbar is never searched.
    missingId: {
      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.location_input;
      EditText locationInput = ViewBindings.findChildViewById(rootView, id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.location_list;
      RecyclerView locationList = ViewBindings.findChildViewById(rootView, id);
      if (locationList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the layout's root is not a
      // SoftInputLinearLayout.
      return new ActivityAddRecordLocationBinding((SoftInputLinearLayout) rootView, inputContainer,
          locationInput, locationList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
