/*
 * Pages through the signed-in user's comments: it builds one request per page with that user's
 * auth holder and reads the total count from numFound. It takes the ready-made comment view items
 * from each parsed response, and the base lazy-load fragment drives the paging.
 */
package de.obvovan.focus.comment;

import com.android.volley.Response;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.lazy_load.BaseLazyLoadFragment;
import de.obvovan.focus.tracking.ivw.IvwData;
import de.obvovan.focus.user.UserAccessProvider;

import java.util.List;

/**
 * Fragment showing a list of comments from the user.
 */
public class CommentOverviewFragment extends BaseLazyLoadFragment<CommentOverviewResponse> {

	@Override
	protected CommentOverviewResponse.Request createPageRequest(int page, Response.Listener<CommentOverviewResponse> listener,
	                                                            Response.ErrorListener errorListener) {

		// The user id and auth header come from the current UserAccessProvider holder at the
		// moment each page is requested.
		return new CommentOverviewResponse.Request(UserAccessProvider.getInstance().getUserAuthHolder(), page, listener, errorListener);
	}

	@Override
	protected int getNumberOfAllItemsOfAllPages(CommentOverviewResponse response) {
		// The total across all pages, which the base class can use to tell whether more pages
		// remain.
		return response.getNumFound();
	}

	@Override
	protected List<RecyclerItem> createRecyclerItems(CommentOverviewResponse response) {
		return response.getCommentViewItems();
	}

	@Override
	protected void setAndBuildOnCreatePageViewTrackingData() {

		getPageViewTrackingData()
				.setProfileData(this.getClass(), "kommentare")
				.setIVWData(IvwData.Content.PRODUCT_INFO)
				.build();
	}

}
