/*
 * Binds the fragment_bluetooth_enable_pupup layout: a RelativeLayout root holding a LinearLayout
 * and a MaterialButton, both required. inflate creates the tree and passes it to bind, which
 * returns a fully populated instance or throws NullPointerException naming the first absent view.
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

public final class FragmentBluetoothEnablePupupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by bluetooth_popup_holder; the same ID also appears in other popup layouts, but each
   * lookup runs only within the tree passed to bind.
   */
  @NonNull
  public final LinearLayout bluetoothPopupHolder;

  @NonNull
  public final MaterialButton splashButtonTurnOnBluetooth;

  private FragmentBluetoothEnablePupupBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentBluetoothEnablePupupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBluetoothEnablePupupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so layout parameters come from it without the
    // view being added yet.
    View root = inflater.inflate(R.layout.fragment_bluetooth_enable_pupup, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBluetoothEnablePupupBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing.
    int id;
    missingId: {
      // Checked before the button, so when both views are missing the exception names
      // bluetooth_popup_holder.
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

      return new FragmentBluetoothEnablePupupBinding((RelativeLayout) rootView,
          bluetoothPopupHolder, splashButtonTurnOnBluetooth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
