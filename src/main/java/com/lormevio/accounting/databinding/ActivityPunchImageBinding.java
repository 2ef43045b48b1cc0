/*
 * Binds the activity_punch_image layout, a RelativeLayout root with one required ImageView,
 * ivPunch. inflate builds the layout and hands its root to bind, which throws a
 * NullPointerException naming iv_punch if that child is absent.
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

public final class ActivityPunchImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPunch;

  private ActivityPunchImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPunch) {
    this.rootView = rootView;
    this.ivPunch = ivPunch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPunchImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent only when attachToParent is true,
   * which then needs a non-null parent.
   */
  @NonNull
  public static ActivityPunchImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_punch_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPunchImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_punch;
      ImageView ivPunch = ViewBindings.findChildViewById(rootView, id);
      if (ivPunch == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after ivPunch is found, so a wrong root type shows
      // up here as a ClassCastException.
      return new ActivityPunchImageBinding((RelativeLayout) rootView, ivPunch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
