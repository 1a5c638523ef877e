/*
 * Builds this fragment's view and shows the value stored under W_NUMBER_PICK_VAL in GlobalVar,
 * read once when the view is created.
 */
package hu.ralnovik.fluxx.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import hu.ralnovik.fluxx.GlobalVar
import hu.ralnovik.fluxx.databinding.FragmentPipModeBinding

class PipModeFragment : Fragment() {

    var pipModeBinding : FragmentPipModeBinding? = null

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater with no parent, so container is not used.
        pipModeBinding = FragmentPipModeBinding.inflate(layoutInflater)

        // Show the last selected value from the global variables
        pipModeBinding?.pipTarget?.text = GlobalVar.getVar("W_NUMBER_PICK_VAL")
        // The binding was assigned just above, so this assertion holds.
        return pipModeBinding!!.root
    }
}
