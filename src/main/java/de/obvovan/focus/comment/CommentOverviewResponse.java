/*
 * Holds one page of the user's comments parsed from JSON by GsonRequest. The Request subclass
 * fetches a page with the user's auth headers. After Gson parsing, it turns each raw Comment into
 * a CommentView.Item and places the results in commentViewItems for the recycler.
 */
package de.obvovan.focus.comment;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.layout.recycler_view.RecyclerItem;
import de.obvovan.focus.user.UserAuthHolder;
import de.obvovan.focus.user.UserUrlBuilder;
import de.obvovan.focus.util.net.GsonRequest;

import java.util.ArrayList;
import java.util.List;

public class CommentOverviewResponse {

	/**
	 * Filled in by Request.parseNetworkResponse after parsing; it is not read from the JSON key
	 * names used by the other fields.
	 */
	private List<RecyclerItem> commentViewItems = new ArrayList<>();

	@SerializedName("numFound")
	private int numFound;

	@SerializedName("result")
	private List<Comment> result;

	public List<RecyclerItem> getCommentViewItems() {
		return commentViewItems;
	}

	public int getNumFound() {
		return numFound;
	}

	public List<Comment> getResult() {
		return result;
	}

	public static class Request extends GsonRequest<CommentOverviewResponse> {

		public Request(UserAuthHolder userAuthHolder, int page, Response.Listener<CommentOverviewResponse> listener, Response.ErrorListener errorListener) {
			super(new UserUrlBuilder().buildCommentsUrl(userAuthHolder.getUserId(), page),
					CommentOverviewResponse.class,
					userAuthHolder.getAuthTokenHeaderMap(),
					listener,
					errorListener,
					GsonRequest.createDefaultRetryPolicy());
		}

		@Override
		protected Response<CommentOverviewResponse> parseNetworkResponse(NetworkResponse response) {
			Response<CommentOverviewResponse> parsedResponse = super.parseNetworkResponse(response);
			// A successful response with no parsed body is turned into a ParseError; an error
			// response is passed on unchanged.
			if (parsedResponse.result == null) {
				return parsedResponse.isSuccess() ? Response.error(new ParseError(response)) : parsedResponse;
			}
			List<RecyclerItem> items = new ArrayList<>();

			List<Comment> comments = parsedResponse.result.getResult();

			// A missing result array leaves an empty item list rather than null.
			if (comments != null) {
				for (Comment comment : comments) {
					// One view item per comment, in server order; the nested class can read
					// Comment's private fields.
					items.add(new CommentView.Item(comment.title, comment.body, comment.created, comment.articleId));
				}
			}

			parsedResponse.result.commentViewItems = items;

			return parsedResponse;
		}
	}

	public static class Comment {

		@SerializedName("title")
		private String title;

		@SerializedName("body")
		private String body;

		@SerializedName("created")
		private String created;

		@SerializedName("article_id")
		private String articleId;

	}

}
