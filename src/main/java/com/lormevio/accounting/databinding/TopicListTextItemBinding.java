/*
 * Binds the topic_list_text_item layout to typed references to its views. inflate turns the layout
 * into a detached view tree, adds it to a parent only on request, and hands the root to bind. bind
 * looks up sixteen child views by id and passes them, with the root, to the private constructor.
 * Every field is final and set once, so a binding either holds all sixteen views or is never
 * created. If the layout lacks any listed id, bind throws a NullPointerException naming that id
 * rather than returning a partly filled binding.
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
import com.lormevio.accounting.ui.CommentsView;

public final class TopicListTextItemBinding implements ViewBinding {
  /**
   * The top view of the tree, exposed through getRoot; it is the same object passed to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView collTvComment;

  @NonNull
  public final CommentsView commentContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ctvItemPraise;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivItemComment;

  @NonNull
  public final ImageView ivItemHead;

  @NonNull
  public final ImageView ivVipCrown;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llVipTop;

  @NonNull
  public final TextView tvItemCommentNum;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final TextView tvItemPraiseNum;

  @NonNull
  public final TextView tvItemTime;

  @NonNull
  public final TextView tvTopicReply;

  @NonNull
  public final TextView tvVipTop;

  private TopicListTextItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView collTvComment,
      @NonNull CommentsView commentContainer, @NonNull RelativeLayout container,
      @NonNull ImageView ctvItemPraise, @NonNull ImageView ivIcon, @NonNull ImageView ivItemComment,
      @NonNull ImageView ivItemHead, @NonNull ImageView ivVipCrown, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llVipTop, @NonNull TextView tvItemCommentNum,
      @NonNull TextView tvItemName, @NonNull TextView tvItemPraiseNum, @NonNull TextView tvItemTime,
      @NonNull TextView tvTopicReply, @NonNull TextView tvVipTop) {
    this.rootView = rootView;
    this.collTvComment = collTvComment;
    this.commentContainer = commentContainer;
    this.container = container;
    this.ctvItemPraise = ctvItemPraise;
    this.ivIcon = ivIcon;
    this.ivItemComment = ivItemComment;
    this.ivItemHead = ivItemHead;
    this.ivVipCrown = ivVipCrown;
    this.llTop = llTop;
    this.llVipTop = llVipTop;
    this.tvItemCommentNum = tvItemCommentNum;
    this.tvItemName = tvItemName;
    this.tvItemPraiseNum = tvItemPraiseNum;
    this.tvItemTime = tvItemTime;
    this.tvTopicReply = tvTopicReply;
    this.tvVipTop = tvVipTop;
  }

  /**
   * Returns the view handed to bind, already typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, nothing is attached and no parent
   * supplies layout params for the root.
   */
  @NonNull
  public static TopicListTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to LayoutInflater.inflate keeps the tree detached while still letting parent
   * supply layout params. Attaching is done separately by addView, so the returned root is the
   * layout's own top view rather than parent. attachToParent true with a null parent makes
   * parent.addView throw a NullPointerException.
   */
  @NonNull
  public static TopicListTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_list_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing-id failure leaves the tree already attached to parent.
    return bind(root);
  }

  /**
   * Looks up each id in a fixed order. The first lookup that returns null leaves the labeled block
   * with id still holding that id, and the code after the block turns it into an exception.
   * Reaching the return means all sixteen views were found.
   */
  @NonNull
  public static TopicListTextItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left either by the return at its end or by break missingId; the two statements
    // after it run only on the break path.
    missingId: {
      id = R.id.coll_tv_comment;
      TextView collTvComment = ViewBindings.findChildViewById(rootView, id);
      if (collTvComment == null) {
        break missingId;
      }

      id = R.id.comment_container;
      CommentsView commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ctv_item_praise;
      ImageView ctvItemPraise = ViewBindings.findChildViewById(rootView, id);
      if (ctvItemPraise == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_item_comment;
      ImageView ivItemComment = ViewBindings.findChildViewById(rootView, id);
      if (ivItemComment == null) {
        break missingId;
      }

      id = R.id.iv_item_head;
      ImageView ivItemHead = ViewBindings.findChildViewById(rootView, id);
      if (ivItemHead == null) {
        break missingId;
      }

      id = R.id.iv_vip_crown;
      ImageView ivVipCrown = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCrown == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_vip_top;
      LinearLayout llVipTop = ViewBindings.findChildViewById(rootView, id);
      if (llVipTop == null) {
        break missingId;
      }

      id = R.id.tv_item_commentNum;
      TextView tvItemCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_item_praiseNum;
      TextView tvItemPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPraiseNum == null) {
        break missingId;
      }

      id = R.id.tv_item_time;
      TextView tvItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTime == null) {
        break missingId;
      }

      id = R.id.tv_topic_reply;
      TextView tvTopicReply = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicReply == null) {
        break missingId;
      }

      id = R.id.tv_vip_top;
      TextView tvVipTop = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTop == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new TopicListTextItemBinding((RelativeLayout) rootView, collTvComment, commentContainer,
          container, ctvItemPraise, ivIcon, ivItemComment, ivItemHead, ivVipCrown, llTop, llVipTop,
          tvItemCommentNum, tvItemName, tvItemPraiseNum, tvItemTime, tvTopicReply, tvVipTop);
    }
    // getResourceName gives the full name, e.g. R.id.tv_item_time becomes
    // "com.lormevio.accounting:id/tv_item_time", so the message points at the exact id the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // When several ids are missing, only the first in lookup order is reported; for example, a
    // layout lacking both iv_icon and tv_vip_top names iv_icon.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
