/*
 * A push notification row: the base row plus a visible favor button. Item requires a
 * MyNewsNotificationActionListener, and createView returns this view. The listener type is checked
 * again at bind time, because handle accepts any base Item.
 */
package de.obvovan.focus.my_news.view.notification;

import android.content.Context;

import de.obvovan.focus.my_news.model.MyNewsTeaserEntity;
import de.obvovan.focus.my_news.view.BaseMyNewsTeaserView;

/**
 * A push notification entry of My News: besides share and delete, it can be moved to the
 * favorites.
 */
public class MyNewsNotificationTeaserView extends BaseMyNewsTeaserView {

    public MyNewsNotificationTeaserView(Context context) {
        super(context);
        // The base constructor hides this button; here it is shown again.
        favorButton.setVisibility(VISIBLE);
    }

    @Override
    public void handle(BaseMyNewsTeaserView.Item item) {
        super.handle(item);
        // If a base Item with a plain listener is bound, this bind sets no favor click handler.
        if (item.getListener() instanceof MyNewsNotificationActionListener) {
            MyNewsNotificationActionListener listener = (MyNewsNotificationActionListener) item.getListener();
            // The lambda reads the entity from the item, so the favor click acts on the entry
            // bound last.
            favorButton.setOnClickListener(v -> listener.onClickFavor(item.getTeaserEntity()));
        }
    }

    public static class Item extends BaseMyNewsTeaserView.Item {

        public Item(MyNewsTeaserEntity teaserEntity, MyNewsNotificationActionListener listener) {
            super(teaserEntity, listener);
        }

        @Override
        public MyNewsNotificationTeaserView createView(Context context) {
            return new MyNewsNotificationTeaserView(context);
        }
    }
}
