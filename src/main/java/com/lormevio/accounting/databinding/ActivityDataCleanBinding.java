/*
 * Binds the activity_data_clean layout to final, non-null view fields, including the custom
 * JZImageView booksManager. inflate inflates the layout and passes its root to bind. bind finds
 * six required children by id, fails on the first missing one and reports it by resource name, and
 * otherwise casts the root to LinearLayout and builds the instance.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

/**
 * Only bind creates instances, so every field is set once and is non-null.
 */
public final class ActivityDataCleanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZImageView booksManager;

  @NonNull
  public final LinearLayout cacheClean;

  @NonNull
  public final TextView cacheDataSize;

  @NonNull
  public final FrameLayout dataFormat;

  @NonNull
  public final TextView dataFormatHint;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the argument order in bind's call, because the constructor
   * stores each view without checking it.
   */
  private ActivityDataCleanBinding(@NonNull LinearLayout rootView,
      @NonNull JZImageView booksManager, @NonNull LinearLayout cacheClean,
      @NonNull TextView cacheDataSize, @NonNull FrameLayout dataFormat,
      @NonNull TextView dataFormatHint, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.booksManager = booksManager;
    this.cacheClean = cacheClean;
    this.cacheDataSize = cacheDataSize;
    this.dataFormat = dataFormat;
    this.dataFormatHint = dataFormatHint;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root gets layout params, never lets the inflater
   * attach it, and then adds the root itself when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static ActivityDataCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if cache_data_size is missing, the two earlier lookups have passed, id is
   * R.id.cache_data_size at the break, the message names that id, and data_format and the later
   * views are never looked up.
   */
  @NonNull
  public static ActivityDataCleanBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.books_manager;
      JZImageView booksManager = ViewBindings.findChildViewById(rootView, id);
      if (booksManager == null) {
        break missingId;
      }

      id = R.id.cache_clean;
      LinearLayout cacheClean = ViewBindings.findChildViewById(rootView, id);
      if (cacheClean == null) {
        break missingId;
      }

      id = R.id.cache_data_size;
      TextView cacheDataSize = ViewBindings.findChildViewById(rootView, id);
      if (cacheDataSize == null) {
        break missingId;
      }

      id = R.id.data_format;
      FrameLayout dataFormat = ViewBindings.findChildViewById(rootView, id);
      if (dataFormat == null) {
        break missingId;
      }

      id = R.id.data_format_hint;
      TextView dataFormatHint = ViewBindings.findChildViewById(rootView, id);
      if (dataFormatHint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed; a root of another type fails here
      // with ClassCastException instead of the missing-view message.
      return new ActivityDataCleanBinding((LinearLayout) rootView, booksManager, cacheClean,
          cacheDataSize, dataFormat, dataFormatHint, toolbar);
    }
    // getResourceName gives the readable package:id/entry name for the id that failed, which goes
    // into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
