/*
 * Holds typed references to every required view of the add-wish layout, so screen code can reach
 * them without its own lookups. Either inflate overload builds the view tree from
 * R.layout.activity_add_wish and passes the root to bind. bind looks up each view by id, stops at
 * the first one that is absent and throws, and otherwise hands them all to the private
 * constructor. The root must be a RelativeLayout, and getRoot and the container field both return
 * that same root object.
 */
package com.lormevio.accounting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.MonitorTouchScrollView;

/**
 * Every field is final and set once by the constructor, so an instance reflects only the view tree
 * it was bound to and never searches it again.
 */
public final class ActivityAddWishBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final View centerLine;

  /**
   * Not a child: bind assigns the root itself here, so container and getRoot() are the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView defMoneyFour;

  @NonNull
  public final RelativeLayout defMoneyList;

  @NonNull
  public final TextView defMoneyOne;

  @NonNull
  public final TextView defMoneyThree;

  @NonNull
  public final TextView defMoneyTwo;

  @NonNull
  public final InnerListView defWishList;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final RelativeLayout nameMoneyLayout;

  @NonNull
  public final TextView saveWish;

  @NonNull
  public final MonitorTouchScrollView scrollView;

  @NonNull
  public final LinearLayout scrollViewContainer;

  @NonNull
  public final TextView textMoney;

  @NonNull
  public final TextView textName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView wishImage;

  @NonNull
  public final ClearEditText wishMoney;

  @NonNull
  public final ClearEditText wishName;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed a
   * null check there.
   */
  private ActivityAddWishBinding(@NonNull RelativeLayout rootView, @NonNull ImageView camera,
      @NonNull View centerLine, @NonNull RelativeLayout container, @NonNull TextView defMoneyFour,
      @NonNull RelativeLayout defMoneyList, @NonNull TextView defMoneyOne,
      @NonNull TextView defMoneyThree, @NonNull TextView defMoneyTwo,
      @NonNull InnerListView defWishList, @NonNull RelativeLayout imageLayout,
      @NonNull RelativeLayout nameMoneyLayout, @NonNull TextView saveWish,
      @NonNull MonitorTouchScrollView scrollView, @NonNull LinearLayout scrollViewContainer,
      @NonNull TextView textMoney, @NonNull TextView textName, @NonNull Toolbar toolbar,
      @NonNull ImageView wishImage, @NonNull ClearEditText wishMoney,
      @NonNull ClearEditText wishName) {
    this.rootView = rootView;
    this.camera = camera;
    this.centerLine = centerLine;
    this.container = container;
    this.defMoneyFour = defMoneyFour;
    this.defMoneyList = defMoneyList;
    this.defMoneyOne = defMoneyOne;
    this.defMoneyThree = defMoneyThree;
    this.defMoneyTwo = defMoneyTwo;
    this.defWishList = defWishList;
    this.imageLayout = imageLayout;
    this.nameMoneyLayout = nameMoneyLayout;
    this.saveWish = saveWish;
    this.scrollView = scrollView;
    this.scrollViewContainer = scrollViewContainer;
    this.textMoney = textMoney;
    this.textName = textName;
    this.toolbar = toolbar;
    this.wishImage = wishImage;
    this.wishMoney = wishMoney;
    this.wishName = wishName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityAddWishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no container to build layout parameters from, and
    // the root's layout_ attributes stay unresolved until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed to the inflater, even when attaching, because with true it would
    // return the parent instead of the layout root, and bind would then search and cast the wrong
    // view. The parent, when given, is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_add_wish, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException, so
      // callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddWishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break leaves id holding the first missing
    // view in this order; only reaching the return below avoids the exception.
    missingId: {
      id = R.id.camera;
      // The lookup searches the root's descendants, not the root itself. Its generic result is
      // cast to the declared type, so a view of another class under this id fails with
      // ClassCastException rather than the missing-view error.
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // The root needs no lookup; this cast throws ClassCastException if the layout's top element
      // is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.def_money_four;
      TextView defMoneyFour = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyFour == null) {
        break missingId;
      }

      id = R.id.def_money_list;
      RelativeLayout defMoneyList = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyList == null) {
        break missingId;
      }

      id = R.id.def_money_one;
      TextView defMoneyOne = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyOne == null) {
        break missingId;
      }

      id = R.id.def_money_three;
      TextView defMoneyThree = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyThree == null) {
        break missingId;
      }

      id = R.id.def_money_two;
      TextView defMoneyTwo = ViewBindings.findChildViewById(rootView, id);
      if (defMoneyTwo == null) {
        break missingId;
      }

      id = R.id.def_wish_list;
      InnerListView defWishList = ViewBindings.findChildViewById(rootView, id);
      if (defWishList == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.name_money_layout;
      RelativeLayout nameMoneyLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameMoneyLayout == null) {
        break missingId;
      }

      id = R.id.save_wish;
      TextView saveWish = ViewBindings.findChildViewById(rootView, id);
      if (saveWish == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      MonitorTouchScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.scroll_view_container;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.text_money;
      TextView textMoney = ViewBindings.findChildViewById(rootView, id);
      if (textMoney == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wish_image;
      ImageView wishImage = ViewBindings.findChildViewById(rootView, id);
      if (wishImage == null) {
        break missingId;
      }

      id = R.id.wish_money;
      ClearEditText wishMoney = ViewBindings.findChildViewById(rootView, id);
      if (wishMoney == null) {
        break missingId;
      }

      id = R.id.wish_name;
      ClearEditText wishName = ViewBindings.findChildViewById(rootView, id);
      if (wishName == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so no constructor argument is null.
      return new ActivityAddWishBinding((RelativeLayout) rootView, camera, centerLine, container,
          defMoneyFour, defMoneyList, defMoneyOne, defMoneyThree, defMoneyTwo, defWishList,
          imageLayout, nameMoneyLayout, saveWish, scrollView, scrollViewContainer, textMoney,
          textName, toolbar, wishImage, wishMoney, wishName);
    }
    // Example: if camera is found but center_line is not, id still holds R.id.center_line, and the
    // message ends with its full resource name, package and type included.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
