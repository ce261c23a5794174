package de.obvovan.focus.layout;

import android.os.Bundle;

import de.obvovan.focus.R;
import de.obvovan.focus.navigation.navigation_drawer.BaseNavDrawerActivity;
import de.obvovan.focus.view.NavigationBarView;

/**
 * An activity of a step-by-step flow: its layout holds a NavigationBarView
 * (R.id.navigation_bar) whose back and next buttons the current step sets up.
 */
public abstract class BaseNavigationBarActivity extends BaseNavDrawerActivity {

    private NavigationBarView navigationBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBarView = findViewById(R.id.navigation_bar);
    }

    /**
     * The step's title is the activity's label.
     */
    @Override
    public CharSequence getActionBarTitle() {
        return getTitle();
    }

    public void setBackButtonText(String text) {
        navigationBarView.setBackButtonText(text);
    }

    public void setNextButtonText(String text) {
        navigationBarView.setNextButtonText(text);
    }

    /**
     * A null listener hides the back button; a null text keeps the current one.
     */
    public void setBackButtonHandling(NavigationBarView.OnNavigateBackListener listener, String text) {
        navigationBarView.setOnNavigateBackListener(listener);
        if (text != null) {
            navigationBarView.setBackButtonText(text);
        }
    }

    /**
     * A null listener hides the next button; a null text keeps the current one.
     */
    public void setNextButtonHandling(NavigationBarView.OnNavigateNextListener listener, String text) {
        navigationBarView.setOnNavigateNextListener(listener);
        if (text != null) {
            navigationBarView.setNextButtonText(text);
        }
    }

    public void enableNextButton(boolean enabled) {
        navigationBarView.setNextButtonEnabled(enabled);
    }
}
