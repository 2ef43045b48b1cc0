/*
 * Binds a RelativeLayout-rooted layout showing a logo, a file name and size, a ProgressBar with
 * its text and a status text. Callers obtain it from inflate, which loads
 * R.layout.view_download_notification, or from bind on an existing root. bind resolves six ids in
 * field order and throws on the first missing one, so a returned binding has all six fields set.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;

public final class ViewDownloadNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView logo;

  /**
   * progress and progressText are separate views; nothing here keeps them in step, so a caller
   * updating one must update the other itself.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView status;

  /**
   * Receives only views bind has already checked, so every field is non-null.
   */
  private ViewDownloadNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull ImageView logo,
      @NonNull ProgressBar progress, @NonNull TextView progressText, @NonNull TextView status) {
    this.rootView = rootView;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.logo = logo;
    this.progress = progress;
    this.progressText = progressText;
    this.status = status;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root joins it through addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_download_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      TextView fileSize = ViewBindings.findChildViewById(rootView, id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progress;
      // Typed as ProgressBar, so a view under R.id.progress of another class fails this assignment
      // with ClassCastException.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to pass.
      return new ViewDownloadNotificationBinding((RelativeLayout) rootView, fileName, fileSize,
          logo, progress, progressText, status);
    }
    // id is the first identifier whose lookup returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
