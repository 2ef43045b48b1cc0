/*
 * Wraps the dialog_all_text layout: a LinearLayout root with three required children, one of them
 * a RoundCornerTextView. The inflate overloads create the tree and pass its root to bind. bind
 * looks the children up in order and either returns a complete binding or throws, naming the first
 * missing id.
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
import com.jz.base_api.RoundCornerTextView;

public final class DialogAllTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerTextView tvCancelSettle;

  @NonNull
  public final TextView tvIntroduce;

  @NonNull
  public final TextView tvTitle;

  private DialogAllTextBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerTextView tvCancelSettle, @NonNull TextView tvIntroduce,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancelSettle = tvCancelSettle;
    this.tvIntroduce = tvIntroduce;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAllTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind requires.
    // Attaching happens below only on request, and a true flag with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_all_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the order tv_cancel_settle, tv_introduce, tv_title. The first null breaks out
    // with id still naming that view, so the message reports tv_introduce when it and tv_title are
    // both absent.
    missingId: {
      id = R.id.tv_cancel_settle;
      RoundCornerTextView tvCancelSettle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSettle == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // children were found.
      return new DialogAllTextBinding((LinearLayout) rootView, tvCancelSettle, tvIntroduce,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
