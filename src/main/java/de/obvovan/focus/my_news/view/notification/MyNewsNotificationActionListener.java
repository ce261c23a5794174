package de.obvovan.focus.my_news.view.notification;

import de.obvovan.focus.my_news.view.BaseMyNewsActionListener;
import de.obvovan.focus.teaser.model.TeaserEntity;

/**
 * A push notification entry can also be moved to the favorites.
 */
public interface MyNewsNotificationActionListener extends BaseMyNewsActionListener {

    void onClickFavor(TeaserEntity teaserElement);
}
