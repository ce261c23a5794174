/*
 * Shows the related-article teasers of a video article and reports teaser clicks back to the host
 * activity. onCreateView reads the VideoArticleData from the fragment arguments and posts the
 * teaser setup to the root view, so the block is built after onCreateView returns and only while
 * the fragment is still added. The block's first two teasers are taken out while its view is
 * built, then put back.
 */
package de.obvovan.focus.video.article;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import de.obvovan.focus.R;
import de.obvovan.focus.article.model.VideoArticleData;
import de.obvovan.focus.teaser.model.TeaserBlockElement;
import de.obvovan.focus.teaser.model.TeaserElement;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.view.article_teaser_block.ArticleCategoryTeaserBlockViewL;
import de.obvovan.focus.view.article_teaser_block.BaseArticleCategoryTeaserBlockView;

import java.util.Iterator;
import java.util.List;

public class VideoTeaserFragment extends Fragment implements BaseArticleCategoryTeaserBlockView.OnArticleTeaserClickedListener {
    private View view;
    private VideoArticleData videoArticleData;
    private ViewGroup relatedArticleContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_video_teaser_fragment, container, false);
        relatedArticleContainer = (ViewGroup) view.findViewById(R.id.layout_teaser_container);
        videoArticleData = fetchVideoArticleFromArguments();
        addRelatedArticleTeaser();
        return view;
    }

    private void addRelatedArticleTeaser() {
        // Posting defers the work until the view's queue runs it. By then the fragment may have
        // been removed, so the runnable checks isAdded before getActivity and the container are
        // used. It also skips the setup when the arguments carried no article.
        view.post(new Runnable() {
            @Override
            public void run() {
                if(isAdded() && videoArticleData != null){
                    addRelatedArticleTeaser(videoArticleData.getRelatedTeaserBlock());
                }
            }
        });
    }

    private void addRelatedArticleTeaser(TeaserBlockElement teaserBlockElement ) {
        // A missing block or an empty teaser list adds no view at all.
        if (null == teaserBlockElement || teaserBlockElement.getTeasers().isEmpty()) {
            return;
        }

        // remove the first two teasers if there are more than one, they should not be shown here
        List<TeaserElement> teasers = teaserBlockElement.getTeasers();
        TeaserElement teaser3 = null;
        TeaserElement teaser4 = null;
        // With one teaser nothing is removed and that teaser is shown. With exactly two, both are
        // removed and the block view gets an empty list. Example: A,B,C,D leaves C,D for the view,
        // then A and B return to indices 0 and 1, restoring A,B,C,D.
        if (teasers.size() > 1) {
            Iterator<TeaserElement> iterator = teasers.iterator();
            teaser3 = iterator.next();
            iterator.remove();
            teaser4 = iterator.next();
            iterator.remove();
        }

        ArticleCategoryTeaserBlockViewL view = new ArticleCategoryTeaserBlockViewL(getActivity());
        view.setOnArticleTeaserClickedListener(VideoTeaserFragment.this);
        view.handle(teaserBlockElement, videoArticleData != null ? videoArticleData.getAdSettingsElement() : null, null, null);
        relatedArticleContainer.addView(view);

        // reinsert the removed teasers into the list just in case they are needed later again
        if (teaser3 != null && teaser4 != null) {
            teasers.add(0, teaser3);
            teasers.add(1, teaser4);
        }
    }

    private VideoArticleData fetchVideoArticleFromArguments() {
        VideoArticleData videoArticle = null;
        Bundle arguments = getArguments();
        // Returns null when there are no arguments or the key holds nothing; the posted runnable
        // then skips the teaser setup.
        if(arguments != null){
            videoArticle = arguments.getParcelable("FRAGMENT_ARGUMENT_KEY_VIDEO_ARTICLE");
        }else{
            Log.e(Utils.getLogTag(this, "fetchVideoArticleFromArguments"), "Article for this video is not available");
        }
        return videoArticle;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // Only entering transitions get the fade-in; exits return null and fall back to the
        // fragment's default.
        if (enter) {
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_fade_in_video_teaser);
        }
        return anim;
    }

    @Override
    public void onArticleTeaserClicked(int teaser_position) {
        FragmentActivity activity = getActivity();
        // Clicks inside any other host activity are ignored.
        if (activity instanceof VideoArticleActivity) {
            // Negative positions become null, which TextUtils.isEmpty treats as empty, so only
            // positions 0 and up are stored; for example, 3 becomes "3".
            String videoExitTypeAndPosition = teaser_position < 0 ? null : Integer.toString(teaser_position);

            if (!TextUtils.isEmpty(videoExitTypeAndPosition)) {
                ((VideoArticleActivity) activity).setVideoExitTypeAndPosition(videoExitTypeAndPosition);
            }
        }
    }
}
