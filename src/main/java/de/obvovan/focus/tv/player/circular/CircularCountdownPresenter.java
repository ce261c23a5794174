/*
 * Presents a countdown row as a square CircularCountdown with no header and no select effect.
 * Binding hands the view the presenter's listener and starts the count. Unbinding cancels it, so a
 * row that has left the screen can't report an end.
 */
package de.obvovan.focus.tv.player.circular;

import android.view.ViewGroup;

import androidx.leanback.widget.RowPresenter;

/**
 * Shows a {@link CircularCountdownRow} as a countdown that starts when the row is shown.
 */
public class CircularCountdownPresenter extends RowPresenter {

    private CircularCountdownListener countdownListener;

    public CircularCountdownPresenter() {
        setHeaderPresenter(null);
        setSelectEffectEnabled(false);
    }

    public void setCountdownListener(CircularCountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    @Override
    protected ViewHolder createRowViewHolder(ViewGroup parent) {
        CircularCountdown countdown = new CircularCountdown(parent.getContext());
        // 96 dp converted to pixels, used for both width and height.
        int size = (int) (96 * parent.getResources().getDisplayMetrics().density);
        countdown.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        return new ViewHolder(countdown);
    }

    @Override
    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        super.onBindRowViewHolder(vh, item);
        CircularCountdown countdown = (CircularCountdown) vh.view;
        // The listener is copied at bind time, so setCountdownListener must run before the row is
        // bound to reach this view.
        countdown.setCountdownListener(countdownListener);
        countdown.start();
    }

    @Override
    protected void onUnbindRowViewHolder(ViewHolder vh) {
        ((CircularCountdown) vh.view).cancel();
        super.onUnbindRowViewHolder(vh);
    }
}
