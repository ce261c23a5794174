/*
 * Supplies the Formula 1 defaults for sport-live list fragments: the F1 advertising keyword, and
 * the page-view tracking data that is built when the fragment is created.
 */
package de.obvovan.focus.sport_live.f1;

import de.obvovan.focus.advertising.AdSportsKeyword;
import de.obvovan.focus.sport_live.BaseSportLiveListViewFragment;
import de.obvovan.focus.util.Utils;

public abstract class BaseF1ListViewFragment extends BaseSportLiveListViewFragment {

    @Override
    protected AdSportsKeyword getAdSportsKeyword() {
        return AdSportsKeyword.SPORT_F1;
    }

    @Override
    protected void setAndBuildOnCreatePageViewTrackingData() {
        String sportLiveNodeName = getSportLiveType().getCategory();
        // The tracking path joins the sport's category and the subclass's view type with a slash,
        // so category C and view type V give "C/V".
        getPageViewTrackingData()
                .setSportLiveData(Utils.getClassOf(this), sportLiveNodeName, sportLiveNodeName + "/" + getViewType())
                .build();
    }
}
