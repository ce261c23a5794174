/*
 * Overlay that tells the user playback is running on a cast device. While connecting, it shows a
 * spinner with left-aligned connecting text; otherwise it shows centered text saying casting is
 * active. enableOverlay shows the view and fills in the text, taking the device name from
 * CastUtils when null is passed. refreshOverlay does the same, and disableOverlay removes the view
 * from layout with GONE.
 */
package de.obvovan.focus.video.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.obvovan.focus.R;
import de.obvovan.focus.cast.CastUtils;

public class CastOverlayView extends FrameLayout {

    /**
     * Kept from construction for the CastUtils device-name lookup in enableOverlay.
     */
    private Context context;
    private TextView castOverlayMessage;
    private ProgressBar castOverlayProgressBar;

    public CastOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CastOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_cast_overlay, this);

        this.context = context;

        castOverlayMessage = findViewById(R.id.cast_overlay_message);
        castOverlayProgressBar = findViewById(R.id.cast_overlay_progress_bar);
    }

    public void setCastInfoText(String castDeviceName, boolean castConnecting) {
        // The spinner and the left alignment appear only while connecting; the plain status
        // message is centered.
        castOverlayProgressBar.setVisibility(castConnecting ? View.VISIBLE : View.GONE);
        castOverlayMessage.setGravity(castConnecting ? Gravity.LEFT | Gravity.START : Gravity.CENTER);

        if (castConnecting) {
            castOverlayMessage.setText("Verbinden mit " + castDeviceName + ".");
        } else {
            castOverlayMessage.setText("Die Google Cast-Funktion ist aktiviert für " + castDeviceName + ".");
        }
    }

    public void enableOverlay(String castDeviceName, boolean castConnecting) {
        setVisibility(View.VISIBLE);
        setCastInfoText((castDeviceName == null) ? CastUtils.getCastDeviceName(context) : castDeviceName, castConnecting);
    }

    public void disableOverlay() {
        setVisibility(View.GONE);
    }

    public void refreshOverlay(String castDeviceName, boolean castConnecting) {
        enableOverlay(castDeviceName, castConnecting);
    }

    /**
     * True only for VISIBLE; GONE and INVISIBLE both count as not showing.
     */
    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }
}
