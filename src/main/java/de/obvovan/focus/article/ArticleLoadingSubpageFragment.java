/*
 * Shows a placeholder page naming which article subpage is loading, as in page 2 of 5. The factory
 * stores both numbers as fragment arguments, and onCreateView reads them back, inflates the layout
 * and writes the formatted text into its text view.
 */
package de.obvovan.focus.article;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvovan.focus.R;

public class ArticleLoadingSubpageFragment extends Fragment {
    private TextView textView;
    /**
     * Used when the arguments are missing or lack a key; both start at 1.
     */
    private int page = 1;
    private int allPages = 1;

    public static ArticleLoadingSubpageFragment createFragment(int currentPageNumber, int allPagesNumber) {
        ArticleLoadingSubpageFragment frag = new ArticleLoadingSubpageFragment();
        // The values live in the arguments bundle, so a fragment recreated by the
        // system through the no-arg constructor keeps them.
        Bundle args = new Bundle();
        args.putInt("page", currentPageNumber);
        args.putInt("allPages", allPagesNumber);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt falls back to the current field value, so a missing key keeps the default of
            // 1.
            page = args.getInt("page", page);
            allPages = args.getInt("allPages", allPages);
        }
        View v = inflater.inflate(R.layout.article_pager_subpage_loading, container, false);
        textView = (TextView) v.findViewById(R.id.article_loading_subpage_info_textview);
        textView.setText(String.format(getString(R.string.article_subpage_is_loading), page, allPages));
        return v;
    }
}
