/*
 * Wraps the view_color_card layout, a FrameLayout with one CardColorView, so callers get the card
 * view without doing their own lookup. inflate builds the layout and calls bind, which throws if
 * card_img is absent.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.CardColorView;

public final class ViewColorCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Non-null: bind constructs the instance only after finding card_img.
   */
  @NonNull
  public final CardColorView cardImg;

  private ViewColorCardBinding(@NonNull FrameLayout rootView, @NonNull CardColorView cardImg) {
    this.rootView = rootView;
    this.cardImg = cardImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewColorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewColorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent, the inflater still supplies its layout params even though attaching
    // is deferred to addView.
    View root = inflater.inflate(R.layout.view_color_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewColorCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, id is always R.id.card_img when the block is left.
    missingId: {
      id = R.id.card_img;
      CardColorView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new ViewColorCardBinding((FrameLayout) rootView, cardImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
