/*
 * Gives typed access to the item_feedback_detail_layout layout: a RelativeLayout root with the
 * ImageView iv_item_head and the TextViews tv_item_nickname, tv_item_time and tv_replyContext. The
 * holder is created only through inflate or bind, which fills all four fields or throws. Code
 * using the public fields therefore need not check them for null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ItemFeedbackDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemHead;

  @NonNull
  public final TextView tvItemNickname;

  @NonNull
  public final TextView tvItemTime;

  @NonNull
  public final TextView tvReplyContext;

  /**
   * Private so every instance passes through bind's checks.
   */
  private ItemFeedbackDetailLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemHead, @NonNull TextView tvItemNickname,
      @NonNull TextView tvItemTime, @NonNull TextView tvReplyContext) {
    this.rootView = rootView;
    this.ivItemHead = ivItemHead;
    this.tvItemNickname = tvItemNickname;
    this.tvItemTime = tvItemTime;
    this.tvReplyContext = tvReplyContext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because inflate with true returns the
    // parent instead of the inflated root.
    View root = inflater.inflate(R.layout.item_feedback_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDetailLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the view that was not found; a successful run returns from inside the block and never
    // reaches the throw.
    missingId: {
      id = R.id.iv_item_head;
      ImageView ivItemHead = ViewBindings.findChildViewById(rootView, id);
      if (ivItemHead == null) {
        break missingId;
      }

      id = R.id.tv_item_nickname;
      TextView tvItemNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNickname == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      id = R.id.tv_replyContext;
      TextView tvReplyContext = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyContext == null) {
        break missingId;
      }

      return new ItemFeedbackDetailLayoutBinding((RelativeLayout) rootView, ivItemHead,
          tvItemNickname, tvItemTime, tvReplyContext);
    }
    // getResourceName turns the int id into its full resource name, which makes the message
    // readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
