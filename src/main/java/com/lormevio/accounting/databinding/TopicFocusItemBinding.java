/*
 * Binds the topic_focus_item layout: a LinearLayout root with ten required children. These are
 * image and text views, two LinearLayout groups and a JZImageView. Either inflate overload builds
 * the tree and passes its root to bind, which resolves each child by ID in a fixed order. bind
 * then returns a binding that holds them all as final fields. If any child is missing, bind throws
 * rather than returning a partly filled binding, so every public field of an instance is non-null.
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
import com.lormevio.accounting.ui.JZImageView;

public final class TopicFocusItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final ImageView itemIvAttention;

  @NonNull
  public final ImageView itemIvComment;

  @NonNull
  public final ImageView itemIvTopic;

  @NonNull
  public final TextView itemTvAttention;

  @NonNull
  public final TextView itemTvComment;

  @NonNull
  public final TextView itemTvContext;

  @NonNull
  public final TextView itemTvTitle;

  @NonNull
  public final JZImageView ivShare;

  @NonNull
  public final LinearLayout likeLayout;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private TopicFocusItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout commentLayout, @NonNull ImageView itemIvAttention,
      @NonNull ImageView itemIvComment, @NonNull ImageView itemIvTopic,
      @NonNull TextView itemTvAttention, @NonNull TextView itemTvComment,
      @NonNull TextView itemTvContext, @NonNull TextView itemTvTitle, @NonNull JZImageView ivShare,
      @NonNull LinearLayout likeLayout) {
    this.rootView = rootView;
    this.commentLayout = commentLayout;
    this.itemIvAttention = itemIvAttention;
    this.itemIvComment = itemIvComment;
    this.itemIvTopic = itemIvTopic;
    this.itemTvAttention = itemTvAttention;
    this.itemTvComment = itemTvComment;
    this.itemTvContext = itemTvContext;
    this.itemTvTitle = itemTvTitle;
    this.ivShare = ivShare;
    this.likeLayout = likeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicFocusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicFocusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false gives the root the parent's layout params. It is
    // then attached only by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.topic_focus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicFocusItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // id is overwritten before each lookup, so at the break it holds the ID of the first missing
    // view, and later children are not searched. Example: if comment_layout exists but
    // item_iv_attention does not, id equals R.id.item_iv_attention and the remaining eight lookups
    // never run.
    missingId: {
      id = R.id.comment_layout;
      LinearLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.item_iv_attention;
      ImageView itemIvAttention = ViewBindings.findChildViewById(rootView, id);
      if (itemIvAttention == null) {
        break missingId;
      }

      id = R.id.item_iv_comment;
      ImageView itemIvComment = ViewBindings.findChildViewById(rootView, id);
      if (itemIvComment == null) {
        break missingId;
      }

      id = R.id.item_iv_topic;
      ImageView itemIvTopic = ViewBindings.findChildViewById(rootView, id);
      if (itemIvTopic == null) {
        break missingId;
      }

      id = R.id.item_tv_attention;
      TextView itemTvAttention = ViewBindings.findChildViewById(rootView, id);
      if (itemTvAttention == null) {
        break missingId;
      }

      id = R.id.item_tv_comment;
      TextView itemTvComment = ViewBindings.findChildViewById(rootView, id);
      if (itemTvComment == null) {
        break missingId;
      }

      id = R.id.item_tv_context;
      TextView itemTvContext = ViewBindings.findChildViewById(rootView, id);
      if (itemTvContext == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      id = R.id.iv_share;
      // The lookup is typed by the variable it is assigned to. A view with this ID that is not a
      // JZImageView fails with ClassCastException here, not with the missing-view exception.
      JZImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.like_layout;
      LinearLayout likeLayout = ViewBindings.findChildViewById(rootView, id);
      if (likeLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The root is cast to LinearLayout here, so a
      // root of another type throws ClassCastException.
      return new TopicFocusItemBinding((LinearLayout) rootView, commentLayout, itemIvAttention,
          itemIvComment, itemIvTopic, itemTvAttention, itemTvComment, itemTvContext, itemTvTitle,
          ivShare, likeLayout);
    }
    // getResourceName converts the numeric ID left in id into its resource name, so the message
    // tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
