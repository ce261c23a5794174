package de.obvovan.focus.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import de.obvovan.focus.teaser.model.TeaserEntity;
import de.obvovan.focus.util.JsonHelper;
import de.obvovan.focus.util.Utils;
import de.obvovan.focus.util.net.DataProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultJsonHelper extends JsonHelper implements SearchResult {

	private enum KEY implements JSON_KEY_ENUM {
		ITEMS("items");

		private final String value;

		private KEY(String value) {
			this.value = value;
		}

		@Override
		public String getValue() {
			return value;
		}
	}

	private final List<TeaserEntity> teaserElements;

	public SearchResultJsonHelper(JSONObject json) {
		super(json);
		teaserElements = parseTeasers();
	}

	/**
	 * A missing "items" array gives an empty list and a warning. Entries that are no
	 * objects are skipped, so the list can be shorter than the array.
	 */
	private List<TeaserEntity> parseTeasers() {
		ArrayList<TeaserEntity> teasers = new ArrayList<TeaserEntity>();
		JSONArray jsonArray = getJSONArray(KEY.ITEMS, null);
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject item = jsonArray.optJSONObject(i);
				// Read like the feeds' teasers: the "type" picks the teaser class.
				TeaserEntity teaser = item == null ? null : DataProvider.getGson().fromJson(item.toString(), TeaserEntity.class);
				if (teaser != null) {
					teasers.add(teaser);
				}
			}
		} else {
			Log.w(Utils.getLogTag(this, "getArticleTeasers"), "There is no list of teasers (items)!");
		}
		return teasers;
	}

	@Override
	public List<TeaserEntity> getArticleTeasers() {
		return teaserElements;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base state is written first, then the teasers. The Parcel constructor reads them in
		// the same order, so both must change together.
		super.writeToParcel(dest, flags);
		dest.writeList(teaserElements);
	}

	public static final Parcelable.Creator<SearchResultJsonHelper> CREATOR = new Parcelable.Creator<SearchResultJsonHelper>() {
		public SearchResultJsonHelper createFromParcel(Parcel source) {
			return new SearchResultJsonHelper(source);
		}

		public SearchResultJsonHelper[] newArray(int size) {
			return new SearchResultJsonHelper[size];
		}
	};

	protected SearchResultJsonHelper(Parcel in) {
		super(in);
		this.teaserElements = new ArrayList<TeaserEntity>();
		// TeaserEntity's class loader is passed so the list elements can be resolved while
		// unparceling.
		in.readList(this.teaserElements, TeaserEntity.class.getClassLoader());
	}

}
