/*
 * Binds the webdav_file_item layout: a LinearLayout root with seven required children. Among them
 * are a RelativeLayout rlRoot, two JZImageViews, a plain View line and three TextViews. inflate
 * builds the tree and calls bind. bind looks up each id in a fixed order and returns the binding
 * only if every lookup succeeds; otherwise it throws NullPointerException naming the first id it
 * did not find.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * rootView is the outer LinearLayout and is a different object from rlRoot, which is a child found
 * by id.
 */
public final class WebdavFileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final JZImageView icDelet;

  @NonNull
  public final JZImageView image;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView size;

  @NonNull
  public final TextView time;

  private WebdavFileItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fileName,
      @NonNull JZImageView icDelet, @NonNull JZImageView image, @NonNull View line,
      @NonNull RelativeLayout rlRoot, @NonNull TextView size, @NonNull TextView time) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.icDelet = icDelet;
    this.image = image;
    this.line = line;
    this.rlRoot = rlRoot;
    this.size = size;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebdavFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebdavFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The inflater never attaches, leaving that
    // to the addView below.
    View root = inflater.inflate(R.layout.webdav_file_item, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebdavFileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order is file_name, icDelet, image, line, rlRoot, size, time. With both line and time
    // missing, the exception names line, because the block is left there.
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.icDelet;
      JZImageView icDelet = ViewBindings.findChildViewById(rootView, id);
      if (icDelet == null) {
        break missingId;
      }

      id = R.id.image;
      JZImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line;
      // Declared as View, so a view of any class with this id satisfies the check.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rlRoot;
      // The result is cast to RelativeLayout on assignment. A view of another class with this id
      // throws ClassCastException rather than breaking out.
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.size;
      TextView size = ViewBindings.findChildViewById(rootView, id);
      if (size == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type throws ClassCastException.
      return new WebdavFileItemBinding((LinearLayout) rootView, fileName, icDelet, image, line,
          rlRoot, size, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
