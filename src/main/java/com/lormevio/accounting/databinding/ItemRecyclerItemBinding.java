/*
 * Gives typed access to the sixteen child views of the item_recycler_item layout, whose root is a
 * SwipeMenuView. The inflate overloads build the tree and pass it to bind. bind finds each child
 * by id in a fixed order and throws for the first one that is absent. If all are found, bind packs
 * them into an instance whose fields are final. Some lookups expect custom types, JZImageView and
 * VoicePlayView, so the layout must declare those ids with matching view classes.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.home.SwipeMenuView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VoicePlayView;

public final class ItemRecyclerItemBinding implements ViewBinding {
  /**
   * The root is typed as SwipeMenuView, so getRoot returns it with that type and no cast is needed
   * by callers.
   */
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView imageCount;

  @NonNull
  public final Button itemDelete;

  @NonNull
  public final RelativeLayout itemLayout;

  /**
   * Declared as plain View, so whatever widget the layout uses for this id is accepted without a
   * type check.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llayout;

  @NonNull
  public final TextView memo;

  /**
   * Refers to the same object as rootView and getRoot; bind sets it by casting the root, not by a
   * child lookup.
   */
  @NonNull
  public final SwipeMenuView swipeMenu;

  @NonNull
  public final ImageView typeAddress;

  @NonNull
  public final TextView typeCard;

  @NonNull
  public final JZImageView typeImage;

  @NonNull
  public final TextView typeMoney;

  @NonNull
  public final TextView typeName;

  /**
   * Also a plain View, so any widget type with this id satisfies the lookup.
   */
  @NonNull
  public final View vDirect;

  @NonNull
  public final VoicePlayView voicePlay;

  private ItemRecyclerItemBinding(@NonNull SwipeMenuView rootView, @NonNull ImageView image,
      @NonNull TextView imageCount, @NonNull Button itemDelete, @NonNull RelativeLayout itemLayout,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llayout,
      @NonNull TextView memo, @NonNull SwipeMenuView swipeMenu, @NonNull ImageView typeAddress,
      @NonNull TextView typeCard, @NonNull JZImageView typeImage, @NonNull TextView typeMoney,
      @NonNull TextView typeName, @NonNull View vDirect, @NonNull VoicePlayView voicePlay) {
    this.rootView = rootView;
    this.image = image;
    this.imageCount = imageCount;
    this.itemDelete = itemDelete;
    this.itemLayout = itemLayout;
    this.line1 = line1;
    this.line2 = line2;
    this.llayout = llayout;
    this.memo = memo;
    this.swipeMenu = swipeMenu;
    this.typeAddress = typeAddress;
    this.typeCard = typeCard;
    this.typeImage = typeImage;
    this.typeMoney = typeMoney;
    this.typeName = typeName;
    this.vDirect = vDirect;
    this.voicePlay = voicePlay;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is detached and its XML layout parameters are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the SwipeMenuView root, not the
    // parent; the parent, if any, only provides layout parameters.
    View root = inflater.inflate(R.layout.item_recycler_item, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so after a break the id names the view that was missing;
    // with sixteen checks in order, only the first absent one is reported, for example memo before
    // voice_play.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_count;
      TextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.item_delete;
      Button itemDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llayout;
      LinearLayout llayout = ViewBindings.findChildViewById(rootView, id);
      if (llayout == null) {
        break missingId;
      }

      id = R.id.memo;
      TextView memo = ViewBindings.findChildViewById(rootView, id);
      if (memo == null) {
        break missingId;
      }

      // This step uses the root itself and does not assign id; a root that is not a SwipeMenuView
      // throws ClassCastException here, before the later children are checked.
      SwipeMenuView swipeMenu = (SwipeMenuView) rootView;

      id = R.id.type_address;
      ImageView typeAddress = ViewBindings.findChildViewById(rootView, id);
      if (typeAddress == null) {
        break missingId;
      }

      id = R.id.type_card;
      TextView typeCard = ViewBindings.findChildViewById(rootView, id);
      if (typeCard == null) {
        break missingId;
      }

      id = R.id.type_image;
      // The result is assigned to JZImageView, so a view with this id of another class fails with
      // a ClassCastException.
      JZImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.type_money;
      TextView typeMoney = ViewBindings.findChildViewById(rootView, id);
      if (typeMoney == null) {
        break missingId;
      }

      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.vDirect;
      View vDirect = ViewBindings.findChildViewById(rootView, id);
      if (vDirect == null) {
        break missingId;
      }

      id = R.id.voice_play;
      // As with type_image, the view found must actually be a VoicePlayView or the assignment
      // fails.
      VoicePlayView voicePlay = ViewBindings.findChildViewById(rootView, id);
      if (voicePlay == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root cast repeats the earlier one and
      // so cannot fail here.
      return new ItemRecyclerItemBinding((SwipeMenuView) rootView, image, imageCount, itemDelete,
          itemLayout, line1, line2, llayout, memo, swipeMenu, typeAddress, typeCard, typeImage,
          typeMoney, typeName, vDirect, voicePlay);
    }
    // Resolves the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
