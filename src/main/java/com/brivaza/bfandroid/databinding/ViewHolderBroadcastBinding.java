/*
 * Wraps an inflated view_holder_broadcast layout, giving typed access to its FrameLayout root and
 * ten child views found by id. The inflate methods build the view tree and hand it to bind. bind
 * resolves every child before calling the private constructor, so a built binding never holds a
 * null view. The first id with no matching child stops the lookup and throws a
 * NullPointerException naming that id.
 */
package com.brivaza.bfandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivaza.bfandroid.R;

public final class ViewHolderBroadcastBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the given root to that class; exposed only through
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton audioOnlyButton;

  @NonNull
  public final TextView broadcastId;

  @NonNull
  public final TextView broadcastTitle;

  @NonNull
  public final TextView liveLabel;

  @NonNull
  public final FrameLayout loadingIcon;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final FrameLayout lockLayout;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final FrameLayout regionLockedIcon;

  @NonNull
  public final TextView sectionTitle;

  private ViewHolderBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton audioOnlyButton, @NonNull TextView broadcastId,
      @NonNull TextView broadcastTitle, @NonNull TextView liveLabel,
      @NonNull FrameLayout loadingIcon, @NonNull ImageView lockImage,
      @NonNull FrameLayout lockLayout, @NonNull ImageView posterImage,
      @NonNull FrameLayout regionLockedIcon, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.audioOnlyButton = audioOnlyButton;
    this.broadcastId = broadcastId;
    this.broadcastTitle = broadcastTitle;
    this.liveLabel = liveLabel;
    this.loadingIcon = loadingIcon;
    this.lockImage = lockImage;
    this.lockLayout = lockLayout;
    this.posterImage = posterImage;
    this.regionLockedIcon = regionLockedIcon;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static ViewHolderBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply layout params, while the call
    // still returns the layout's own root rather than parent; that root is the view bind needs.
    View root = inflater.inflate(R.layout.view_holder_broadcast, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderBroadcastBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still holding that
    // view's id. So only the first missing view is reported, and the views after it are not looked
    // up.
    missingId: {
      id = R.id.audioOnlyButton;
      ImageButton audioOnlyButton = ViewBindings.findChildViewById(rootView, id);
      if (audioOnlyButton == null) {
        break missingId;
      }

      id = R.id.broadcastId;
      TextView broadcastId = ViewBindings.findChildViewById(rootView, id);
      if (broadcastId == null) {
        break missingId;
      }

      id = R.id.broadcastTitle;
      TextView broadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (broadcastTitle == null) {
        break missingId;
      }

      id = R.id.liveLabel;
      TextView liveLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveLabel == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      FrameLayout loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.lockImage;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.lockLayout;
      FrameLayout lockLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockLayout == null) {
        break missingId;
      }

      id = R.id.posterImage;
      ImageView posterImage = ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = R.id.regionLockedIcon;
      FrameLayout regionLockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (regionLockedIcon == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root itself to be a
      // FrameLayout.
      return new ViewHolderBroadcastBinding((FrameLayout) rootView, audioOnlyButton, broadcastId,
          broadcastTitle, liveLabel, loadingIcon, lockImage, lockLayout, posterImage,
          regionLockedIcon, sectionTitle);
    }
    // Example: if liveLabel is absent, id still holds R.id.liveLabel here, so the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
