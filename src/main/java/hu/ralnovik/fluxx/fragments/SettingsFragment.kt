/*
 * Builds the settings screen, where the user edits the machine values and switches app features.
 * In onCreateView, the four input fields are filled from shared preferences, falling back to
 * GlobalVar defaults, and the switches, watchers and dialog buttons are wired up. Typed values are
 * committed only in onPause, which copies them into GlobalVar and the preferences and sends them
 * over the Bluetooth connection. String flags in GlobalVar for the work state, the refill state
 * and the Bluetooth state decide whether an edit or toggle is accepted. Every handler casts the
 * host activity to MainActivity, so the fragment works only inside that activity.
 */
package hu.ralnovik.fluxx.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.SharedPreferences.Editor
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import hu.ralnovik.fluxx.BaseApplication
import hu.ralnovik.fluxx.BaseApplication.Companion.shared
import hu.ralnovik.fluxx.DialogClass
import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.MainActivity
import hu.ralnovik.fluxx.R
import hu.ralnovik.fluxx.databinding.FragmentSettingsBinding

class SettingsFragment : Fragment() {
    /**
     * Assigned in onCreateView and read by every later callback, which reaches it through safe
     * calls or !! depending on the line.
     */
    var settingsBinding: FragmentSettingsBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is inflated with the fragment's own layoutInflater and no parent; the root
        // it returns becomes the fragment's view.
        settingsBinding = FragmentSettingsBinding.inflate(layoutInflater)
        /* Developer mode */
        settingsBinding!!.settingsOnClickListenerID.setOnLongClickListener {
            (activity as MainActivity).dialogs.showDeveloperEntryDialog(
                shared.getString("developerLogin", "false").toBoolean()
            )
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            true
        }
        /* Bluetooth eszközök megjelenitése */
        settingsBinding!!.settingsConnectingBluetoothID.setOnClickListener { getDeviceList() }
        /* Traktor munka szélesség beállítása */
        settingsBinding?.settingsTractorWidthID?.editText?.setText(
            shared.getString(
                "width", GlobalVar.getVar("S_TRACTOR_WIDTH")
            )
        )
        /* Áramlás Hall-szonda paraméter beállítása */
        settingsBinding?.settingsFlowSensorParameterID?.editText?.setText(
            shared.getString(
                "flow", GlobalVar.getVar("S_FLOW_SENSOR")
            )
        )
        /* Tartály méretének beállítása */
        settingsBinding?.settingsTankSizeID?.editText?.setText(
            shared.getString(
                "tank", GlobalVar.getVar("S_TANK_SIZE")
            )
        )
        /* Max nyomás beállítása */
        settingsBinding?.settingsMaxPressID?.editText?.setText(
            shared.getString(
                "pressure", GlobalVar.getVar("S_MAX_PRESS")
            )
        )
        /* Kijelzés beállítása */
        settingsBinding?.settingsDisplayButtonID?.setOnClickListener { setDisplay() }
        /* Beállítás a nyelv választására */
        settingsBinding?.settingsLanguagePickerID?.setOnClickListener { showLanguagePicker() }
        /* Beállítás a sötét elrenezésre */
        settingsBinding!!.settingsDarkmodeID.isChecked =
            shared.getString("theme", "DARK_MODE_OFF") == "DARK_MODE_ON"
        // The preference is written before the night mode changes, because AppCompat may recreate
        // activities when the default night mode changes, and the new screen reads the stored
        // theme to set this switch.
        settingsBinding!!.settingsDarkmodeID.setOnCheckedChangeListener { _, isChecked ->
            val editor: Editor = shared.edit()
            if (isChecked) {
                editor.putString("theme", "DARK_MODE_ON")
                editor.apply()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else if (!isChecked) {
                editor.putString("theme", "DARK_MODE_OFF")
                editor.apply()
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
        /* Traktor munka szélesség beviteli mező figyelése */
        settingsBinding?.settingsTractorWidthIDEditText?.addTextChangedListener(object :
            TextWatcher {
            // Only onTextChanged does work; the other two callbacks are required by the interface.
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // The parameters are start, removed count and added count, so i1 != i2 means the
                // text length changed: typing one character gives 0 != 1 and raises the dialog
                // while work is STARTED. Replacing one character with another gives 1 == 1 and
                // does not. The setText calls above run before this watcher is attached, so the
                // initial fill never triggers it.
                if (GlobalVar.getVar("W_START_BTN_STATE") == "STARTED" && i1 != i2) {
                    (activity as MainActivity).dialogs.showMachineEditTextError()
                } else {
                    // The field holds centimetres, and the helper line shows metres: for example,
                    // "250" becomes 250.0 / 100 = 2.5, shown as "2.5 [m]". An empty field clears
                    // the helper line.
                    if (charSequence != null && charSequence.isNotEmpty()) {
                        settingsBinding?.settingsTractorWidthID?.helperText =
                            (settingsBinding?.settingsTractorWidthID?.editText?.text.toString()
                                .toDouble() / 100).toString() + " [m]"
                    } else settingsBinding?.settingsTractorWidthID?.helperText = ""
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        /* Hall-szonda paraméter beviteli mező figyelése */
        settingsBinding?.settingsFlowSensorParameterIDEditText?.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Same length-change check as the width field, without any helper text.
                if (GlobalVar.getVar("W_START_BTN_STATE") == "STARTED" && i1 != i2) {
                    (activity as MainActivity).dialogs.showMachineEditTextError()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        /* Tartálym méret beviteli mező figyelése */
        settingsBinding?.settingsTankSizeIDEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, i: Int, i1: Int, i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                // Same length-change check as the width field, for the tank size.
                if (GlobalVar.getVar("W_START_BTN_STATE") == "STARTED" && i1 != i2) {
                    (activity as MainActivity).dialogs.showMachineEditTextError()
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        /* A feltöltés funkció megjelenitésének bekapcsolása */
        settingsBinding!!.settingsRefillFuncitonID.isChecked =
            shared.getString("refillFunction", "REFILL_FUNCTION_OFF") == "REFILL_FUNCTION_ON"
        // The toggle is accepted only when the refill process reports STOPPED; in that case, the
        // stored flag and the visible refill controls change together.
        settingsBinding!!.settingsRefillFuncitonID.setOnCheckedChangeListener { _, isChecked: Boolean ->
            if (GlobalVar.getVar("R_START_BTN_STATE") == "STOPPED") {
                val editor: Editor = shared.edit()
                if (isChecked) {
                    // Megjeleninek a feltöltés funkció gombjai
                    editor.putString("refillFunction", "REFILL_FUNCTION_ON")
                    editor.apply()
                    (activity as MainActivity).showRefillFunction()
                } else if (!isChecked) {
                    // Eltünnek a feltöltés funkció gombjai
                    editor.putString("refillFunction", "REFILL_FUNCTION_OFF")
                    editor.apply()
                    (activity as MainActivity).hideRefillFunction()
                }
            } else {
                // A refused toggle is set back to the saved state, which fires this listener again
                // while the other process still runs and shows the dialog again.
                settingsBinding!!.settingsRefillFuncitonID.isChecked =
                    shared.getString("refillFunction", "REFILL_FUNCTION_OFF") == "REFILL_FUNCTION_ON" // A kapcsoló alaphelyzetbe állitása
                (activity as MainActivity).dialogs.dialogAnotherProcessIsRunning()
            }
        }
        /* A külső kapcsoló funkció állapotának beállitása */
        settingsBinding!!.settingsExternalSwitchFuncitonID.isChecked =
            shared.getString("externalSwitch", "EXTERNAL_SWITCH_OFF") == "EXTERNAL_SWITCH_ON"
        // The external-switch flag is stored and sent to the device only while the Bluetooth
        // communication state is not "false"; otherwise the switch is set back and the
        // not-connected dialog is shown.
        settingsBinding!!.settingsExternalSwitchFuncitonID.setOnCheckedChangeListener { _, isChecked: Boolean ->
            val editor: Editor = shared.edit()
            if (isChecked) {
                if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "false") {
                    // Bluetooth kapcsolat nélkül nem lehet bekapcsolni a kapcsolót
                    settingsBinding!!.settingsExternalSwitchFuncitonID.isChecked = false
                    (activity as MainActivity).dialogs.dialogUserNotConnected()
                } else {
                    editor.putString("externalSwitch", "EXTERNAL_SWITCH_ON")
                    editor.apply()
                    // The new state reaches the device as soon as it is stored, without waiting
                    // for onPause.
                    BaseApplication.bluetoothConnection.sendExternalSwitchFunctionState(true)
                }
            } else if (!isChecked) {
                if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "false") {
                    settingsBinding!!.settingsExternalSwitchFuncitonID.isChecked = true
                    (activity as MainActivity).dialogs.dialogUserNotConnected()
                } else {
                    editor.putString("externalSwitch", "EXTERNAL_SWITCH_OFF")
                    editor.apply()
                    BaseApplication.bluetoothConnection.sendExternalSwitchFunctionState(false)
                }
            }
        }
        /* Tutorial indítása */
        settingsBinding!!.settingsTutorialButton.setOnClickListener { (activity as MainActivity).startWaterTutorial() }
        // Records this screen as the active fragment in the shared GlobalVar store.
        GlobalVar.setVar("M_ACTIVE_FRAGMENT", "SETTINGS")
        return settingsBinding!!.root
    }

    /**
     * The four values are saved only when the Bluetooth state is not "false" and at least one of
     * width, flow or pressure is non-empty. When nothing is saved, edits are lost, and the next
     * onCreateView reloads the previously stored values.
     */
    override fun onPause() {
        super.onPause()
        val textWidth = settingsBinding?.settingsTractorWidthID?.editText?.text.toString()
        val textFlowSensor = settingsBinding?.settingsFlowSensorParameterID?.editText?.text.toString()
        val textTank = settingsBinding?.settingsTankSizeID?.editText?.text.toString()
        val textPress = settingsBinding?.settingsMaxPressID?.editText?.text.toString()
        if (GlobalVar.getVar("BL_COMMUNICATION_STATE") != "false") {
            if (textFlowSensor.isNotEmpty() || textWidth.isNotEmpty() || textPress.isNotEmpty()) {
                // GlobalVar is updated before sendInitializationData is called, and the same
                // values are also written to preferences under the keys that onCreateView reads.
                GlobalVar.setVar("S_TRACTOR_WIDTH", textWidth)
                GlobalVar.setVar("S_FLOW_SENSOR", textFlowSensor)
                GlobalVar.setVar("S_TANK_SIZE", textTank)
                GlobalVar.setVar("S_MAX_PRESS", textPress)
                val editor: Editor = shared.edit()
                editor.putString("width", textWidth)
                editor.putString("flow", textFlowSensor)
                editor.putString("tank", textTank)
                editor.putString("pressure", textPress)
                editor.apply()
                BaseApplication.bluetoothConnection.sendInitializationData()
            }
        }
    }

    /**
     * Shows or hides the Bluetooth connect row, then restores the metre helper text.
     */
    override fun onResume() {
        super.onResume()
        if (BaseApplication.bluetoothAdapter.isEnabled) {
            settingsBinding?.settingsBluetoothLayerID?.visibility = View.VISIBLE
        } else {
            settingsBinding?.settingsBluetoothLayerID?.visibility = View.GONE
        }
        // This check runs after the adapter check and sets the same view, so the communication
        // state decides the final visibility: the row is hidden only when the state is exactly
        // "true".
        if (GlobalVar.getVar("BL_COMMUNICATION_STATE") == "true") {
            settingsBinding?.settingsBluetoothLayerID?.visibility = View.GONE
        } else {
            settingsBinding?.settingsBluetoothLayerID?.visibility = View.VISIBLE
        }
        /* Traktor munka méret setting visszaadása szélesség kijelzése */
        if (settingsBinding?.settingsTractorWidthID?.editText?.text?.isNotEmpty() == true) {
            settingsBinding?.settingsTractorWidthID?.helperText =
                (settingsBinding?.settingsTractorWidthID?.editText?.text.toString()
                    .toDouble() / 100).toString() + " [m]"
        }
    }

    private fun showLanguagePicker() {
        (activity as MainActivity).dialogs.doVibrate()
        startClickAnimation(settingsBinding?.settingsLanguagePickerID)
        val items = arrayOf(
            "Magyar", "English"
        )
        // Index 1 (English) is preselected only when "en" is stored; a missing or any other value
        // preselects Hungarian at index 0.
        val chosenItem =
            if (shared.getString("My_Lang", "") == "en") 1 else 0 // Default item in shared
        MaterialAlertDialogBuilder(
            requireContext()
        )
            .setTitle(getString(R.string.settings_language)).setIcon(R.drawable.ic_settings_language)
            .setSingleChoiceItems(
                items, chosenItem
            ) { dialogInterface: DialogInterface, i: Int ->
                when (i) {
                    // Each choice stores the language code before asking MainActivity to apply it,
                    // then closes the dialog.
                    0 -> {
                        val editor: Editor = shared.edit()
                        editor.putString("My_Lang", "hu")
                        editor.apply()
                        (activity as MainActivity).setLanguage("hu")
                        dialogInterface.dismiss()
                    }

                    1 -> {
                        val editor: Editor = shared.edit()
                        editor.putString("My_Lang", "en")
                        editor.apply()
                        (activity as MainActivity).setLanguage("en")
                        dialogInterface.dismiss()
                    }
                }
            }.show()
    }

    /**
     * The lint warning is suppressed because the BLUETOOTH_CONNECT check is made inside the loop,
     * before the first device name is read.
     */
    @SuppressLint("MissingPermission")
    private fun getDeviceList() {
        (activity as MainActivity).dialogs.doVibrate()
        startClickAnimation(settingsBinding?.settingsBluetoothLayerID)
        // With the adapter off, the user is asked to enable Bluetooth and no list is built.
        if (!BaseApplication.bluetoothAdapter.isEnabled) {
            (activity as MainActivity).dialogs.doVibrate()
            DialogClass(requireContext()).turnOnTheBluetoothAlert()
        } else {
            val pairedDevices = BaseApplication.bluetoothManager.pairedDevicesList
            val cs = ArrayList<CharSequence>()
            if (pairedDevices.isNotEmpty()) {
                for (device in pairedDevices) {
                    // On Android 12 and later, a missing connect permission shows the permission
                    // alert and leaves the whole method, so no dialog opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(
                            requireContext(), Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        DialogClass(requireContext()).permissionAlert()
                        return
                    }
                    // Each entry is the device name, a newline, then the device's address; the
                    // click handler splits on the newline and takes index 1 as the address, so a
                    // newline inside the name would shift the split and pick the wrong part.
                    cs.add(device.name.toString() + '\n' + device.address)
                }
                // Item positions in the dialog match positions in cs, so the clicked index selects
                // the entry built above.
                MaterialAlertDialogBuilder(
                    requireContext()
                )
                    .setTitle(getString(R.string.settings_pariedDevices))
                    .setIcon(R.drawable.ic_settings_connection_icon).setItems(
                        cs.toTypedArray()
                    ) { _, i ->
                        val deviceAddress = cs[i].split('\n').toTypedArray()
                        // Index 1 of the split entry is the part after the newline, which is the
                        // address.
                        BaseApplication.bluetoothConnection.connectDeviceFromSettings(deviceAddress[1])
                    }.show()
            } else {
                // Shown only when the adapter is on but no paired devices are returned.
                Toast.makeText(activity, "No parried device found!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setDisplay() {
        (activity as MainActivity).dialogs.doVibrate()
        startClickAnimation(settingsBinding?.settingsDisplayButtonID)
        // The order of these five labels sets the index i that is passed to
        // GlobalVar.setDisplayStatus, so it must match the order of GlobalVar.displayArray.
        val items = arrayOf(
            getString(R.string.water_LiterHectare),
            getString(R.string.water_LiterSecundum),
            getString(R.string.water_liquid_out),
            getString(R.string.water_distance),
            getString(R.string.water_velocity)
        )
        // The checked states are read from GlobalVar each time the dialog opens, so ticks from
        // earlier sessions are shown.
        val chosenItem = GlobalVar.displayArray
        MaterialAlertDialogBuilder(
            requireContext()
        ).setTitle(getString(R.string.settings_display_title))
            .setIcon(R.drawable.ic_settings_display).setMultiChoiceItems(
                items, chosenItem
            ) { _, i, isChecked: Boolean ->
                // A paraméterek láthatóságának beállítása
                GlobalVar.setDisplayStatus(i, isChecked)
            }.show()
    }

    /**
     * Fades the given row from transparent to opaque in 100 ms; repeatCount 1 plays it twice,
     * about 200 ms in all, and a null row gets no animation.
     */
    private fun startClickAnimation(layerID: LinearLayout?) {
        val animation: AlphaAnimation = AlphaAnimation(0f, 1f)
        animation.duration = 100
        animation.repeatCount = 1
        layerID?.startAnimation(animation)
    }
}
