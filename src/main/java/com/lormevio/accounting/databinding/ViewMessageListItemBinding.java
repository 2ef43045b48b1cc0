/*
 * Binds the six child views of the view_message_list_item layout to final fields on a
 * RelativeLayout-rooted binding: TextViews for content, date, read_num and title, an ImageView and
 * a JZImageView. Construction goes only through bind, reached directly or through the inflate
 * overloads. bind resolves the IDs one after another and stops at the first missing one with a
 * NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.JZImageView;

public final class ViewMessageListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView readNum;

  @NonNull
  public final JZImageView readNumEye;

  @NonNull
  public final TextView title;

  private ViewMessageListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull TextView date, @NonNull ImageView image, @NonNull TextView readNum,
      @NonNull JZImageView readNumEye, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.date = date;
    this.image = image;
    this.readNum = readNum;
    this.readNumEye = readNumEye;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, any layout_ attributes on the root are not turned into LayoutParams, so the
    // caller must supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below. id is
    // reassigned before each search, so it always names the view being sought.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.read_num;
      TextView readNum = ViewBindings.findChildViewById(rootView, id);
      if (readNum == null) {
        break missingId;
      }

      id = R.id.read_num_eye;
      JZImageView readNumEye = ViewBindings.findChildViewById(rootView, id);
      if (readNumEye == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast of rootView is unchecked, so a root
      // of another type fails with ClassCastException here.
      return new ViewMessageListItemBinding((RelativeLayout) rootView, content, date, image,
          readNum, readNumEye, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
