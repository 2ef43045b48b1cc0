/*
 * Binds the item_topic_comment layout: a RelativeLayout root containing a CommentsView, two
 * ImageViews and three TextViews. The inflate overloads create the view tree and always finish in
 * bind. bind looks up each child by ID in a fixed order. It constructs the binding only once every
 * lookup succeeds, and otherwise throws an exception naming the first missing ID.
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
import com.lormevio.accounting.ui.CommentsView;

public final class ItemTopicCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CommentsView, so the view found under item_container must be a CommentsView or a
   * subclass. Any other type fails at the assignment in bind.
   */
  @NonNull
  public final CommentsView itemContainer;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivItemHead;

  @NonNull
  public final TextView tvItemNickname;

  @NonNull
  public final TextView tvItemTime;

  @NonNull
  public final TextView tvReplyContext;

  private ItemTopicCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull CommentsView itemContainer, @NonNull ImageView ivIcon,
      @NonNull ImageView ivItemHead, @NonNull TextView tvItemNickname,
      @NonNull TextView tvItemTime, @NonNull TextView tvReplyContext) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.ivIcon = ivIcon;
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
  public static ItemTopicCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The returned root has no parent layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself, which bind casts to
    // RelativeLayout. The optional parent only shapes layout params until addView runs.
    View root = inflater.inflate(R.layout.item_topic_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicCommentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. Any break leaves it pointing at the first child that could
    // not be found, and later children are not searched.
    missingId: {
      id = R.id.item_container;
      // This is the first lookup, so if item_container is missing, none of the other five IDs are
      // tried.
      CommentsView itemContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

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

      // The cast requires the layout's root element to be a RelativeLayout. All six children are
      // non-null by this point.
      return new ItemTopicCommentBinding((RelativeLayout) rootView, itemContainer, ivIcon,
          ivItemHead, tvItemNickname, tvItemTime, tvReplyContext);
    }
    // The message carries the name that Resources.getResourceName returns for id, in
    // package:type/entry form, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
