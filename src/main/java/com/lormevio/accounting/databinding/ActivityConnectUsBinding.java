/*
 * Holds typed references to the root of the activity_connect_us layout and to its four required
 * child views, so callers can reach them without repeated id lookups. The inflate methods inflate
 * the layout, add it to the parent only when asked, and then hand the result to bind. bind can
 * also be called directly on an existing view tree. It finds each child by id, in a fixed order,
 * and either builds the holder or throws with the name of the first id it could not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityConnectUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final JZImageView debugMsg;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  private ActivityConnectUsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout container, @NonNull JZImageView debugMsg, @NonNull Toolbar toolbar,
      @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.container = container;
    this.debugMsg = debugMsg;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root, which bind needs.
    // When asked, the root is attached on the next lines instead.
    View root = inflater.inflate(R.layout.activity_connect_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectUsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.debug_msg;
      JZImageView debugMsg = ViewBindings.findChildViewById(rootView, id);
      if (debugMsg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_line;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityConnectUsBinding((RelativeLayout) rootView, container, debugMsg, toolbar,
          toolbarLine);
    }
    // id keeps the value set just before the break. For example, if container is found but
    // debug_msg is not, the message names R.id.debug_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
