/*
 * Typed holder for the item_intro0 layout that exposes its XGifView child as introGif. Both
 * inflate overloads end in bind, which finds intro_gif under the root. The one-argument inflate
 * passes a null parent, so the view is created detached and without parent layout parameters.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.XGifView;

public final class ItemIntro0Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XGifView introGif;

  private ItemIntro0Binding(@NonNull RelativeLayout rootView, @NonNull XGifView introGif) {
    this.rootView = rootView;
    this.introGif = introGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntro0Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root's layout attributes have no parent to supply layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntro0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_intro0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntro0Binding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.intro_gif;
      XGifView introGif = ViewBindings.findChildViewById(rootView, id);
      if (introGif == null) {
        break missingId;
      }

      // The cast ties this binding to a RelativeLayout root, matching the type that getRoot
      // declares.
      return new ItemIntro0Binding((RelativeLayout) rootView, introGif);
    }
    // Reached only on a failed lookup. id still holds R.id.intro_gif, and its resource name goes
    // into the exception message so the missing view can be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
