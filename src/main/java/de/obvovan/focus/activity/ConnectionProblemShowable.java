/*
 * Lets a screen show a connection problem view, triggered either by a failed Volley request or by
 * a fragment, and hide it again.
 */
package de.obvovan.focus.activity;

import com.android.volley.Request;

import de.obvovan.focus.fragment.BaseFolFragment;

public interface ConnectionProblemShowable {

    void showConnectionProblemView(Request<?> request);

    void showConnectionProblemView(BaseFolFragment baseFolFragment);

    void hideConnectionProblemView();

}
