package de.obvovan.focus.layout.fragment_pager;

/**
 * A screen that knows which page of its parent's pager it belongs to, so up navigation can open
 * the parent on that page.
 */
public interface HasParentFragmentPageIndex {

    int getParentFragmentPageIndex();
}
