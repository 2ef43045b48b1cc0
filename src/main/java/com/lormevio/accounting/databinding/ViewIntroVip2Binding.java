/*
 * Binds the second VIP intro page, a RelativeLayout with four image views: anim, back, bottom and
 * next. inflate builds the tree detached, optionally adds it to parent, and hands it to bind. bind
 * finds the four children in order, then either builds a binding with final fields or throws for
 * the first missing id.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewIntroVip2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image2Anim;

  @NonNull
  public final ImageView image2Back;

  @NonNull
  public final ImageView image2Bottom;

  @NonNull
  public final ImageView image2Next;

  private ViewIntroVip2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView image2Anim,
      @NonNull ImageView image2Back, @NonNull ImageView image2Bottom,
      @NonNull ImageView image2Next) {
    this.rootView = rootView;
    this.image2Anim = image2Anim;
    this.image2Back = image2Back;
    this.image2Bottom = image2Bottom;
    this.image2Next = image2Next;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the page root, the same view bind received.
    return rootView;
  }

  @NonNull
  public static ViewIntroVip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntroVip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the page root itself; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_intro_vip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntroVip2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path with id
    // preserved; reaching the return means all four views exist.
    missingId: {
      id = R.id.image_2_anim;
      ImageView image2Anim = ViewBindings.findChildViewById(rootView, id);
      if (image2Anim == null) {
        break missingId;
      }

      id = R.id.image_2_back;
      ImageView image2Back = ViewBindings.findChildViewById(rootView, id);
      if (image2Back == null) {
        break missingId;
      }

      id = R.id.image_2_bottom;
      ImageView image2Bottom = ViewBindings.findChildViewById(rootView, id);
      if (image2Bottom == null) {
        break missingId;
      }

      id = R.id.image_2_next;
      ImageView image2Next = ViewBindings.findChildViewById(rootView, id);
      if (image2Next == null) {
        break missingId;
      }

      return new ViewIntroVip2Binding((RelativeLayout) rootView, image2Anim, image2Back,
          image2Bottom, image2Next);
    }
    // Only one id reaches this line: the first of anim, back, bottom and next that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
