/*
 * Binds the views of the activity_tree_share layout to typed final fields, so callers look each
 * one up only once. Callers start at an inflate overload, which inflates the layout and passes its
 * root to bind, or they call bind directly on a root inflated elsewhere. bind finds each of the 27
 * child views by id in a fixed order. Only when all are found does it pass them, with the root, to
 * the private constructor; the first absent id ends the search and becomes an exception. After
 * that the instance just holds references, and getRoot returns the top FrameLayout.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Instances come only from bind, so every field below is set and non-null from construction on,
 * and none can be reassigned.
 */
@SuppressWarnings("all")
public final class ActivityTreeShareBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to FrameLayout; it is private and read only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final ImageView ivUserImage;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView nameAccountNum;

  @NonNull
  public final TextView nameRank;

  @NonNull
  public final LinearLayout rootShare;

  /**
   * A FrameLayout separate from rootView, found by its own id under the root.
   */
  @NonNull
  public final FrameLayout shareContent;

  /**
   * The field types here must match the view classes in the layout. The generic lookup in bind
   * casts without a check, so a mismatch shows up as a ClassCastException at the matching
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout sharePengyouquan;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView textPyquan;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeibo;

  @NonNull
  public final TextView textWeixin;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView tree1;

  @NonNull
  public final ImageView tree2;

  @NonNull
  public final ImageView tree3;

  @NonNull
  public final TextView tvAccountNum;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvTop;

  /**
   * Private, so bind is the only way to get an instance and every argument has already been
   * checked for null. Many neighbouring parameters share a type, such as six TextViews in a row,
   * so a swapped argument in bind would still compile; the call there must follow this order one
   * for one.
   */
  private ActivityTreeShareBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivQr,
      @NonNull ImageView ivUserImage, @NonNull LinearLayout llCard, @NonNull LinearLayout llTop,
      @NonNull TextView nameAccountNum, @NonNull TextView nameRank, @NonNull LinearLayout rootShare,
      @NonNull FrameLayout shareContent, @NonNull LinearLayout sharePengyouquan,
      @NonNull LinearLayout shareQq, @NonNull LinearLayout shareWeibo,
      @NonNull LinearLayout shareWeixin, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView textPyquan, @NonNull TextView textQq, @NonNull TextView textWeibo,
      @NonNull TextView textWeixin, @NonNull TextView title, @NonNull ImageView tree1,
      @NonNull ImageView tree2, @NonNull ImageView tree3, @NonNull TextView tvAccountNum,
      @NonNull TextView tvDay, @NonNull TextView tvLevel, @NonNull TextView tvRank,
      @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.ivQr = ivQr;
    this.ivUserImage = ivUserImage;
    this.llCard = llCard;
    this.llTop = llTop;
    this.nameAccountNum = nameAccountNum;
    this.nameRank = nameRank;
    this.rootShare = rootShare;
    this.shareContent = shareContent;
    this.sharePengyouquan = sharePengyouquan;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.text1 = text1;
    this.text2 = text2;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
    this.title = title;
    this.tree1 = tree1;
    this.tree2 = tree2;
    this.tree3 = tree3;
    this.tvAccountNum = tvAccountNum;
    this.tvDay = tvDay;
    this.tvLevel = tvLevel;
    this.tvRank = tvRank;
    this.tvTop = tvTop;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers can use FrameLayout methods
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout params in the root's XML are not generated for any container
   * and the returned root is detached, ready to be handed to something like setContentView.
   */
  @NonNull
  public static ActivityTreeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here even when attachToParent is true: with true, LayoutInflater
    // would return the parent instead of the layout root, and bind needs the root. Passing parent
    // still lets the root's layout params be built for that container.
    View root = inflater.inflate(R.layout.activity_tree_share, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that contains all 27 ids, whether or not it came from inflate here. The root
   * itself must be a FrameLayout, or the cast in the constructor call throws ClassCastException.
   */
  @NonNull
  public static ActivityTreeShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with a single
    // break. id is set before each lookup, so after a break it holds exactly the id that was not
    // found.
    missingId: {
      id = R.id.iv_qr;
      // Lookups run in field order and stop at the first miss. If iv_qr and tv_top are both
      // absent, only iv_qr is reported.
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      ImageView ivUserImage = ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.name_account_num;
      TextView nameAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (nameAccountNum == null) {
        break missingId;
      }

      id = R.id.name_rank;
      TextView nameRank = ViewBindings.findChildViewById(rootView, id);
      if (nameRank == null) {
        break missingId;
      }

      id = R.id.root_share;
      LinearLayout rootShare = ViewBindings.findChildViewById(rootView, id);
      if (rootShare == null) {
        break missingId;
      }

      id = R.id.share_content;
      FrameLayout shareContent = ViewBindings.findChildViewById(rootView, id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan;
      LinearLayout sharePengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquan == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_pyquan;
      TextView textPyquan = ViewBindings.findChildViewById(rootView, id);
      if (textPyquan == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = ViewBindings.findChildViewById(rootView, id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_weibo;
      TextView textWeibo = ViewBindings.findChildViewById(rootView, id);
      if (textWeibo == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = ViewBindings.findChildViewById(rootView, id);
      if (textWeixin == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tree1;
      ImageView tree1 = ViewBindings.findChildViewById(rootView, id);
      if (tree1 == null) {
        break missingId;
      }

      id = R.id.tree2;
      ImageView tree2 = ViewBindings.findChildViewById(rootView, id);
      if (tree2 == null) {
        break missingId;
      }

      id = R.id.tree3;
      ImageView tree3 = ViewBindings.findChildViewById(rootView, id);
      if (tree3 == null) {
        break missingId;
      }

      id = R.id.tv_account_num;
      TextView tvAccountNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNum == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed, so no argument can be null.
      return new ActivityTreeShareBinding((FrameLayout) rootView, ivQr, ivUserImage, llCard, llTop,
          nameAccountNum, nameRank, rootShare, shareContent, sharePengyouquan, shareQq, shareWeibo,
          shareWeixin, text1, text2, textPyquan, textQq, textWeibo, textWeixin, title, tree1, tree2,
          tree3, tvAccountNum, tvDay, tvLevel, tvRank, tvTop);
    }
    // Example: if tv_day is the first view missing, id still equals R.id.tv_day, and
    // getResourceName gives its full resource name ending in id/tv_day, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller ever gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
