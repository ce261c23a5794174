package de.obvovan.focus.article.chip_best_check;

import android.os.Parcel;
import android.os.Parcelable;

import de.obvovan.focus.article.model.BaseArticleContentItem;
import de.obvovan.focus.data.gson.FolJson;

/**
 * A product widget of the price-comparison partner ("best_check"). The article keeps it in its
 * content; no view is built for it (the partner's widget SDK is not part of the app).
 */
@FolJson
public class NorviNexWidgetContentItem extends BaseArticleContentItem {

    public static final Parcelable.Creator<NorviNexWidgetContentItem> CREATOR = new Parcelable.Creator<NorviNexWidgetContentItem>() {
        @Override
        public NorviNexWidgetContentItem createFromParcel(Parcel source) {
            return new NorviNexWidgetContentItem(source);
        }

        @Override
        public NorviNexWidgetContentItem[] newArray(int size) {
            return new NorviNexWidgetContentItem[size];
        }
    };

    public NorviNexWidgetContentItem() {
    }

    private NorviNexWidgetContentItem(Parcel source) {
        super(source);
    }
}
