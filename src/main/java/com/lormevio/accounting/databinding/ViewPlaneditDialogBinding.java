/*
 * Binds the view_planedit_dialog layout, exposing its btn_positive TextView and its EditText under
 * a RelativeLayout root. inflate creates the views, and bind resolves both children by id,
 * throwing a NullPointerException that names the first absent one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewPlaneditDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnPositive;

  /**
   * Declared as EditText, so the view found under R.id.edit must be an EditText or a subclass of
   * it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText edit;

  private ViewPlaneditDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnPositive, @NonNull EditText edit) {
    this.rootView = rootView;
    this.btnPositive = btnPositive;
    this.edit = edit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaneditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlaneditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params be taken from parent without the
    // inflater adding the view.
    View root = inflater.inflate(R.layout.view_planedit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlaneditDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // btn_positive is searched first, so if both ids are missing the message names btn_positive
    // and edit is never looked up.
    missingId: {
      id = R.id.btn_positive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      return new ViewPlaneditDialogBinding((RelativeLayout) rootView, btnPositive, edit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
