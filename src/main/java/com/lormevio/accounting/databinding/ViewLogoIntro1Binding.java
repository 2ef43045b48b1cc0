/*
 * Binds the view_logo_intro1 layout, whose FrameLayout root holds an ImageView and an XGifView.
 * The inflate overloads create the tree and pass its root to bind. bind resolves both children
 * once and stores them in final fields, and getRoot returns the root for the caller to place on
 * screen.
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
import com.lormevio.accounting.ui.XGifView;

public final class ViewLogoIntro1Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView newlogoIntro1Text;

  @NonNull
  public final XGifView newlogoIntroGif;

  private ViewLogoIntro1Binding(@NonNull FrameLayout rootView, @NonNull ImageView newlogoIntro1Text,
      @NonNull XGifView newlogoIntroGif) {
    this.rootView = rootView;
    this.newlogoIntro1Text = newlogoIntro1Text;
    this.newlogoIntroGif = newlogoIntroGif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogoIntro1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogoIntro1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; when it is true the root is added to the
    // parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.view_logo_intro1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogoIntro1Binding bind(@NonNull View rootView) {
    int id;
    // The image child is looked up first and the gif second. A break leaves id holding the lookup
    // that failed, so the error below names the first missing view.
    missingId: {
      id = R.id.newlogo_intro1_text;
      ImageView newlogoIntro1Text = ViewBindings.findChildViewById(rootView, id);
      if (newlogoIntro1Text == null) {
        break missingId;
      }

      id = R.id.newlogo_intro_gif;
      XGifView newlogoIntroGif = ViewBindings.findChildViewById(rootView, id);
      if (newlogoIntroGif == null) {
        break missingId;
      }

      // The cast expects the layout root to be a FrameLayout; any other root type fails here with
      // ClassCastException rather than with the missing-id message.
      return new ViewLogoIntro1Binding((FrameLayout) rootView, newlogoIntro1Text, newlogoIntroGif);
    }
    // Reached only through a break, which always comes after id has been set, so getResourceName
    // receives the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
