/*
 * Binds the activity_sharebook_code_share layout to final fields: a LinearLayout root holding a
 * TextView, a toolbar, a plain View and a WebView. inflate builds the tree, and bind resolves the
 * four children by id. If any child is absent, bind throws an exception with the first missing
 * id's name.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ActivitySharebookCodeShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarLine;

  @NonNull
  public final WebView webContent;

  private ActivitySharebookCodeShareBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnShare, @NonNull Toolbar toolbar, @NonNull View toolbarLine,
      @NonNull WebView webContent) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.toolbar = toolbar;
    this.toolbarLine = toolbarLine;
    this.webContent = webContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySharebookCodeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root, so parent only shapes layout params. A true
   * attachToParent needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivitySharebookCodeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sharebook_code_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharebookCodeShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // id is assigned inside the argument, so it already equals R.id.toolbar_line if the lookup
      // fails, and the message reports that id.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id = R.id.toolbar_line);
      if (toolbarLine == null) {
        break missingId;
      }

      id = R.id.web_content;
      WebView webContent = ViewBindings.findChildViewById(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast to LinearLayout throws
      // ClassCastException if the layout's root is of another type.
      return new ActivitySharebookCodeShareBinding((LinearLayout) rootView, btnShare, toolbar,
          toolbarLine, webContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
