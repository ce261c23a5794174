package de.obvovan.focus.my_news.view;

import de.obvovan.focus.teaser.model.TeaserEntity;

/**
 * What a My News entry's buttons ask of its list.
 */
public interface BaseMyNewsActionListener {

    void onClickOpen(TeaserEntity teaserElement);

    void onClickDelete(TeaserEntity teaserElement);

    void onClickShare(TeaserEntity teaserElement);
}
