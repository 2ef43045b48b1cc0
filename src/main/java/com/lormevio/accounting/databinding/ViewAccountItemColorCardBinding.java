/*
 * Binds view_account_item_color_card, a FrameLayout root holding one ImageView, cardImg. inflate
 * produces a detached tree, adds it to parent only when asked, and passes it to bind. bind throws
 * a NullPointerException naming card_img if that id is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewAccountItemColorCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cardImg;

  private ViewAccountItemColorCardBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cardImg) {
    this.rootView = rootView;
    this.cardImg = cardImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAccountItemColorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAccountItemColorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params for the FrameLayout root
    // without adding it; a null parent is valid here only when attachToParent is false.
    View root = inflater.inflate(R.layout.view_account_item_color_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAccountItemColorCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If card_img is missing, id still holds R.id.card_img at the break, so the message names
    // "com.lormevio.accounting:id/card_img".
    missingId: {
      id = R.id.card_img;
      ImageView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; the binding keeps this same view as
      // its root.
      return new ViewAccountItemColorCardBinding((FrameLayout) rootView, cardImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
