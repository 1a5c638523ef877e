/*
 * Gives typed access to the fragment_bluetooth_permission_popup layout; its fields and IDs match
 * the Bluetooth-enable popup binding, but it inflates a different layout resource. inflate, with
 * or without a parent, feeds the new tree to bind, which only constructs the object once both
 * child views are found.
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

public final class FragmentBluetoothPermissionPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bluetoothPopupHolder;

  @NonNull
  public final MaterialButton splashButtonTurnOnBluetooth;

  private FragmentBluetoothPermissionPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bluetoothPopupHolder,
      @NonNull MaterialButton splashButtonTurnOnBluetooth) {
    this.rootView = rootView;
    this.bluetoothPopupHolder = bluetoothPopupHolder;
    this.splashButtonTurnOnBluetooth = splashButtonTurnOnBluetooth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBluetoothPermissionPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes have no container to generate layout
    // parameters from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothPermissionPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bluetooth_permission_popup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothPermissionPopupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bluetooth_popup_holder;
      LinearLayout bluetoothPopupHolder = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothPopupHolder == null) {
        break missingId;
      }

      id = R.id.splash_button_turn_on_bluetooth;
      MaterialButton splashButtonTurnOnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (splashButtonTurnOnBluetooth == null) {
        break missingId;
      }

      // Arguments go to the constructor in field order; the root cast requires a RelativeLayout
      // root or throws ClassCastException.
      return new FragmentBluetoothPermissionPopupBinding((RelativeLayout) rootView,
          bluetoothPopupHolder, splashButtonTurnOnBluetooth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
