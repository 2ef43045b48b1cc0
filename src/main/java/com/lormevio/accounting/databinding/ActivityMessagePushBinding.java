/*
 * Binds the views of the activity_message_push layout, whose root is a SoftInputLinearLayout.
 * inflate builds the tree and passes its root to bind. bind looks up eight child views in a fixed
 * order and throws a NullPointerException naming the first one missing. If every lookup succeeds,
 * the private constructor keeps each view in a final field. The root is stored twice: as the
 * private rootView_ returned by getRoot, and as the public rootView field, and both refer to the
 * same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NoScrollViewPager;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.flyco.roundview.RoundTextView;

public final class ActivityMessagePushBinding implements ViewBinding {
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final JZImageView ivDeleteAll;

  @NonNull
  public final RoundTextView leftLine;

  @NonNull
  public final RoundTextView rightLine;

  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvPush;

  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityMessagePushBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull LinearLayout container, @NonNull JZImageView ivDeleteAll,
      @NonNull RoundTextView leftLine, @NonNull RoundTextView rightLine,
      @NonNull SoftInputLinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvMine,
      @NonNull TextView tvPush, @NonNull NoScrollViewPager viewpager) {
    this.rootView_ = rootView_;
    this.container = container;
    this.ivDeleteAll = ivDeleteAll;
    this.leftLine = leftLine;
    this.rightLine = rightLine;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvMine = tvMine;
    this.tvPush = tvPush;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityMessagePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added separately when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagePushBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported.
    int id;
    // Leaving the block with break keeps in id the id of the view that was not found. The lookup
    // order, starting with container, decides which missing view gets reported.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_delete_all;
      JZImageView ivDeleteAll = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteAll == null) {
        break missingId;
      }

      id = R.id.leftLine;
      RoundTextView leftLine = ViewBindings.findChildViewById(rootView, id);
      if (leftLine == null) {
        break missingId;
      }

      id = R.id.rightLine;
      RoundTextView rightLine = ViewBindings.findChildViewById(rootView, id);
      if (rightLine == null) {
        break missingId;
      }

      // The root is cast only after the first four lookups succeed. So a missing container,
      // iv_delete_all, leftLine or rightLine is reported before a root of the wrong type could
      // throw ClassCastException.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_push;
      TextView tvPush = ViewBindings.findChildViewById(rootView, id);
      if (tvPush == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The generic lookup is cast on assignment, so a view with this id that is not a
      // NoScrollViewPager throws ClassCastException instead of breaking out.
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast expression fills the rootView_ parameter, and the local rootView_ fills the
      // public rootView parameter, so both fields hold the same root.
      return new ActivityMessagePushBinding((SoftInputLinearLayout) rootView, container, ivDeleteAll,
          leftLine, rightLine, rootView_, toolbar, tvMine, tvPush, viewpager);
    }
    // getResourceName turns the int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
