/*
 * Binds the empty-state layout, R.layout.layout_no_content, whose LinearLayout root contains an
 * image, a RelativeLayout and a text view. bind looks up each one under the root by id and returns
 * a binding only when all three exist. Otherwise it throws a NullPointerException naming the first
 * one not found.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutNoContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Must be a RelativeLayout in the layout, because the lookup result is cast on assignment in
   * bind.
   */
  @NonNull
  public final RelativeLayout messageListNone;

  @NonNull
  public final TextView tvNoContentText;

  private LayoutNoContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull RelativeLayout messageListNone, @NonNull TextView tvNoContentText) {
    this.rootView = rootView;
    this.image = image;
    this.messageListNone = messageListNone;
    this.tvNoContentText = tvNoContentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_content, parent, false);
    if (attachToParent) {
      // Attaches to parent only when asked; parent must then be non-null, since addView is called
      // on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup is scoped to this root, so the id image resolves to a view inside this layout's
      // own tree.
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

      id = R.id.tv_no_content_text;
      TextView tvNoContentText = ViewBindings.findChildViewById(rootView, id);
      if (tvNoContentText == null) {
        break missingId;
      }

      return new LayoutNoContentBinding((LinearLayout) rootView, image, messageListNone,
          tvNoContentText);
    }
    // Reached only through a break, when id holds the missing view's id; the resource name, not
    // the integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
