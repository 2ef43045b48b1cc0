/*
 * Binds the layout_fish_choice_item layout, rooted at a RelativeLayout, to two JZImageView fields,
 * a title TextView, and rlTopic, which is the root itself. inflate builds the tree and calls bind.
 * bind resolves the children by ID in order and throws on the first one missing, so a returned
 * instance has no null fields.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class LayoutFishChoiceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView ivHotImage;

  @NonNull
  public final JZImageView ivNewImage;

  /**
   * Same object as getRoot(), set by casting rootView in bind.
   */
  @NonNull
  public final RelativeLayout rlTopic;

  @NonNull
  public final TextView tvTitle;

  private LayoutFishChoiceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView ivHotImage, @NonNull JZImageView ivNewImage,
      @NonNull RelativeLayout rlTopic, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHotImage = ivHotImage;
    this.ivNewImage = ivNewImage;
    this.rlTopic = rlTopic;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFishChoiceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFishChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_fish_choice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFishChoiceItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_hot_image;
      // The generic lookup casts the found view to JZImageView on assignment, so a different view
      // type at this ID throws ClassCastException.
      JZImageView ivHotImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHotImage == null) {
        break missingId;
      }

      id = R.id.iv_new_image;
      JZImageView ivNewImage = ViewBindings.findChildViewById(rootView, id);
      if (ivNewImage == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since findChildViewById skips the root. The
      // cast fails with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlTopic = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutFishChoiceItemBinding((RelativeLayout) rootView, ivHotImage, ivNewImage,
          rlTopic, tvTitle);
    }
    // Example: with both images present but tv_title absent, id equals R.id.tv_title here, and the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
