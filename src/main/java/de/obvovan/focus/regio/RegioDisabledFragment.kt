/*
 * Shows the regional section's inactive screen by inflating its layout and filling the info1 text
 * view with an HTML-formatted string.
 */
package de.obvovan.focus.regio

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.obvovan.focus.R

class RegioDisabledFragment : Fragment(R.layout.fragment_regio_disabled) {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Because onCreateView is overridden, this inflate creates the view rather than the layout
        // id given to the constructor.
        val view = inflater.inflate(R.layout.fragment_regio_disabled, container, false)
        // The !! throws if the layout has no info1 view.
        view.findViewById<TextView>(R.id.info1)!!.text =
            Html.fromHtml(getString(R.string.regio_FOL_id1062_regio_inactive))
        return view
    }
}
