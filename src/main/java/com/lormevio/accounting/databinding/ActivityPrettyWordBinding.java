/*
 * Binds the activity_pretty_word layout's four required child views, a JZImageView, a TextView, a
 * Toolbar and a ViewPager, to final fields. inflate builds the layout and passes its root to bind,
 * which looks the ids up in order and throws naming the first one missing. The root must be a
 * RelativeLayout, and getRoot returns it with that type.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityPrettyWordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as JZImageView, so the view with id btn_pen must be of that class for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final JZImageView btnPen;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager vpWord;

  private ActivityPrettyWordBinding(@NonNull RelativeLayout rootView,
      @NonNull JZImageView btnPen, @NonNull TextView btnShare, @NonNull Toolbar toolbar,
      @NonNull ViewPager vpWord) {
    this.rootView = rootView;
    this.btnPen = btnPen;
    this.btnShare = btnShare;
    this.toolbar = toolbar;
    this.vpWord = vpWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrettyWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added by hand after an
   * inflate that never attaches.
   */
  @NonNull
  public static ActivityPrettyWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pretty_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrettyWordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before every lookup, so a break leaves it on the id that failed, for example
    // R.id.vp_word if only the ViewPager is missing.
    missingId: {
      id = R.id.btn_pen;
      JZImageView btnPen = ViewBindings.findChildViewById(rootView, id);
      if (btnPen == null) {
        break missingId;
      }

      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vp_word;
      ViewPager vpWord = ViewBindings.findChildViewById(rootView, id);
      if (vpWord == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new ActivityPrettyWordBinding((RelativeLayout) rootView, btnPen, btnShare, toolbar,
          vpWord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
