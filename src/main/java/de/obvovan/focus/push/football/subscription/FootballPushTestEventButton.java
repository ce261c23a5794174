/*
 * A button that asks the push server for a test football push for the match set through
 * setEventId. Each click passes the stored ticker metadata to the football subscription provider,
 * which reports back asynchronously through a callback that shows a toast with the outcome.
 */
package de.obvovan.focus.push.football.subscription;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import de.obvovan.focus.push.PushProvider;
import de.obvovan.focus.sport_live.football.model.TickerMetaData;
import de.obvovan.focus.util.AsyncCallback;

/**
 * A button for sending test events to the push server.
 */
public class FootballPushTestEventButton extends Button {
  /**
   * Stays null until setEventId is called, and while it is null a click sends nothing.
   */
  private TickerMetaData eventIdRequest;

  public FootballPushTestEventButton(final Context context) {
    super(context);

    // The label is fixed, single-line and marquee-ellipsized, so a long label scrolls instead of
    // wrapping.
    setText("Geek-Push");
    setSingleLine();
    setEllipsize(TextUtils.TruncateAt.MARQUEE);
    setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View view) {
        requestTestPush();
      }
    });
  }

  public void setEventId(TickerMetaData eventIdRequest) {
    this.eventIdRequest = eventIdRequest;
  }

  private void requestTestPush() {
    if (eventIdRequest != null) {
      // Both callbacks use the view's own Context for their toast, and a failure shows the cause's
      // message.
      PushProvider.getInstance().getFootballPushSubscriptionProvider().requestTestPush(eventIdRequest, new AsyncCallback<Void>() {
        @Override
        public void onSuccess(final Void dummy) {
          Toast.makeText(getContext(), "Test push successfully requested", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(final Throwable cause) {
          Toast.makeText(getContext(), "Test push request failed: " + cause.getMessage(), Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
}
