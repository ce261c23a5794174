/*
 * Builds a card view that shows one embedded Facebook post inside an article. The constructor
 * inflates the card hidden and caches its child views; show() starts a request for the item's
 * lazy-load source and returns the still-hidden card at once. The presenter is passed as both
 * listeners of that request: onResponse fills author, time, text and image, wires clicks through a
 * FacebookLauncher and reveals the card, while onErrorResponse keeps it hidden.
 */
package de.obvovan.focus.article.facebook;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.cardview.widget.CardView;
import android.text.Spanned;
import android.text.TextUtils;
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
import de.obvovan.focus.util.FolLinkMovementMethod;
import de.obvovan.focus.util.StringUtils;
import de.obvovan.focus.util.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the inflated card and each child view it fills; facebookItem supplies the URL the post is
 * fetched from.
 */
public class FacebookEmbedViewPresenter implements Response.ErrorListener, Response.Listener<FacebookPost> {
    private final Context context;
    private final CardView facebookEmbedView;
    private final ImageView facebookLogoView;
    private final ImageView authorAvatarView;
    private final TextView authorNameView;
    private final TextView timestampView;
    private final TextView textView;
    private final ImageView imageView;
    private final TextView likeButton;
    private final TextView commentButton;
    private final TextView shareButton;
    private final LazyLoadArticleItem facebookItem;

    /**
     * Inflates with attachToRoot false, so the caller must add the card returned by show() to a
     * view group itself.
     */
    public FacebookEmbedViewPresenter(Context context, ViewGroup parent, LazyLoadArticleItem facebookItem) {
        this.context = context;
        this.facebookItem = facebookItem;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        facebookEmbedView = (CardView) inflater.inflate(R.layout.article_facebook_embed, parent, false);
        // Starts hidden so an empty card is not shown while the request is pending, or after it
        // fails or returns an invalid post.
        facebookEmbedView.setVisibility(View.GONE);

        facebookLogoView = (ImageView) facebookEmbedView.findViewById(R.id.facebook_embed_fb_logo);
        authorAvatarView = (ImageView) facebookEmbedView.findViewById(R.id.facebook_embed_author_avatar);
        authorNameView = (TextView) facebookEmbedView.findViewById(R.id.facebook_embed_author_name);
        timestampView = (TextView) facebookEmbedView.findViewById(R.id.facebook_embed_timestamp);
        textView = (TextView) facebookEmbedView.findViewById(R.id.facebook_embed_text);
        imageView = (ImageView) facebookEmbedView.findViewById(R.id.facebook_embed_image);
        likeButton = (TextView) facebookEmbedView.findViewById(R.id.facebook_embed_like_btn);
        commentButton = (TextView) facebookEmbedView.findViewById(R.id.facebook_embed_comment_btn);
        shareButton = (TextView) facebookEmbedView.findViewById(R.id.facebook_embed_share_btn);

        // hide author views from accessibility services
        ViewCompat.setImportantForAccessibility(facebookEmbedView.findViewById(R.id.facebook_embed_author),
                ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Any request failure hides the card; this presenter does not retry.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        facebookEmbedView.setVisibility(View.GONE);
    }

    /**
     * Only a non-null post whose error field is empty is rendered; otherwise the card keeps its
     * current visibility.
     */
    @Override
    public void onResponse(FacebookPost facebookPost) {
        if (facebookPost != null && facebookPost.isValid()) {
            // Fallback author used only in the accessibility description when the post has no from
            // user; the name view is then left unset.
            String facebookPostAuthorName = "unbekannt";

            FacebookPostFromUser facebookPostFromUser = facebookPost.getFromUser();
            if (facebookPostFromUser != null) {
                setAuthorAvatar(facebookPostFromUser.getId());
                facebookPostAuthorName = facebookPostFromUser.getName();
                setAuthorName(facebookPostAuthorName);
            }
            setTimestamp(facebookPost);
            // setText returns the styled text or null, and that value is reused for the content
            // description below.
            Spanned text = setText(facebookPost);
            setImage(facebookPost);
            setOnClickListeners(facebookPost);

            // set accessibility description
            facebookEmbedView.setContentDescription(buildContentDescription(facebookPostAuthorName, text));

            facebookEmbedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the card immediately; it becomes visible only later, when onResponse accepts the
     * post. An empty lazy-load source starts no request, so the card stays hidden.
     */
    public CardView show() {
        String lazyloadSrc = this.facebookItem.getLazyloadSrc();

        if (!TextUtils.isEmpty(lazyloadSrc)) {
            new FacebookPost.Request(lazyloadSrc, this, this).start();
        }

        return this.facebookEmbedView;
    }

    /**
     * Example: author Page with text Hi gives "Facebook Beitrag von Page: Hi"; with null text the
     * colon and text are dropped.
     */
    private String buildContentDescription(String author, Spanned text) {
        StringBuilder sb = new StringBuilder();
        sb.append("Facebook Beitrag von ").append(author);
        if (text != null) {
            sb.append(": ").append(text);
        }
        return sb.toString();
    }

    /**
     * Appends the user id and the picture path to the graph host, so id 42 yields the path
     * /42/picture with query type=normal; a failed load shows the default drawable, and an empty
     * id leaves the avatar view untouched.
     */
    private void setAuthorAvatar(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("http://graph.facebook.com/");
            urlBuilder.append(userId);
            urlBuilder.append("/picture");
            urlBuilder.append("?type=normal");
            String avatarUrl = urlBuilder.toString();

            Picasso picasso = Picasso.get();
            picasso.setIndicatorsEnabled(Utils.isLoggingEnabled());
            picasso.load(avatarUrl)
                    .error(R.drawable.default_xx)
                    .fit()
                    .into(authorAvatarView);
        }
    }

    private void setAuthorName(String name) {
        authorNameView.setText(name);
    }

    /**
     * Prefers created_time and falls back to updated_time; if both are empty the timestamp view
     * keeps its layout visibility and text.
     */
    private void setTimestamp(FacebookPost facebookPost) {
        String createdTime = facebookPost.getCreatedTime();
        if (TextUtils.isEmpty(createdTime)) {
            createdTime = facebookPost.getUpdatedTime();
        }
        if (!TextUtils.isEmpty(createdTime)) {
            CharSequence formattedFacebookDateTimeFormat = formatFacebookDateTimeFormat(createdTime);
            timestampView.setText(formattedFacebookDateTimeFormat);
            timestampView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Parses a timestamp with a numeric offset and reformats it as day, German month name and year
     * in Berlin time, e.g. 2019-03-01T23:30:00+0000 becomes 02. März 2019. An unparseable string
     * yields an empty string, so the view then shows blank text.
     */
    private String formatFacebookDateTimeFormat(String dateTime) {
        String formattedFacebookDateTimeFormat = "";
        if (dateTime != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",Locale.ENGLISH);
                Date date = sdf.parse(dateTime);
                SimpleDateFormat newsdf = new SimpleDateFormat("dd. MMMM yyyy", Locale.GERMANY);
                newsdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin"));

                formattedFacebookDateTimeFormat = newsdf.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return formattedFacebookDateTimeFormat;
    }

    /**
     * Prefers the name field and falls back to message; URLs in the text become clickable spans
     * handled by the custom movement method. Returns null when both are empty, leaving the text
     * view unset.
     */
    @Nullable
    private Spanned setText(FacebookPost facebookPost) {
        String text = facebookPost.getText();
        if (TextUtils.isEmpty(text)) {
            text = facebookPost.getMessage();
        }
        Spanned styledSpanned = null;
        if (!TextUtils.isEmpty(text)) {
            styledSpanned = StringUtils.createClickableUrlSpanned(context, text, null);
            textView.setText(styledSpanned);
            textView.setMovementMethod(FolLinkMovementMethod.getInstance());
        }
        return styledSpanned;
    }

    /**
     * Picks one image URL by priority: first the images entry that fits the max dimension in both
     * width and height; with no images, the first format whose filter is native; with neither
     * list, the picture field. If the chosen branch gives nothing, source is tried last.
     */
    private void setImage(FacebookPost facebookPost) {
        int maxImageDimension = ImageUtils.determineMaxImageDimension();

        // look for image with a dimension less than or equal to the max image dimension
        String imagePictureUrl = null;
        FacebookPostImageElement[] images = facebookPost.getImages();
        FacebookPostFormatElement[] formats = facebookPost.getFormats();
        // A non-empty images array wins even if none of its entries fits; the formats and picture
        // branches are then skipped and only the source fallback remains.
        if (images != null && images.length > 0) {
            for (FacebookPostImageElement image : images) {
                // Entries with missing dimensions read as 0, so they pass this check for any
                // non-negative max.
                if (image.getHeight() <= maxImageDimension &&
                        image.getWidth() <= maxImageDimension) {
                    imagePictureUrl = image.getSourcePictureUrl();
                    break;
                }
            }
        } else if (formats != null && formats.length > 0) {
            for (FacebookPostFormatElement format : formats) {
                if ("native".equals(format.getFilter())) {
                    imagePictureUrl = format.getPictureUrl();
                    break;
                }
            }
        } else {
            imagePictureUrl = facebookPost.getPictureUrl();
        }
        if (TextUtils.isEmpty(imagePictureUrl)) {
            imagePictureUrl = facebookPost.getSourcePictureUrl();
        }


        // The image is scaled to fit inside a max-by-max square, keeping its aspect ratio; the
        // view is shown on success and hidden on failure, and keeps its layout visibility until
        // the load finishes.
        if (!TextUtils.isEmpty(imagePictureUrl)) {
            Picasso picasso = Picasso.get();
            picasso.setIndicatorsEnabled(Utils.isLoggingEnabled());

            picasso.load(imagePictureUrl)
                    .resize(maxImageDimension, maxImageDimension)
                    .centerInside()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            imageView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError(Exception e) {
                            imageView.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * One launcher per response; its constructor already starts resolving the post URL in the
     * background, so what a post click opens can change once that finishes.
     */
    private void setOnClickListeners(FacebookPost facebookPost) {
        final FacebookLauncher facebookLauncher = new FacebookLauncher(context, facebookPost);

        View.OnClickListener onClickPostListener = new View.OnClickListener() {
            @Override
            public void onClick(View vIew) {
                facebookLauncher.launchWithPost();
            }
        };
        // The card body and the like, comment and share buttons all just open the post; none of
        // them performs its action itself.
        facebookEmbedView.setOnClickListener(onClickPostListener);

        likeButton.setOnClickListener(onClickPostListener);
        commentButton.setOnClickListener(onClickPostListener);
        shareButton.setOnClickListener(onClickPostListener);

        View.OnClickListener onClickFromListener = new View.OnClickListener() {
            @Override
            public void onClick(View vIew) {
                facebookLauncher.launchWithProfile();
            }
        };
        // Avatar, name and timestamp open the author's profile; these clicks do nothing when the
        // post has no user id.
        authorAvatarView.setOnClickListener(onClickFromListener);
        authorNameView.setOnClickListener(onClickFromListener);
        timestampView.setOnClickListener(onClickFromListener);

        // clicking the fb logo always opens the home screen
        facebookLogoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                facebookLauncher.launchHome();
            }
        });
    }
}
