/*
 * Binds the activity_pic_topic layout, a RelativeLayout root holding a TextView, an ImageView and
 * a ViewPager. inflate builds the tree and passes its root to bind. bind looks up hint,
 * iv_download and viewpager in that order and throws a NullPointerException naming the first id it
 * cannot find. Unlike the other bindings here, the root is reachable only through getRoot, with no
 * extra public field.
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
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

@SuppressWarnings("all")
public final class ActivityPicTopicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private ActivityPicTopicBinding(@NonNull RelativeLayout rootView, @NonNull TextView hint,
      @NonNull ImageView ivDownload, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.hint = hint;
    this.ivDownload = ivDownload;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pic_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicTopicBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so the exception can name its id.
    int id;
    // A failed check breaks to the throw with id naming that view. If hint and viewpager are both
    // missing, only hint is reported.
    missingId: {
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.viewpager;
      // The assignment casts the found view to ViewPager, so a different view type under this id
      // throws ClassCastException rather than the missing-view exception.
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups. A root that is not a RelativeLayout
      // is therefore noticed only once every child has been found.
      return new ActivityPicTopicBinding((RelativeLayout) rootView, hint, ivDownload, viewpager);
    }
    // The full resource name is built only when a lookup has failed, so the message shows a
    // readable id instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
