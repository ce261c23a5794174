/*
 * Shows InfoContent.ITEMS as a list and passes the id of each selected item to the hosting
 * activity through Callbacks. When activate-on-click is on, the list runs in single-choice mode
 * and activatedPosition tracks the checked row. Both the mode flag and that position are saved in
 * the state bundle and restored when the fragment is recreated. On a fresh start in that mode, the
 * entry keyed "Über die App" is checked and reported. The host must implement Callbacks or
 * onAttach throws, and after detach a no-op callback takes over.
 */
package de.obvovan.focus.info

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.fragment.app.ListFragment

import de.obvovan.focus.R

class InfoMasterListFragment : ListFragment() {

    /**
     * Holds the no-op implementation whenever no host is attached, so selection calls made before
     * onAttach or after onDetach do nothing.
     */
    private var callbacks: Callbacks = sDummyCallbacks

    private var activatedPosition = ListView.INVALID_POSITION

    private var activatedOnItemClick = false

    interface Callbacks {

        fun onItemSelected(id: String)
    }

    fun setOnItemClickActivated() {

        activatedOnItemClick = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context !is Callbacks) {
            throw IllegalStateException("Activity must implement fragment's callbacks.")
        }

        callbacks = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            // Read here, before the view exists, so that onViewCreated can set the matching choice
            // mode.
            activatedOnItemClick = it.getBoolean(STATE_ACTIVATED_ON_ITEM_CLICK, false)
        }

        listAdapter = ArrayAdapter(requireActivity(), R.layout.simple_list_item_activated_1, android.R.id.text1, InfoContent.ITEMS)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs in onViewCreated because it sets listView's choice mode, and listView is not
        // available earlier.
        setActivateOnItemClick(activatedOnItemClick)

        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION))
        } else {
            // This runs only on a fresh start and only in single-choice mode. For example, if that
            // entry is at index 2, row 2 is checked and its id is sent to the host.
            if (activatedOnItemClick) {
                InfoContent.ITEM_MAP["Über die App"]?.let {
                    val index = InfoContent.ITEMS.indexOf(it)
                    if (index != -1) {
                        setActivatedPosition(index)
                        callbacks.onItemSelected(InfoContent.ITEMS[index].id)
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)

        bundle.putBoolean(STATE_ACTIVATED_ON_ITEM_CLICK, activatedOnItemClick)

        // The position is stored only when one is set, so the containsKey check in onViewCreated
        // can tell "no selection" apart from row 0.
        if (activatedPosition != ListView.INVALID_POSITION) {
            bundle.putInt(STATE_ACTIVATED_POSITION, activatedPosition)
        }
    }

    override fun onDetach() {
        super.onDetach()

        callbacks = sDummyCallbacks
    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        super.onListItemClick(listView, view, position, id)

        val item = InfoContent.ITEMS[position]

        // Intent items open elsewhere, so the previous selection stays checked
        when (item.isTypeIntent()) {

            true -> setActivatedPosition(activatedPosition)

            false -> setActivatedPosition(position)
        }

        callbacks.onItemSelected(item.id)
    }

    fun setActivateOnItemClick(activateOnItemClick: Boolean) {

        activatedOnItemClick = activateOnItemClick

        listView.choiceMode = when (activateOnItemClick) {
            true -> ListView.CHOICE_MODE_SINGLE
            false -> ListView.CHOICE_MODE_NONE
        }
    }

    private fun setActivatedPosition(position: Int) {

        when (position) {
            // For INVALID_POSITION, the previously tracked row is unchecked instead of checking a
            // new one.
            ListView.INVALID_POSITION -> listView.setItemChecked(activatedPosition, false)
            else -> listView.setItemChecked(position, true)
        }

        activatedPosition = position
    }

    companion object {

        private const val STATE_ACTIVATED_ON_ITEM_CLICK = "STATE_ACTIVATED_ON_ITEM_CLICK"

        private const val STATE_ACTIVATED_POSITION = "STATE_ACTIVATED_POSITION"

        /**
         * One shared, stateless callback that every detached instance uses.
         */
        private val sDummyCallbacks = object : Callbacks {

            override fun onItemSelected(id: String) {}
        }
    }
}
