/*
 * Copies the fields a favorite keeps from either a teaser or loaded article data into a new
 * Favorite. Favorite.isValid() then decides whether that favorite or null is returned. Both
 * overloads follow the same path, and only the teaser one can carry an image URL.
 */
package de.obvovan.focus.favorites.database;

import de.obvovan.focus.article.model.ArticleData;
import de.obvovan.focus.teaser.model.TeaserEntity;

/**
 * Turns a teaser or a loaded article into the favorite that the favorites database stores; null
 * when it lacks what a favorite needs (see {@link Favorite#isValid()}).
 */
public class FavoriteFactory {

    public Favorite createFavorite(TeaserEntity teaserEntity) {
        if (teaserEntity == null) {
            return null;
        }
        Favorite favorite = new Favorite();
        // The teaser's id goes through String.valueOf because the favorite stores its article id
        // as text.
        favorite.setArticleId(String.valueOf(teaserEntity.getId()));
        favorite.setUrl(teaserEntity.getUrl());
        favorite.setHeadline(teaserEntity.getHeadline());
        favorite.setOverhead(teaserEntity.getOverhead());
        favorite.setRessort(teaserEntity.getRessort());
        favorite.setServerTimestampInSeconds(teaserEntity.getTimestamp());
        // The image is optional: without one, the favorite simply keeps no image URL.
        if (teaserEntity.getImage() != null) {
            favorite.setImageUrl(teaserEntity.getImage().getUrl());
        }
        return favorite.isValid() ? favorite : null;
    }

    public Favorite createFavorite(ArticleData articleData) {
        if (articleData == null) {
            return null;
        }
        Favorite favorite = new Favorite();
        favorite.setArticleId(articleData.getId());
        favorite.setUrl(articleData.getUrl());
        favorite.setHeadline(articleData.getHeadline());
        favorite.setOverhead(articleData.getOverhead());
        favorite.setRessort(articleData.getRessort());
        favorite.setServerTimestampInSeconds(articleData.getTimestampInSeconds());
        return favorite.isValid() ? favorite : null;
    }
}
