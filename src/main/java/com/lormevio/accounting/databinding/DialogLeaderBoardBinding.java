/*
 * Wraps the dialog_leader_board layout, a RelativeLayout root holding five TextViews, and keeps
 * direct references to those views so callers need not look them up again. An instance comes
 * either from inflate, which builds the view tree and passes its root to bind, or from bind on a
 * view inflated elsewhere. bind resolves each child id once and throws if any is absent. All
 * fields are final and are set only in the private constructor, so a binding refers to one fixed
 * view tree.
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

public final class DialogLeaderBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  private DialogLeaderBoardBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView contentDesc, @NonNull TextView ok, @NonNull TextView time,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.contentDesc = contentDesc;
    this.ok = ok;
    this.time = time;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLeaderBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLeaderBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When parent is non-null it only supplies layout params,
    // and attachment happens below through addView, so the root passed to bind is the layout's own
    // root rather than parent.
    View root = inflater.inflate(R.layout.dialog_leader_board, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLeaderBoardBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_desc;
      TextView contentDesc = ViewBindings.findChildViewById(rootView, id);
      if (contentDesc == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogLeaderBoardBinding((RelativeLayout) rootView, content, contentDesc, ok, time,
          title);
    }
    // Example: if only the time view is absent, id still holds R.id.time, getResourceName yields a
    // name of the form package:id/time, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
