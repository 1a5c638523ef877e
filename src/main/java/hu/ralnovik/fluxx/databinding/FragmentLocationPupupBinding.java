/*
 * Binds the fragment_location_pupup layout: a RelativeLayout root with a LinearLayout holder and a
 * MaterialButton, both required. inflate builds the tree and passes it to bind, which looks both
 * views up by ID and either returns a filled instance or throws NullPointerException naming the
 * missing view.
 */
package hu.ralnovik.fluxx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import hu.ralnovik.fluxx.R;

public final class FragmentLocationPupupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to bluetooth_popup_holder, the same ID the Bluetooth popup layouts use; lookups are
   * confined to the tree given to bind, so this never reaches their views.
   */
  @NonNull
  public final LinearLayout bluetoothPopupHolder;

  @NonNull
  public final MaterialButton splashButtonTurnOnLocation;

  private FragmentLocationPupupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bluetoothPopupHolder,
      @NonNull MaterialButton splashButtonTurnOnLocation) {
    this.rootView = rootView;
    this.bluetoothPopupHolder = bluetoothPopupHolder;
    this.splashButtonTurnOnLocation = splashButtonTurnOnLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPupupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached and gets no layout parameters generated from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPupupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_pupup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPupupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bluetooth_popup_holder;
      LinearLayout bluetoothPopupHolder = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPopupHolder == null) {
        break missingId;
      }

      // Checked second, so it is named in the exception only when the holder was found.
      id = R.id.splash_button_turn_on_location;
      MaterialButton splashButtonTurnOnLocation = ViewBindings.findChildViewById(rootView, id);
      if (splashButtonTurnOnLocation == null) {
        break missingId;
      }

      return new FragmentLocationPupupBinding((RelativeLayout) rootView, bluetoothPopupHolder,
          splashButtonTurnOnLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
