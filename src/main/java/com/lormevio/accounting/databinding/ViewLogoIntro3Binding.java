/*
 * Binds view_logo_intro3, a FrameLayout whose one required child is the TextView
 * btnNewlogoIntroStart. The inflate overloads build the tree and delegate to bind, which finds
 * that child once and keeps it in a final field.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewLogoIntro3Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNewlogoIntroStart;

  private ViewLogoIntro3Binding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNewlogoIntroStart) {
    this.rootView = rootView;
    this.btnNewlogoIntroStart = btnNewlogoIntroStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogoIntro3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogoIntro3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root to it happens in the next step,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_logo_intro3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogoIntro3Binding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, btn_newlogo_intro_start is the only id the error path can report.
    // ViewBindings.findChildViewById searches the root's descendants but not the root itself.
    missingId: {
      id = R.id.btn_newlogo_intro_start;
      TextView btnNewlogoIntroStart = ViewBindings.findChildViewById(rootView, id);
      if (btnNewlogoIntroStart == null) {
        break missingId;
      }

      return new ViewLogoIntro3Binding((FrameLayout) rootView, btnNewlogoIntroStart);
    }
    // The thrown message carries the resource name rather than the raw integer, so a missing
    // button reads as :id/btn_newlogo_intro_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
