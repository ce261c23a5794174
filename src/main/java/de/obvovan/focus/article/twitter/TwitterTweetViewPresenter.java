/*
 * Builds a card that shows one tweet for an article item and fills it once the tweet has been
 * fetched. The caller gets the inflated card from show(), which starts the request only when the
 * item has a non-empty lazyload source and passes this presenter as both success and error
 * listener. A non-null response fills the card with the tweet text, turned into clickable spans
 * for hashtags, mentions and URLs, plus a German-formatted date, counts, images loaded through
 * Picasso, and click handlers that go to TwitterLauncher. An error or a null tweet hides the whole
 * card instead.
 */
package de.obvovan.focus.article.twitter;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.cardview.widget.CardView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.LazyLoadArticleItem;
import de.obvovan.focus.image.ImageUtils;
import de.obvovan.focus.util.BackgroundCompat;
import de.obvovan.focus.util.FolLinkMovementMethod;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Implements both Volley listener interfaces so the one object can serve as both callbacks of the
 * request built in show().
 */
public class TwitterTweetViewPresenter implements Response.ErrorListener, Response.Listener<TwitterApiTweet> {

    /**
     * Supplies the lazyload source that show() uses to fetch the tweet.
     */
    private LazyLoadArticleItem twitterTweetItem;
    private CardView twitterTweetView;
    private ImageView authorAvatar;
    private TextView authorName;
    private TextView authorUsername;
    private TextView followBtn;
    private TextView tweetText;
    private ImageView tweetImage;
    private TextView tweetTimestamp;
    private TextView actionReplyBtn;
    private TextView retweetsView;
    private TextView favoritesView;
    /**
     * Used to inflate the card and as the launch context for every click action.
     */
    private Context context;

    /**
     * Inflates the card and caches its child views once, so onResponse() and the click handlers
     * can fill them without repeated lookups.
     */
    public TwitterTweetViewPresenter(Context context, ViewGroup root, LazyLoadArticleItem twitterTweetItem) {

        this.context = context;
        this.twitterTweetItem = twitterTweetItem;

        // With attachToRoot false, root only supplies layout parameters, so the caller must add
        // the card returned by show() to a parent itself.
        twitterTweetView = (CardView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.components_twitter_tweet, root, false);

        authorAvatar = (ImageView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_authorAvatar);
        authorName = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_authorName);
        authorUsername = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_authorUsername);

        followBtn = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_followBtn);
        BackgroundCompat.setSelector(followBtn, R.drawable.tap_highlight);

        tweetText = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_tweetText);
        tweetImage = (ImageView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_tweetImage);
        tweetTimestamp = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_tweetTimestamp);

        actionReplyBtn = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_action_reply);
        retweetsView = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_action_retweet);
        favoritesView = (TextView) this.twitterTweetView.findViewById(R.id.view_twitterTweet_action_favorite);
        // Hide the logo and its descendants from accessibility services
        ViewCompat.setImportantForAccessibility(this.twitterTweetView.findViewById(R.id.view_twitterTweet_logo), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hiding the whole card means a failed fetch leaves no empty placeholder in the article.
        twitterTweetView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(final TwitterApiTweet tweet) {
        // A null tweet is treated like an error and hides the card.
        if (tweet != null) {
            TwitterApiUser user = tweet.getUser();
            TwitterApiEntities entities = tweet.getEntities();
            setTweetText(createClickableSpanned(tweet.getText(), entities));
            authorName.setText(user.getName());
            // A screen name such as "abc" is shown as "@abc".
            authorUsername.setText(String.format("@%s", user.getScreenName()));
            tweetTimestamp.setText(formatTwitterDateTimeFormat(tweet.getCreatedAt(), tweet.getUtcOffset()));

            // Counts are shown as plain decimal numbers, with no abbreviation.
            String retweetedCount = String.valueOf(tweet.getRetweetedCount());
            retweetsView.setText(retweetedCount);

            String favoriteCount = String.valueOf(tweet.getFavoriteCount());
            favoritesView.setText(favoriteCount);

            setAuthorAvatar(user);
            // Only the first media entry is displayed.
            setTweetImage(entities.getMedia());
            setOnClickListeners(tweet);
            twitterTweetView.setContentDescription(buildContentDescription(tweet));
            // The card is made visible only after every field and listener has been set.
            twitterTweetView.setVisibility(View.VISIBLE);
        } else {
            twitterTweetView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the card right away, while the content arrives later through onResponse() or
     * onErrorResponse(); with an empty source no request is made and the card stays as inflated.
     */
    public CardView show() {
        String lazyloadSrc = twitterTweetItem.getLazyloadSrc();
        if (!TextUtils.isEmpty(lazyloadSrc)) {
            new TwitterApiTweet.Request(lazyloadSrc, this, this).start();
        }
        return twitterTweetView;
    }

    private String buildContentDescription(TwitterApiTweet tweet) {
        return "Twitter Beitrag von " + tweet.getUser().getName() + ": " + tweet.getText();
    }

    private void setTweetImage(TwitterApiMediaEntity[] media) {
        // An empty media array starts no load and leaves the image view's visibility as inflated.
        if (media.length > 0) {
            // resize with centerInside fits the image in a square of this size while keeping its
            // aspect ratio, so with a limit of 1000 a 2000x1000 image becomes 1000x500.
            int maxImageDimension = ImageUtils.determineMaxImageDimension();

            Picasso picasso = Picasso.get();
            // Picasso.get() returns a shared instance, so this debug indicator setting applies to
            // every load in the app, not only this one.
            picasso.setIndicatorsEnabled(Utils.isLoggingEnabled());
            picasso.load(media[0].getMediaUrlHttps())
                    .resize(maxImageDimension, maxImageDimension)
                    .centerInside()
                    .into(tweetImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            tweetImage.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            tweetImage.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Follows the same visibility pattern as the tweet image but loads the avatar without
     * resizing.
     */
    private void setAuthorAvatar(TwitterApiUser user) {
        Picasso picasso = Picasso.get();
        picasso.setIndicatorsEnabled(Utils.isLoggingEnabled());
        picasso.load(user.getProfileImageUrl())
                .into(authorAvatar, new Callback() {
                    @Override
                    public void onSuccess() {
                        authorAvatar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Exception e) {
                        authorAvatar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Without a movement method the TextView would not pass taps on to the ClickableSpans created
     * in createClickableSpanned().
     */
    private void setTweetText(Spanned tweet) {
        tweetText.setText(tweet);
        tweetText.setMovementMethod(FolLinkMovementMethod.getInstance());
    }

    /**
     * Avatar, name and username share one listener, so a tap on any of them has the same effect.
     */
    private void setUserOnClickListener(View.OnClickListener listener) {
        authorAvatar.setOnClickListener(listener);
        authorName.setOnClickListener(listener);
        authorUsername.setOnClickListener(listener);
    }

    /**
     * Parses Twitter's English-language timestamp and renders it as a German date in Berlin time,
     * for example "Wed Aug 27 13:08:45 +0000 2008" becomes "27. August 2008"; a null or
     * unparseable input yields an empty string.
     */
    private String formatTwitterDateTimeFormat(String dateTimeString, int utcOffset) {
        String formattedDateTime = "";
        if (dateTimeString != null) {
            try {
                // Locale.ENGLISH is required because the day and month names in the source are
                // English.
                SimpleDateFormat sourceFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
                sourceFormat.setTimeZone(TimeZone.getTimeZone("GMT+" + utcOffset));

                Date parsedDate = sourceFormat.parse(dateTimeString);

                SimpleDateFormat destFormat = new SimpleDateFormat("dd. MMMM yyyy", Locale.GERMANY);
                // Converting to Berlin time can move the day, so 23:30 +0000 on 27 August becomes
                // "28. August" under summer time.
                destFormat.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));

                formattedDateTime = destFormat.format(parsedDate);
            } catch (ParseException e) {
                // On a parse failure the empty initial value is returned, so the timestamp view
                // just shows nothing.
                e.printStackTrace();
            }
        }

        return formattedDateTime;
    }

    /**
     * Each listener captures this tweet, so a later response replaces all handlers with ones bound
     * to the new tweet.
     */
    private void setOnClickListeners(final TwitterApiTweet tweet) {

        twitterTweetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterLauncher.startWithTweet(context, tweet);
            }
        });

        tweetText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards taps on the text to the card's own listener, so the text area opens the
                // tweet like the rest of the card.
                twitterTweetView.performClick();
            }
        });

        setUserOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterLauncher.startWithUser(context, tweet.getUser().getScreenName());
            }
        });

        // The follow button runs the same user action as the author views.
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterLauncher.startWithUser(context, tweet.getUser().getScreenName());
            }
        });

        favoritesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterLauncher.startWithFavorite(context, tweet);
            }
        });

        actionReplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterLauncher.startWithReply(context, tweet);
            }
        });

        retweetsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwitterLauncher.startWithRetweet(context, tweet);
            }
        });
    }

    private Spanned createClickableSpanned(String text, TwitterApiEntities entities) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        List<TwitterApiBaseEntity> sortedByStartIndexEntities = getMergedAndSortedByStartEntities(entities);
        int startOfNextHtml = 0;

        for (final TwitterApiBaseEntity entity : sortedByStartIndexEntities) {
            int[] realIndices = determineIndicesFromText(text, entity);
            int entityStart = realIndices[0];
            int entityEnd = realIndices[1];

            //Append substring coming before actual entity substring
            String substring = StringUtils.substring(text, startOfNextHtml, entityStart);
            ssb.append(StringEscapeUtils.unescapeHtml4(substring));

            //Append and set spans for actual entity substring
            String stringToAppend = StringUtils.substring(text, entityStart, entityEnd);
            appendAndSetEntitySpans(ssb, stringToAppend, entity);

            // The next plain-text run starts right after this entity, which relies on the list
            // being sorted by start.
            startOfNextHtml = entityEnd;
        }

        //Append substring of remaining text-part
        String substring = StringUtils.substring(text, startOfNextHtml, text.length());
        ssb.append(StringEscapeUtils.unescapeHtml4(substring));
        return ssb;
    }

    private int[] determineIndicesFromText(String text, TwitterApiBaseEntity entity) {
        int[] entityIndices = entity.getIndices();
        int[] indices;
        if (entity instanceof TwitterApiUserMentionsEntity) {
            indices = new int[2];
            indices[0] = StringUtils.indexOfIgnoreCase(text, "@" + ((TwitterApiUserMentionsEntity) entity).getScreenName(), entityIndices[0]);
            indices[1] = indices[0] + ((TwitterApiUserMentionsEntity) entity).getScreenName().length() + 1;
        } else if (entity instanceof TwitterApiHashtagsEntity) {
            indices = new int[2];
            indices[0] = StringUtils.indexOf(text, "#" + ((TwitterApiHashtagsEntity) entity).getText(), entityIndices[0]);
            indices[1] = indices[0] + ((TwitterApiHashtagsEntity) entity).getText().length() + 1;
        } else if (entity instanceof TwitterApiUrlsEntity) {
            indices = new int[2];
            indices[0] = StringUtils.indexOf(text, ((TwitterApiUrlsEntity) entity).getUrl(), entityIndices[0]);
            indices[1] = indices[0] + ((TwitterApiUrlsEntity) entity).getUrl().length();
        } else {
            indices = entity.getIndices();
        }
        return indices;
    }

    private void appendAndSetEntitySpans(SpannableStringBuilder ssb, final String stringToAppend, final TwitterApiBaseEntity entity) {
        // The start is recorded before appending so the span covers exactly the text appended
        // below.
        final int startOfEntity = ssb.length();

        TwitterEntitySpan entitySpan = null;
        if (entity instanceof TwitterApiHashtagsEntity) {
            ssb.append(stringToAppend);
            entitySpan = new TwitterEntitySpan(false);
            entitySpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwitterLauncher.startWithHashtag(context, ((TwitterApiHashtagsEntity) entity).getText());
                }
            });
        } else if (entity instanceof TwitterApiUserMentionsEntity) {
            ssb.append(stringToAppend);
            entitySpan = new TwitterEntitySpan(false);
            entitySpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TwitterLauncher.startWithUser(context, ((TwitterApiUserMentionsEntity) entity).getScreenName());
                }
            });
        } else if (entity instanceof TwitterApiUrlsEntity) {
            final TwitterApiUrlsEntity urlsEntity = (TwitterApiUrlsEntity) entity;
            // For URLs the display form is shown in place of the matched link text, while the
            // click opens the full URL.
            ssb.append(urlsEntity.getDisplayUrl());
            // Only URLs are underlined; hashtags and mentions keep the link styling without an
            // underline.
            entitySpan = new TwitterEntitySpan(true);
            entitySpan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.startUriIntent(context, urlsEntity.getUrl());
                }
            });
        }

        if (entitySpan != null) {
            // Exclusive bounds keep the plain text appended next from growing into this span.
            ssb.setSpan(entitySpan, startOfEntity, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Merges hashtags, mentions and URLs into one list sorted with StartIndexComparator, which
     * createClickableSpanned() needs because it copies text forward from each previous entity's
     * end.
     */
    private List<TwitterApiBaseEntity> getMergedAndSortedByStartEntities(TwitterApiEntities entities) {
        TwitterApiHashtagsEntity[] hashtags = entities.getHashtags();
        TwitterApiUserMentionsEntity[] userMentions = entities.getUserMentions();
        TwitterApiUrlsEntity[] urls = entities.getUrls();
        List<TwitterApiBaseEntity> sortedByStartIndexEntities = new ArrayList<>();
        sortedByStartIndexEntities.addAll(Arrays.asList(hashtags));
        sortedByStartIndexEntities.addAll(Arrays.asList(userMentions));
        sortedByStartIndexEntities.addAll(Arrays.asList(urls));
        Collections.sort(sortedByStartIndexEntities, new TwitterApiBaseEntity.StartIndexComparator());
        return sortedByStartIndexEntities;
    }

    /**
     * A ClickableSpan whose click action is set afterwards through setOnClickListener and whose
     * underline can be switched off.
     */
    private static class TwitterEntitySpan extends ClickableSpan {

        private final boolean underlineText;
        View.OnClickListener listener;

        public TwitterEntitySpan(boolean underlineText) {
            this.underlineText = underlineText;
        }

        @Override
        public void onClick(View widget) {
            // A span without a listener ignores taps.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after the superclass has applied the default link styling, so it overrides only
            // the underline and keeps the link colour.
            ds.setUnderlineText(underlineText);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
}
