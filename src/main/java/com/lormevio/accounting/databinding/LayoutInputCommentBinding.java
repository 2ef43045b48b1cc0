/*
 * Binds the layout_input_comment layout, whose root must be a RelativeLayout. inflate creates the
 * tree and passes it to bind. bind looks up four descendants by id, stores the root a second time
 * as rlCommentArea, and throws NullPointerException naming the first id it cannot find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class LayoutInputCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etTopicComment;

  /**
   * Holds the same object as rootView, since bind fills it with the root rather than by id.
   */
  @NonNull
  public final RelativeLayout rlCommentArea;

  @NonNull
  public final TextView tvCommentSend;

  @NonNull
  public final TextView tvCommentSize;

  /**
   * Typed as plain View, so the view with id view_line may be of any view class.
   */
  @NonNull
  public final View viewLine;

  private LayoutInputCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etTopicComment, @NonNull RelativeLayout rlCommentArea,
      @NonNull TextView tvCommentSend, @NonNull TextView tvCommentSize, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etTopicComment = etTopicComment;
    this.rlCommentArea = rlCommentArea;
    this.tvCommentSend = tvCommentSend;
    this.tvCommentSize = tvCommentSize;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given attach=false so that it returns the layout's own root, which bind then
    // casts.
    View root = inflater.inflate(R.layout.layout_input_comment, parent, false);
    // Setting attachToParent to true with a null parent makes the addView call throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.et_topic_comment;
      // The view with id et_topic_comment has to be an EditText, or the generic lookup's cast
      // throws ClassCastException here.
      EditText etTopicComment = ViewBindings.findChildViewById(rootView, id);
      if (etTopicComment == null) {
        break missingId;
      }

      // The cast runs after the et_topic_comment lookup, so a root that is not a RelativeLayout
      // fails here only when that child was found.
      RelativeLayout rlCommentArea = (RelativeLayout) rootView;

      id = R.id.tv_comment_send;
      TextView tvCommentSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSend == null) {
        break missingId;
      }

      id = R.id.tv_comment_size;
      TextView tvCommentSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSize == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new LayoutInputCommentBinding((RelativeLayout) rootView, etTopicComment, rlCommentArea,
          tvCommentSend, tvCommentSize, viewLine);
    }
    // For example, if tv_comment_size is absent, the message names tv_comment_size, and view_line
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
