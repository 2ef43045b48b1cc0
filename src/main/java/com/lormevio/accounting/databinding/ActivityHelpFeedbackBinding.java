/*
 * Binds the views of the activity_help_feedback layout to typed final fields, including the custom
 * JZImageView and NoScrollViewPager. The inflate overloads inflate the layout and pass the root to
 * bind; bind can also take a root that was inflated elsewhere. bind resolves the children in a
 * fixed order, then casts the root to LinearLayout. It throws a NullPointerException naming the
 * first missing ID, so every field of a returned binding is non-null.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NoScrollViewPager;

public final class ActivityHelpFeedbackBinding implements ViewBinding {
  /**
   * Not looked up by ID, so no missing-view check covers it; only the cast in bind constrains its
   * class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * The layout element must be a JZImageView or a subclass; findChildViewById's generic result is
   * cast on assignment, so a mismatched type raises ClassCastException instead of the missing-ID
   * error.
   */
  @NonNull
  public final JZImageView ivIndicator;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvQuestion;

  /**
   * Kept as plain View, so any element type with id v_line satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final NoScrollViewPager viewpager;

  private ActivityHelpFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull JZImageView ivIndicator, @NonNull Toolbar toolbar,
      @NonNull TextView tvContact, @NonNull TextView tvQuestion, @NonNull View vLine,
      @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.container = container;
    this.ivIndicator = ivIndicator;
    this.toolbar = toolbar;
    this.tvContact = tvContact;
    this.tvQuestion = tvQuestion;
    this.vLine = vLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attaching happens only through the
    // explicit addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The id variable always holds the ID being searched, so breaking out reports exactly the
    // first absent view; e.g., a missing tv_contact ends the message in id/tv_contact.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_indicator;
      JZImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityHelpFeedbackBinding((LinearLayout) rootView, container, ivIndicator,
          toolbar, tvContact, tvQuestion, vLine, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
