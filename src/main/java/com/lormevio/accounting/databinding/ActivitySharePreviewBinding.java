/*
 * Gives typed access to the views of the activity_share_preview layout, which is rooted in a
 * ConstraintLayout. inflate builds the tree from that layout and routes its root through bind.
 * bind looks up twelve children by id, in alphabetical order of their ids, and constructs the
 * immutable binding only when all are found. The fields are independent references: the code keeps
 * no link between a shareX container and its textX label beyond their names.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySharePreviewBinding implements ViewBinding {
  /**
   * The root is kept private and typed as ConstraintLayout. rootShare is a separate child
   * LinearLayout found by id, not this root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so the lookup accepts whatever view class carries the div id.
   */
  @NonNull
  public final View div;

  @NonNull
  public final LinearLayout rootShare;

  @NonNull
  public final LinearLayout sharePengyouquan;

  @NonNull
  public final ImageView sharePreview;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView textPyquan;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeibo;

  @NonNull
  public final TextView textWeixin;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySharePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull LinearLayout rootShare, @NonNull LinearLayout sharePengyouquan,
      @NonNull ImageView sharePreview, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareWeibo, @NonNull LinearLayout shareWeixin,
      @NonNull TextView textPyquan, @NonNull TextView textQq, @NonNull TextView textWeibo,
      @NonNull TextView textWeixin, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.div = div;
    this.rootShare = rootShare;
    this.sharePengyouquan = sharePengyouquan;
    this.sharePreview = sharePreview;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, so parent only supplies layout params. When attachToParent is true,
   * parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivitySharePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first null breaks out with id still set to that
    // view's id. If both share_qq and text_qq were missing, only share_qq would be reported,
    // because it is searched first.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.root_share;
      LinearLayout rootShare = ViewBindings.findChildViewById(rootView, id);
      if (rootShare == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan;
      LinearLayout sharePengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquan == null) {
        break missingId;
      }

      id = R.id.share_preview;
      ImageView sharePreview = ViewBindings.findChildViewById(rootView, id);
      if (sharePreview == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All twelve children were found at this point. The root is cast to ConstraintLayout only
      // now, so a different root type throws ClassCastException after the lookups.
      return new ActivitySharePreviewBinding((ConstraintLayout) rootView, div, rootShare,
          sharePengyouquan, sharePreview, shareQq, shareWeibo, shareWeixin, textPyquan, textQq,
          textWeibo, textWeixin, toolbar);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message, for
    // example com.lormevio.accounting:id/share_weibo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
