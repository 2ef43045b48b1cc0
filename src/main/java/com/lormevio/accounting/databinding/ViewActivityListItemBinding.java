/*
 * Binds view_activity_list_item, a LinearLayout row, to nine child views: count, status and title
 * TextViews, an XGifView image, a RelativeLayout imageLayout and four CircleImageView views.
 * inflate creates the tree without attaching it, adds it to parent on request, and passes it to
 * bind. bind looks the ids up in a fixed order and builds the binding only when every one is
 * found. The lookup casts each view to its field's class on assignment, so a view of another class
 * under one of these ids throws ClassCastException instead of the missing-id NullPointerException.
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
import com.lormevio.accounting.ui.XGifView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewActivityListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  /**
   * The view with id image must be an XGifView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final XGifView image;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final CircleImageView imageMore;

  @NonNull
  public final CircleImageView imageOne;

  @NonNull
  public final CircleImageView imageThree;

  @NonNull
  public final CircleImageView imageTwo;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the alphabetical order of the field names. The four CircleImageView
   * parameters share a type, so swapping two in a call compiles but swaps the views.
   */
  private ViewActivityListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView count,
      @NonNull XGifView image, @NonNull RelativeLayout imageLayout,
      @NonNull CircleImageView imageMore, @NonNull CircleImageView imageOne,
      @NonNull CircleImageView imageThree, @NonNull CircleImageView imageTwo,
      @NonNull TextView status, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.image = image;
    this.imageLayout = imageLayout;
    this.imageMore = imageMore;
    this.imageOne = imageOne;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActivityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the row detached so it can be added later by addView; attachToParent true with a
    // null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_activity_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If image_one and title are both missing, the message names image_one because it is checked
    // first.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.image;
      XGifView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // The four circle images are looked up in name order, so more comes before one, and three
      // before two.
      id = R.id.image_more;
      CircleImageView imageMore = ViewBindings.findChildViewById(rootView, id);
      if (imageMore == null) {
        break missingId;
      }

      id = R.id.image_one;
      CircleImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_three;
      CircleImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_two;
      CircleImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly, since the CircleImageView and TextView
      // arguments would compile in any order among their own type.
      return new ViewActivityListItemBinding((LinearLayout) rootView, count, image, imageLayout,
          imageMore, imageOne, imageThree, imageTwo, status, title);
    }
    // Names are resolved through the root's Resources, e.g. "com.lormevio.accounting:id/status"
    // when the status view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
