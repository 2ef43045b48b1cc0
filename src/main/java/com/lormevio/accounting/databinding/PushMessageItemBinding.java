/*
 * Binds the push_message_item layout to a holder for its LinearLayout root, an inner LinearLayout,
 * two TextViews and an ImageView. Both inflate overloads inflate the layout and call bind, which
 * resolves the four child ids in order and returns the holder only when all are present, else
 * throws a NullPointerException naming the first one missing. bind can also be applied to a tree
 * inflated by other means.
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

public final class PushMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutPushContent;

  @NonNull
  public final TextView tvMessageDate;

  /**
   * Typed ImageView, so the view with id tv_message_image must be an ImageView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView tvMessageImage;

  @NonNull
  public final TextView tvMessageTitle;

  private PushMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutPushContent, @NonNull TextView tvMessageDate,
      @NonNull ImageView tvMessageImage, @NonNull TextView tvMessageTitle) {
    this.rootView = rootView;
    this.layoutPushContent = layoutPushContent;
    this.tvMessageDate = tvMessageDate;
    this.tvMessageImage = tvMessageImage;
    this.tvMessageTitle = tvMessageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PushMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PushMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent's layout params but is attached only in the next step and only on
    // request, which needs parent non-null.
    View root = inflater.inflate(R.layout.push_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PushMessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is layout_push_content, tv_message_date, tv_message_image, tv_message_title; for
    // example, if only tv_message_title is absent, three lookups succeed and the fourth breaks out
    // with its id.
    missingId: {
      LinearLayout layoutPushContent = ViewBindings.findChildViewById(rootView, R.id.layout_push_content);
      if (layoutPushContent == null) {
        id = R.id.layout_push_content;
        break missingId;
      }

      TextView tvMessageDate = ViewBindings.findChildViewById(rootView, R.id.tv_message_date);
      if (tvMessageDate == null) {
        id = R.id.tv_message_date;
        break missingId;
      }

      ImageView tvMessageImage = ViewBindings.findChildViewById(rootView, R.id.tv_message_image);
      if (tvMessageImage == null) {
        id = R.id.tv_message_image;
        break missingId;
      }

      TextView tvMessageTitle = ViewBindings.findChildViewById(rootView, R.id.tv_message_title);
      if (tvMessageTitle == null) {
        id = R.id.tv_message_title;
        break missingId;
      }

      return new PushMessageItemBinding((LinearLayout) rootView, layoutPushContent, tvMessageDate,
          tvMessageImage, tvMessageTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
