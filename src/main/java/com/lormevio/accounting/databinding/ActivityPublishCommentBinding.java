/*
 * Binds the activity_publish_comment layout, whose root is a SoftInputLinearLayout, to typed final
 * fields: an EditText, the imgList RecyclerView, two TextViews, an anchor View and a Toolbar. Both
 * inflate overloads end in bind, which requires all six child ids and throws naming the first one
 * it cannot find, so a returned binding has every field set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityPublishCommentBinding implements ViewBinding {
  /**
   * Typed as SoftInputLinearLayout, and getRoot returns that type, so callers can use that class's
   * own methods without a cast.
   */
  @NonNull
  private final SoftInputLinearLayout rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final RecyclerView imgList;

  @NonNull
  public final TextView leftWords;

  @NonNull
  public final TextView publish;

  /**
   * Required only as a plain View; bind accepts any view class with id punch_anchor.
   */
  @NonNull
  public final View punchAnchor;

  @NonNull
  public final Toolbar toolbar;

  private ActivityPublishCommentBinding(@NonNull SoftInputLinearLayout rootView,
      @NonNull EditText comment, @NonNull RecyclerView imgList, @NonNull TextView leftWords,
      @NonNull TextView publish, @NonNull View punchAnchor, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.comment = comment;
    this.imgList = imgList;
    this.leftWords = leftWords;
    this.publish = publish;
    this.punchAnchor = punchAnchor;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent afterwards only when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityPublishCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_publish_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first records its id, so a null result breaks out with id naming the missing
    // view.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.img_list;
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.left_words;
      TextView leftWords = ViewBindings.findChildViewById(rootView, id);
      if (leftWords == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.punch_anchor;
      View punchAnchor = ViewBindings.findChildViewById(rootView, id);
      if (punchAnchor == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast to SoftInputLinearLayout happens only after every lookup succeeds, so a root of
      // another class throws ClassCastException here instead of the missing-view error.
      return new ActivityPublishCommentBinding((SoftInputLinearLayout) rootView, comment, imgList,
          leftWords, publish, punchAnchor, toolbar);
    }
    // Example: if left_words is missing after comment and img_list were found, id holds
    // R.id.left_words and the message ends in <package>:id/left_words.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
