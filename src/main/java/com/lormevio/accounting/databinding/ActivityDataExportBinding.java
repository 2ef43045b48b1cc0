/*
 * Binds the activity_data_export layout, whose root is a SoftInputLinearLayout, to a set of final,
 * non-null view fields. inflate inflates the layout and passes its root to bind. bind looks up
 * nineteen children by id in a fixed order, stops at the first missing one and reports it by
 * resource name, and otherwise builds the instance. The root is held twice: as the private
 * rootView_ that getRoot returns and as the public rootView field, which are the same object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.SoftInputLinearLayout;

public final class ActivityDataExportBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * holds the same view.
   */
  @NonNull
  private final SoftInputLinearLayout rootView_;

  @NonNull
  public final TextView accountStartDesc;

  @NonNull
  public final JZImageView centerArrow;

  @NonNull
  public final TextView commit;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ClearEditText emailAddress;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView endDesc;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconDatatic;

  @NonNull
  public final ImageView ivIconExport;

  @NonNull
  public final TextView notice;

  /**
   * Not found by a lookup: bind fills it by casting the root it was given, so it is the very
   * object getRoot returns.
   */
  @NonNull
  public final SoftInputLinearLayout rootView;

  @NonNull
  public final TextView startDesc;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final TextView takeAccount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvExportIds;

  @NonNull
  public final TextView tvExportType;

  @NonNull
  public final TextView tvOpenVip;

  /**
   * The root arrives twice, as the first parameter and as the rootView parameter, and bind passes
   * the same object for both. The other parameters must stay in the order bind uses.
   */
  private ActivityDataExportBinding(@NonNull SoftInputLinearLayout rootView_,
      @NonNull TextView accountStartDesc, @NonNull JZImageView centerArrow, @NonNull TextView commit,
      @NonNull LinearLayout content, @NonNull ClearEditText emailAddress,
      @NonNull LinearLayout emptyList, @NonNull TextView endDesc, @NonNull TextView endTime,
      @NonNull ImageView ivIcon, @NonNull ImageView ivIconDatatic, @NonNull ImageView ivIconExport,
      @NonNull TextView notice, @NonNull SoftInputLinearLayout rootView,
      @NonNull TextView startDesc, @NonNull TextView startTime, @NonNull TextView takeAccount,
      @NonNull Toolbar toolbar, @NonNull TextView tvExportIds, @NonNull TextView tvExportType,
      @NonNull TextView tvOpenVip) {
    this.rootView_ = rootView_;
    this.accountStartDesc = accountStartDesc;
    this.centerArrow = centerArrow;
    this.commit = commit;
    this.content = content;
    this.emailAddress = emailAddress;
    this.emptyList = emptyList;
    this.endDesc = endDesc;
    this.endTime = endTime;
    this.ivIcon = ivIcon;
    this.ivIconDatatic = ivIconDatatic;
    this.ivIconExport = ivIconExport;
    this.notice = notice;
    this.rootView = rootView;
    this.startDesc = startDesc;
    this.startTime = startTime;
    this.takeAccount = takeAccount;
    this.toolbar = toolbar;
    this.tvExportIds = tvExportIds;
    this.tvExportType = tvExportType;
    this.tvOpenVip = tvOpenVip;
  }

  /**
   * Returns rootView_, which is the same instance as the public rootView field.
   */
  @Override
  @NonNull
  public SoftInputLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityDataExportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, adding it to parent only
   * when attachToParent is true; in that case parent must be non-null.
   */
  @NonNull
  public static ActivityDataExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_data_export, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, with every view up to notice present but start_desc absent, the root has already
   * been cast at that point, id is R.id.start_desc at the break, and the message names it.
   */
  @NonNull
  public static ActivityDataExportBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.account_start_desc;
      TextView accountStartDesc = ViewBindings.findChildViewById(rootView, id);
      if (accountStartDesc == null) {
        break missingId;
      }

      id = R.id.center_arrow;
      JZImageView centerArrow = ViewBindings.findChildViewById(rootView, id);
      if (centerArrow == null) {
        break missingId;
      }

      id = R.id.commit;
      TextView commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.email_address;
      ClearEditText emailAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailAddress == null) {
        break missingId;
      }

      id = R.id.empty_list;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.end_desc;
      TextView endDesc = ViewBindings.findChildViewById(rootView, id);
      if (endDesc == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_datatic;
      ImageView ivIconDatatic = ViewBindings.findChildViewById(rootView, id);
      if (ivIconDatatic == null) {
        break missingId;
      }

      id = R.id.iv_icon_export;
      ImageView ivIconExport = ViewBindings.findChildViewById(rootView, id);
      if (ivIconExport == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      // Casts the root itself instead of searching for it, because the root is the view behind the
      // rootView field. If the root is not a SoftInputLinearLayout, this throws ClassCastException
      // here, before start_desc and the later ids are checked, and no missing-view message is
      // built.
      SoftInputLinearLayout rootView_ = (SoftInputLinearLayout) rootView;

      id = R.id.start_desc;
      TextView startDesc = ViewBindings.findChildViewById(rootView, id);
      if (startDesc == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      id = R.id.take_account;
      TextView takeAccount = ViewBindings.findChildViewById(rootView, id);
      if (takeAccount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_export_ids;
      TextView tvExportIds = ViewBindings.findChildViewById(rootView, id);
      if (tvExportIds == null) {
        break missingId;
      }

      id = R.id.tv_export_type;
      TextView tvExportType = ViewBindings.findChildViewById(rootView, id);
      if (tvExportType == null) {
        break missingId;
      }

      id = R.id.tv_open_vip;
      TextView tvOpenVip = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenVip == null) {
        break missingId;
      }

      // The first argument repeats the cast of rootView, so both root parameters get the same
      // object.
      return new ActivityDataExportBinding((SoftInputLinearLayout) rootView, accountStartDesc,
          centerArrow, commit, content, emailAddress, emptyList, endDesc, endTime, ivIcon,
          ivIconDatatic, ivIconExport, notice, rootView_, startDesc, startTime, takeAccount, toolbar,
          tvExportIds, tvExportType, tvOpenVip);
    }
    // Turns the failing id into its package:id/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
