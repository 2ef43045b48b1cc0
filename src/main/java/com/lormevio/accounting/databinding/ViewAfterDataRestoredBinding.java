/*
 * Wraps the view_after_data_restored layout, a LinearLayout root with one required TextView,
 * reward. Either inflate overload inflates the layout and passes the root to bind. bind looks
 * reward up by id under the root and either returns the binding or throws, naming the missing id.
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

public final class ViewAfterDataRestoredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reward;

  private ViewAfterDataRestoredBinding(@NonNull LinearLayout rootView, @NonNull TextView reward) {
    this.rootView = rootView;
    this.reward = reward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAfterDataRestoredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAfterDataRestoredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attachment is done by addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_after_data_restored, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAfterDataRestoredBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break leaves id as R.id.reward, so the message below always names
    // exactly that resource.
    missingId: {
      id = R.id.reward;
      TextView reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new ViewAfterDataRestoredBinding((LinearLayout) rootView, reward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
