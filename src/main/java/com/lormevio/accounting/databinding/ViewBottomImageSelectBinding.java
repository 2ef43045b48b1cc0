/*
 * Binds the view_bottom_image_select layout: a LinearLayout root, also exposed as imageContainer,
 * with a required RecyclerView, imageSelector, and two ImageView children, textColorDark and
 * textColorLight. inflate creates the root, and bind resolves the children by ID in that order,
 * throwing with the resource name of the first missing one.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewBottomImageSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, assigned from a cast in bind because child lookups never match the
   * root.
   */
  @NonNull
  public final LinearLayout imageContainer;

  @NonNull
  public final RecyclerView imageSelector;

  @NonNull
  public final ImageView textColorDark;

  @NonNull
  public final ImageView textColorLight;

  private ViewBottomImageSelectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imageContainer, @NonNull RecyclerView imageSelector,
      @NonNull ImageView textColorDark, @NonNull ImageView textColorLight) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.imageSelector = imageSelector;
    this.textColorDark = textColorDark;
    this.textColorLight = textColorLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so its layout attributes
    // are dropped until the caller adds it with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView afterwards so bind always receives the inflated root,
    // not the parent; true with a null parent fails there.
    View root = inflater.inflate(R.layout.view_bottom_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomImageSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing child is reported.
      LinearLayout imageContainer = (LinearLayout) rootView;

      id = R.id.image_selector;
      RecyclerView imageSelector = ViewBindings.findChildViewById(rootView, id);
      if (imageSelector == null) {
        break missingId;
      }

      id = R.id.text_color_dark;
      ImageView textColorDark = ViewBindings.findChildViewById(rootView, id);
      if (textColorDark == null) {
        break missingId;
      }

      id = R.id.text_color_light;
      ImageView textColorLight = ViewBindings.findChildViewById(rootView, id);
      if (textColorLight == null) {
        break missingId;
      }

      return new ViewBottomImageSelectBinding((LinearLayout) rootView, imageContainer,
          imageSelector, textColorDark, textColorLight);
    }
    // id still holds the ID of the lookup that returned null when control arrives here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
