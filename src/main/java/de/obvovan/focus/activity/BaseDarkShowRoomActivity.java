package de.obvovan.focus.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

/**
 * A full-screen show room on a dark background (images, galleries): a tap on the content hides
 * the action bar and the subclass's texts, the next tap shows them again.
 */
public abstract class BaseDarkShowRoomActivity extends BaseActivity {

    private boolean uiShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public boolean isUiShown() {
        return uiShown;
    }

    public void toggleUi() {
        if (uiShown) {
            hideUi();
        } else {
            showUi();
        }
    }

    public void hideUi() {
        uiShown = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void showUi() {
        uiShown = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }
}
