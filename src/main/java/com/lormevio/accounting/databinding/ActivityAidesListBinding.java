/*
 * Binds the views of the activity_aides_list layout to typed final fields through the same
 * inflate-then-bind path. bind finds six children by id in a fixed order and reports the first one
 * that is missing with a NullPointerException naming it. The container field is not looked up at
 * all: it is the root itself, cast to RelativeLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivityAidesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addCard;

  /**
   * Refers to the same object as rootView, so container and getRoot() return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlListNone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView voicerecy;

  private ActivityAidesListBinding(@NonNull RelativeLayout rootView, @NonNull TextView addCard,
      @NonNull RelativeLayout container, @NonNull ImageView image, @NonNull View line,
      @NonNull RelativeLayout rlListNone, @NonNull Toolbar toolbar,
      @NonNull RecyclerView voicerecy) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.container = container;
    this.image = image;
    this.line = line;
    this.rlListNone = rlListNone;
    this.toolbar = toolbar;
    this.voicerecy = voicerecy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAidesListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached, so the caller must add it to the view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAidesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.activity_aides_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAidesListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves its id in id and jumps past the return to the error path.
    missingId: {
      id = R.id.addCard;
      TextView addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      // Uses no id lookup, so this step cannot fail through the labeled block; it throws
      // ClassCastException instead if the root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rl_list_none;
      RelativeLayout rlListNone = ViewBindings.findChildViewById(rootView, id);
      if (rlListNone == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.voicerecy;
      RecyclerView voicerecy = ViewBindings.findChildViewById(rootView, id);
      if (voicerecy == null) {
        break missingId;
      }

      return new ActivityAidesListBinding((RelativeLayout) rootView, addCard, container, image,
          line, rlListNone, toolbar, voicerecy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Names only the first missing view. For example, if addCard is absent, the image, line and
    // later ids are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
