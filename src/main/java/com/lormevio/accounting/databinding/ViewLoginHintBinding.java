/*
 * Binds the view_login_hint layout, a LinearLayout holding three text views and one image, into
 * final fields. Either inflate overload builds the tree and passes its root to bind. bind looks up
 * btn_login, close, hint_msg and image in that order and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewLoginHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView hintMsg;

  @NonNull
  public final ImageView image;

  private ViewLoginHintBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLogin,
      @NonNull TextView close, @NonNull TextView hintMsg, @NonNull ImageView image) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.close = close;
    this.hintMsg = hintMsg;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoginHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the returned root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoginHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_login_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoginHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is searched for under rootView; the first missing one breaks out of the block with
      // id still holding it, so the error names that view alone.
      id = R.id.btn_login;
      TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hint_msg;
      TextView hintMsg = ViewBindings.findChildViewById(rootView, id);
      if (hintMsg == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root is cast to LinearLayout, so a root of
      // another type throws ClassCastException.
      return new ViewLoginHintBinding((LinearLayout) rootView, btnLogin, close, hintMsg, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
