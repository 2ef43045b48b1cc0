/*
 * Binds a RelativeLayout root holding a close image, a RecyclerView, a title container and a title
 * text to four typed fields. inflate loads R.layout.view_debdav_files_dialog and passes the root
 * to bind, which finds each child by id and only builds the instance once all four are present.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

/**
 * Every field is final and set once, so the references describe only the view tree they were bound
 * from.
 */
public final class ViewDebdavFilesDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivclose;

  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final RelativeLayout rltitle;

  @NonNull
  public final TextView tvtitle;

  /**
   * Argument order mirrors the lookup order in bind; both must change together if a view is added
   * or removed.
   */
  private ViewDebdavFilesDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivclose,
      @NonNull RecyclerView recy, @NonNull RelativeLayout rltitle, @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.ivclose = ivclose;
    this.recy = recy;
    this.rltitle = rltitle;
    this.tvtitle = tvtitle;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebdavFilesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDebdavFilesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params come from it; attaching is done by addView below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_debdav_files_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDebdavFilesDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in the order ivclose, recy, rltitle, tvtitle; if recy and tvtitle are both
    // missing, only recy is reported because the first null ends the block.
    missingId: {
      id = R.id.ivclose;
      ImageView ivclose = ViewBindings.findChildViewById(rootView, id);
      if (ivclose == null) {
        break missingId;
      }

      id = R.id.recy;
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.rltitle;
      RelativeLayout rltitle = ViewBindings.findChildViewById(rootView, id);
      if (rltitle == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvtitle == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means bind accepts only a root of that class.
      return new ViewDebdavFilesDialogBinding((RelativeLayout) rootView, ivclose, recy, rltitle,
          tvtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
