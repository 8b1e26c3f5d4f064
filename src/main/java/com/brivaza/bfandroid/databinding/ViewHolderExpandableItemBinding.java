/*
 * Wraps the view_holder_expandable_item layout, exposing a LinearLayout root with a checkIcon
 * ImageView and an itemTitle TextView. inflate produces the tree and passes it to bind. bind looks
 * up checkIcon, then itemTitle, and builds the binding only when both are present; otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.brivaza.bfandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfandroid.R;

public final class ViewHolderExpandableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView itemTitle;

  private ViewHolderExpandableItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkIcon, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderExpandableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root stays detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderExpandableItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the layout's own root. A true attachToParent
    // then adds that root to parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_holder_expandable_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderExpandableItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If checkIcon is missing, the break comes first and itemTitle is never looked up, so the
    // message names checkIcon.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      return new ViewHolderExpandableItemBinding((LinearLayout) rootView, checkIcon, itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
