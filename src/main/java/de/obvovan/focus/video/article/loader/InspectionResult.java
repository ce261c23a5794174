package de.obvovan.focus.video.article.loader;

import de.obvovan.focus.article.model.ArticleData;

/**
 * The loaded video article and what its video url turned out to be: playable here, only
 * viewable elsewhere (validUrl), or neither; or no connection to load it.
 */
public class InspectionResult {

    public enum PlayableUrlResult {
        NO_CONNECTION,
        URL_PLAYABLE,
        URL_NOT_PLAYABLE_BUT_VALID,
        URL_NOT_PLAYABLE_AND_NOT_VALID
    }

    private final ArticleData videoArticleData;
    private final PlayableUrlResult playableUrlResult;
    private final String validUrl;

    public InspectionResult(ArticleData videoArticleData, PlayableUrlResult playableUrlResult, String validUrl) {
        this.videoArticleData = videoArticleData;
        this.playableUrlResult = playableUrlResult;
        this.validUrl = validUrl;
    }

    public ArticleData getVideoArticleData() {
        return videoArticleData;
    }

    public PlayableUrlResult getPlayableUrlResult() {
        return playableUrlResult;
    }

    public String getValidUrl() {
        return validUrl;
    }
}
