/*
 * Gives typed access to the dialog_medal_share layout. Its RelativeLayout root contains a
 * rootShare LinearLayout, four LinearLayout rows (sharePengyouquan, shareQq, shareWeibo,
 * shareWeixin) and four TextViews (textPyquan, textQq, textWeibo, textWeixin). inflate builds the
 * view tree and passes it to bind. bind finds all nine child views by id, one after another, and
 * constructs the binding only if every lookup succeeds. The fields never change after the private
 * constructor runs.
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

public final class DialogMedalShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * rootShare is a child LinearLayout looked up by id under the root. It is not the object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rootShare;

  @NonNull
  public final LinearLayout sharePengyouquan;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWeibo;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final TextView textPyquan;

  @NonNull
  public final TextView textQq;

  @NonNull
  public final TextView textWeibo;

  @NonNull
  public final TextView textWeixin;

  private DialogMedalShareBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout rootShare,
      @NonNull LinearLayout sharePengyouquan, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareWeibo, @NonNull LinearLayout shareWeixin,
      @NonNull TextView textPyquan, @NonNull TextView textQq, @NonNull TextView textWeibo,
      @NonNull TextView textWeixin) {
    this.rootView = rootView;
    this.rootShare = rootShare;
    this.sharePengyouquan = sharePengyouquan;
    this.shareQq = shareQq;
    this.shareWeibo = shareWeibo;
    this.shareWeixin = shareWeixin;
    this.textPyquan = textPyquan;
    this.textQq = textQq;
    this.textWeibo = textWeibo;
    this.textWeixin = textWeixin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received. After inflate with attachToParent true,
    // it is already a child of parent.
    return rootView;
  }

  @NonNull
  public static DialogMedalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMedalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root parent-based layout params.
    // Attachment, if requested, is then done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_medal_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMedalShareBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.root_share;
      // Each search runs once, at bind time. Afterwards the fields give direct access to the views
      // without further lookups.
      LinearLayout rootShare = ViewBindings.findChildViewById(rootView, id);
      if (rootShare == null) {
        break missingId;
      }

      id = R.id.share_pengyouquan;
      LinearLayout sharePengyouquan = ViewBindings.findChildViewById(rootView, id);
      if (sharePengyouquan == null) {
        break missingId;
      }

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      LinearLayout shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      // The label lookups come after the four row lookups, so a layout missing both a row and a
      // label reports the row. For example, with share_qq and text_weibo both absent, share_qq is
      // named.
      id = R.id.text_pyquan;
      TextView textPyquan = ViewBindings.findChildViewById(rootView, id);
      if (textPyquan == null) {
        break missingId;
      }

      id = R.id.text_qq;
      TextView textQq = ViewBindings.findChildViewById(rootView, id);
      if (textQq == null) {
        break missingId;
      }

      id = R.id.text_weibo;
      TextView textWeibo = ViewBindings.findChildViewById(rootView, id);
      if (textWeibo == null) {
        break missingId;
      }

      id = R.id.text_weixin;
      TextView textWeixin = ViewBindings.findChildViewById(rootView, id);
      if (textWeixin == null) {
        break missingId;
      }

      // Reaching this line means all nine lookups returned non-null. The root cast still throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new DialogMedalShareBinding((RelativeLayout) rootView, rootShare, sharePengyouquan,
          shareQq, shareWeibo, shareWeixin, textPyquan, textQq, textWeibo, textWeixin);
    }
    // Example: if share_weibo is the first absent view, id holds R.id.share_weibo and the
    // exception message ends with a resource name of the form package:id/share_weibo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
