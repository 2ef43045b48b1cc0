/*
 * Holds typed references to the children of the activity_ocr_import layout, whose root is a
 * RelativeLayout. inflate builds the view tree and passes its root to bind, which looks up seven
 * children by id and then calls the private constructor; bind can also be called on a root
 * inflated elsewhere. container is not searched for: it is the root itself, so container and
 * getRoot return the same object.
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

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ActivityOcrImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZImageView aliDown;

  @NonNull
  public final JZImageView aliTop;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final View line;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView uploadPics;

  @NonNull
  public final JZImageView wxDown;

  @NonNull
  public final JZImageView wxTop;

  private ActivityOcrImportBinding(@NonNull RelativeLayout rootView, @NonNull JZImageView aliDown,
      @NonNull JZImageView aliTop, @NonNull RelativeLayout container, @NonNull View line,
      @NonNull Toolbar toolbar, @NonNull TextView uploadPics, @NonNull JZImageView wxDown,
      @NonNull JZImageView wxTop) {
    this.rootView = rootView;
    this.aliDown = aliDown;
    this.aliTop = aliTop;
    this.container = container;
    this.line = line;
    this.toolbar = toolbar;
    this.uploadPics = uploadPics;
    this.wxDown = wxDown;
    this.wxTop = wxTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; when attachToParent is true it is added to parent
    // afterwards, so a caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.activity_ocr_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrImportBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.aliDown;
      // The lookup is generic, so if the view with this id is not a JZImageView the assignment
      // throws ClassCastException instead of taking the missing-id path.
      JZImageView aliDown = ViewBindings.findChildViewById(rootView, id);
      if (aliDown == null) {
        break missingId;
      }

      id = R.id.aliTop;
      JZImageView aliTop = ViewBindings.findChildViewById(rootView, id);
      if (aliTop == null) {
        break missingId;
      }

      // container reuses the root cast to RelativeLayout, with no lookup and no break, so id keeps
      // aliTop's value here; a root of another type throws ClassCastException at this step, before
      // the remaining children are checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.uploadPics;
      TextView uploadPics = ViewBindings.findChildViewById(rootView, id);
      if (uploadPics == null) {
        break missingId;
      }

      id = R.id.wxDown;
      JZImageView wxDown = ViewBindings.findChildViewById(rootView, id);
      if (wxDown == null) {
        break missingId;
      }

      id = R.id.wxTop;
      JZImageView wxTop = ViewBindings.findChildViewById(rootView, id);
      if (wxTop == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; both casts apply to the same object, so
      // this one cannot fail once the earlier one passed.
      return new ActivityOcrImportBinding((RelativeLayout) rootView, aliDown, aliTop, container,
          line, toolbar, uploadPics, wxDown, wxTop);
    }
    // Reached only through a break, so id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
