/*
 * Binds the view_holder_embedded_app layout: a FrameLayout root holding a title TextView, a
 * FrameLayout named loadingIcon and a thumbnail ImageView. Both inflate overloads end in bind,
 * which finds the three children by id in order. The binding is built only when all three exist;
 * if one is absent, the lookup stops there and a NullPointerException names that id.
 */
package com.brivaza.bfandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfandroid.R;

public final class ViewHolderEmbeddedAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView embeddedAppTitle;

  @NonNull
  public final FrameLayout loadingIcon;

  @NonNull
  public final ImageView thumbnailImage;

  private ViewHolderEmbeddedAppBinding(@NonNull FrameLayout rootView,
      @NonNull TextView embeddedAppTitle, @NonNull FrameLayout loadingIcon,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.embeddedAppTitle = embeddedAppTitle;
    this.loadingIcon = loadingIcon;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderEmbeddedAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderEmbeddedAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root, while parent, when given,
    // supplies layout params. A true attachToParent then requires parent to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.view_holder_embedded_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderEmbeddedAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that, after a break, it names the view that was not
    // found; the views after it are not checked.
    missingId: {
      id = R.id.embeddedAppTitle;
      TextView embeddedAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (embeddedAppTitle == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      FrameLayout loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout.
      return new ViewHolderEmbeddedAppBinding((FrameLayout) rootView, embeddedAppTitle, loadingIcon,
          thumbnailImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
