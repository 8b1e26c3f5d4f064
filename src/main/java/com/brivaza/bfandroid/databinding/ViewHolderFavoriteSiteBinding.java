/*
 * Binds view_holder_favorite_site: a LinearLayout root with two ImageViews, checkIcon and
 * siteIcon, and a siteTitle TextView. The inflate methods create the tree and pass its root to
 * bind, which resolves the three children in that order. A binding is built only when every lookup
 * found a view; the first missing one raises a NullPointerException carrying its resource name.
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

public final class ViewHolderFavoriteSiteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView siteIcon;

  @NonNull
  public final TextView siteTitle;

  private ViewHolderFavoriteSiteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkIcon, @NonNull ImageView siteIcon, @NonNull TextView siteTitle) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.siteIcon = siteIcon;
    this.siteTitle = siteTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderFavoriteSiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderFavoriteSiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only; adding the view separately keeps the inflated root,
    // not parent, as the view handed to bind. A true attachToParent needs parent non-null.
    View root = inflater.inflate(R.layout.view_holder_favorite_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderFavoriteSiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Example: with checkIcon and siteIcon present but siteTitle absent, the third check breaks
    // with id equal to R.id.siteTitle.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.siteIcon;
      ImageView siteIcon = ViewBindings.findChildViewById(rootView, id);
      if (siteIcon == null) {
        break missingId;
      }

      id = R.id.siteTitle;
      TextView siteTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast.
      return new ViewHolderFavoriteSiteBinding((LinearLayout) rootView, checkIcon, siteIcon,
          siteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
