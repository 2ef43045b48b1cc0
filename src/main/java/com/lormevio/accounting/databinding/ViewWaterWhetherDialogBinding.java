/*
 * Binds the view_water_whether_dialog layout, a RelativeLayout root, to its one ImageView,
 * wateringPicture. The inflate overloads inflate the layout and route the root through bind. bind
 * confirms the child exists before constructing the binding, so wateringPicture is never null in a
 * constructed instance.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewWaterWhetherDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView wateringPicture;

  private ViewWaterWhetherDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView wateringPicture) {
    this.rootView = rootView;
    this.wateringPicture = wateringPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWaterWhetherDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWaterWhetherDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. A non-null parent is required
    // if attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_water_whether_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWaterWhetherDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.watering_picture;
      // Yields null when no descendant of rootView has watering_picture, which sends control to
      // the exception below.
      ImageView wateringPicture = ViewBindings.findChildViewById(rootView, id);
      if (wateringPicture == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another type throws ClassCastException.
      return new ViewWaterWhetherDialogBinding((RelativeLayout) rootView, wateringPicture);
    }
    // With one lookup, id can only be R.id.watering_picture here, and its resource name completes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
