/*
 * Binds the fragment_push_message layout, whose root is a RelativeLayout, to typed references for
 * an ImageView, a nested RelativeLayout and a RecyclerView. inflate builds the tree and hands the
 * root to bind. bind checks the three ids in the order image, message_list_none, rv_push_message
 * and constructs the binding only if all are present; otherwise it throws, naming the first
 * missing one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class FragmentPushMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout messageListNone;

  @NonNull
  public final RecyclerView rvPushMessage;

  private FragmentPushMessageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout messageListNone, @NonNull RecyclerView rvPushMessage) {
    this.rootView = rootView;
    this.image = image;
    this.messageListNone = messageListNone;
    this.rvPushMessage = rvPushMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the outer RelativeLayout. messageListNone is a different RelativeLayout found
    // beneath it, because the lookup skips the root itself.
    return rootView;
  }

  @NonNull
  public static FragmentPushMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPushMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, a given parent still sets the root's layout params, but the root
    // stays detached.
    View root = inflater.inflate(R.layout.fragment_push_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPushMessageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message_list_none;
      RelativeLayout messageListNone = ViewBindings.findChildViewById(rootView, id);
      if (messageListNone == null) {
        break missingId;
      }

      id = R.id.rv_push_message;
      RecyclerView rvPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (rvPushMessage == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException at this cast.
      return new FragmentPushMessageBinding((RelativeLayout) rootView, image, messageListNone,
          rvPushMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
