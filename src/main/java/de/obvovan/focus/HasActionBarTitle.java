package de.obvovan.focus;

/**
 * An activity whose action bar shows the title it returns.
 */
public interface HasActionBarTitle {

    CharSequence getActionBarTitle();
}
