/*
 * Gives typed access to the view_holder_options_menu layout: a ConstraintLayout root with an
 * AppCompatImageView icon and an AppCompatTextView title. inflate builds the tree and passes it to
 * bind, which looks up both children. The binding is built only when both are found; otherwise
 * bind throws a NullPointerException naming the first missing id.
 */
package com.brivaza.bfandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfandroid.R;

public final class ViewHolderOptionsMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up in bind by R.id.menu_item_icon, an id not spelled like this field.
   */
  @NonNull
  public final AppCompatImageView menuItemIcon;

  @NonNull
  public final AppCompatTextView menuItemTitle;

  private ViewHolderOptionsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView menuItemIcon, @NonNull AppCompatTextView menuItemTitle) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemTitle = menuItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderOptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderOptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent since attachToRoot is false; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_holder_options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderOptionsMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing menu_item_icon breaks out before menu_item_title is looked up, so the message
    // names the icon's id.
    missingId: {
      id = R.id.menu_item_icon;
      AppCompatImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }

      id = R.id.menu_item_title;
      AppCompatTextView menuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuItemTitle == null) {
        break missingId;
      }

      return new ViewHolderOptionsMenuBinding((ConstraintLayout) rootView, menuItemIcon,
          menuItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
