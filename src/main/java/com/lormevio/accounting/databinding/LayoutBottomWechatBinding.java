/*
 * Gives typed access to the four required children of the layout_bottom_wechat layout, whose root
 * must be a LinearLayout. inflate builds the layout and delegates to bind. bind resolves each
 * child by ID in order and throws, naming the first absent ID, before any object is built, so
 * every field of a returned instance is non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutBottomWechatBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout, and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llWeChat;

  @NonNull
  public final TextView tvGroup;

  @NonNull
  public final TextView tvWxgzh;

  private LayoutBottomWechatBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llWeChat, @NonNull TextView tvGroup, @NonNull TextView tvWxgzh) {
    this.rootView = rootView;
    this.llGroup = llGroup;
    this.llWeChat = llWeChat;
    this.tvGroup = tvGroup;
    this.tvWxgzh = tvWxgzh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomWechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are generated from it. Attaching happens
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_bottom_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomWechatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ll_group, ll_weChat, tv_group, tv_wxgzh. If both ll_group and
    // tv_group are absent, the message names ll_group, because the first break fires there and id
    // is never reassigned.
    missingId: {
      id = R.id.ll_group;
      LinearLayout llGroup = ViewBindings.findChildViewById(rootView, id);
      if (llGroup == null) {
        break missingId;
      }

      id = R.id.ll_weChat;
      LinearLayout llWeChat = ViewBindings.findChildViewById(rootView, id);
      if (llWeChat == null) {
        break missingId;
      }

      id = R.id.tv_group;
      TextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_wxgzh;
      TextView tvWxgzh = ViewBindings.findChildViewById(rootView, id);
      if (tvWxgzh == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root of the bound tree is not a LinearLayout.
      return new LayoutBottomWechatBinding((LinearLayout) rootView, llGroup, llWeChat, tvGroup,
          tvWxgzh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
