/*
 * Shows one embedded Instagram post inside an article through data binding. The constructor
 * inflates the layout and binds itself as the view model. initView then starts the API request and
 * returns the root view at once. When the reply arrives, onResponse stores the post and binds it;
 * a failed request hides the whole embed instead. The click handlers read the stored post, so they
 * do nothing until a reply has arrived. User taps try to open the Instagram app first and fall
 * back to the web profile.
 */
package de.obvovan.focus.article.instagram;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.LazyLoadArticleItem;
import de.obvovan.focus.databinding.ViewInstagramEmbedBinding;
import de.obvovan.focus.util.IntentUtils;
import de.obvovan.focus.util.Utils;

public class InstagramEmbedViewModel implements Response.ErrorListener, Response.Listener<InstagramApiPost> {
    private final ViewInstagramEmbedBinding binding;
    private InstagramApiPost instagramApiPost;

    /**
     * The parent only supplies the context and layout params. Because attachToRoot is false, the
     * caller must add the returned root itself.
     */
    public InstagramEmbedViewModel(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = DataBindingUtil.inflate(inflater, R.layout.view_instagram_embed, parent
                , false);
        binding.setViewModel(this);

        // hide the instagram view and its descendants from accessibility services
        ViewCompat.setImportantForAccessibility(binding.getRoot().findViewById(R.id.instagram_embed), ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The whole root is set to GONE, so a failed fetch leaves no empty frame in the article.
        binding.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onResponse(InstagramApiPost instagramApiResponse) {
        instagramApiPost = instagramApiResponse;
        binding.setPost(instagramApiPost);
        // Low resolution is chosen when the screen density is below DENSITY_HIGH (240 dpi); for
        // example a 160 dpi screen gets true.
        binding.setLowRes(Utils.getDensityDpi() < DisplayMetrics.DENSITY_HIGH);
    }

    public View initView(LazyLoadArticleItem instagramItem) {
        String apiEndpoint = instagramItem.getLazyloadSrc();
        // An empty or null lazy-load source starts no request, so the view keeps its unbound state
        // and stays visible.
        if (!TextUtils.isEmpty(apiEndpoint)) {
            // This object is both the success and the error listener, so exactly one of onResponse
            // or onErrorResponse handles the reply.
            new InstagramApiPost.Request(apiEndpoint, this, this).start();
        }
        return binding.getRoot();
    }

    public void onClickPost(View view) {
        if (instagramApiPost != null) {
            String link = instagramApiPost.getLink();
            if (!TextUtils.isEmpty(link)) {
                IntentUtils.startActivity(view.getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        }
    }

    public void onClickUser(View view) {
        if (instagramApiPost != null) {
            startWithUser(view.getContext(), instagramApiPost.getUser());
        }
    }

    /**
     * This opens the caption author's profile. getFrom never returns null, but an empty user has
     * no username, so startWithUser then does nothing.
     */
    public void onClickFromUser(View view) {
        if (instagramApiPost != null) {
            InstagramApiCaptionElement caption = instagramApiPost.getCaption();
            if (caption != null) {
                startWithUser(view.getContext(), caption.getFrom());
            }
        }
    }

    public void onClickInstagramLogo(View view) {
        Intent intent = IntentUtils.createUriIntent("http://www.instagram.com");
        IntentUtils.startActivity(view.getContext(), intent);
    }

    /**
     * Builds a profile URI with the username appended and restricts it to the Instagram app
     * package. When Utils.isIntentAvailable reports no handler, it opens the plain web profile
     * path instead. A null user or an empty username does nothing.
     */
    private void startWithUser(Context context, InstagramApiUserElement user) {
        if (user != null) {
            String username = user.getUsername();
            if (!TextUtils.isEmpty(username)) {
                Intent intent = IntentUtils.createUriIntent("http://instagram.com/_u/" + username);
                intent.setPackage("com.instagram.android");

                if (Utils.isIntentAvailable(context, intent)) {
                    IntentUtils.startActivity(context, intent);
                } else {
                    IntentUtils.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + username)));
                }
            }
        }
    }
}
