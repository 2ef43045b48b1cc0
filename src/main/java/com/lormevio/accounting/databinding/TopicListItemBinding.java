/*
 * Binds the topic_list_item layout: a RelativeLayout root with seventeen required children. Among
 * them are a CommentsView, a NineGridlayout, a nested RelativeLayout and several image and text
 * views. inflate creates the tree and hands its root to bind, which looks each child up by ID in
 * declaration order and only then calls the private constructor. A missing child aborts with an
 * exception naming its ID, so a returned binding never has a null field. TopicListPicItemBinding
 * uses the same child IDs except coll_tv_comment.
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
import com.lormevio.accounting.ui.NineGridlayout;

public final class TopicListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView collTvComment;

  @NonNull
  public final CommentsView commentContainer;

  /**
   * A child RelativeLayout with ID container, distinct from the root. getRoot returns the root,
   * not this view.
   */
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
  public final NineGridlayout nineImage;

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

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private TopicListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView collTvComment,
      @NonNull CommentsView commentContainer, @NonNull RelativeLayout container,
      @NonNull ImageView ctvItemPraise, @NonNull ImageView ivIcon, @NonNull ImageView ivItemComment,
      @NonNull ImageView ivItemHead, @NonNull ImageView ivVipCrown, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llVipTop, @NonNull NineGridlayout nineImage,
      @NonNull TextView tvItemCommentNum, @NonNull TextView tvItemName,
      @NonNull TextView tvItemPraiseNum, @NonNull TextView tvItemTime,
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
    this.nineImage = nineImage;
    this.tvItemCommentNum = tvItemCommentNum;
    this.tvItemName = tvItemName;
    this.tvItemPraiseNum = tvItemPraiseNum;
    this.tvItemTime = tvItemTime;
    this.tvTopicReply = tvTopicReply;
    this.tvVipTop = tvVipTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the new root. Attachment is done by the addView
    // call below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // id is reassigned before every lookup, so when the block is left through break it holds the
    // first ID that was not found. Example: if the first fifteen views are found but
    // tv_topic_reply is not, id equals R.id.tv_topic_reply and tv_vip_top is never searched.
    missingId: {
      id = R.id.coll_tv_comment;
      TextView collTvComment = ViewBindings.findChildViewById(rootView, id);
      if (collTvComment == null) {
        break missingId;
      }

      id = R.id.comment_container;
      // Lookups are typed by the receiving variable. A view found under this ID but of another
      // class throws ClassCastException at this assignment instead of being reported as missing.
      CommentsView commentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentContainer == null) {
        break missingId;
      }

      // The search covers the root's descendants, not the root itself. It therefore finds the
      // inner RelativeLayout even though the root is also a RelativeLayout.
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

      id = R.id.nine_image;
      NineGridlayout nineImage = ViewBindings.findChildViewById(rootView, id);
      if (nineImage == null) {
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

      // Reached only when all seventeen lookups succeed. The root is cast to RelativeLayout here,
      // so a root of another type throws ClassCastException.
      return new TopicListItemBinding((RelativeLayout) rootView, collTvComment, commentContainer,
          container, ctvItemPraise, ivIcon, ivItemComment, ivItemHead, ivVipCrown, llTop, llVipTop,
          nineImage, tvItemCommentNum, tvItemName, tvItemPraiseNum, tvItemTime, tvTopicReply,
          tvVipTop);
    }
    // getResourceName turns the numeric ID left in id into its resource name, so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
