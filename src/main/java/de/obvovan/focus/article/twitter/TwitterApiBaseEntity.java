/*
 * Holds the optional index pair shared by the URL, media and mention entity types and moves it
 * through an Android Parcel. Subclasses call this class's parcel constructor and writeToParcel
 * before handling their own fields, so the index array always comes first in their parcels.
 * StartIndexComparator orders entities by their first index.
 */
package de.obvovan.focus.article.twitter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

class TwitterApiBaseEntity implements Parcelable {

	/**
	 * Stays null until set; getIndices hides the null from callers.
	 */
	protected int[] indices = null;

	public TwitterApiBaseEntity() {
	}

	protected TwitterApiBaseEntity(Parcel in) {
		this.indices = in.createIntArray();
	}

	public int[] getIndices() {
		// A null array yields a fresh empty array on each call, and that array is not stored back
		// into the field.
		return this.indices != null ? this.indices : new int[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeIntArray(this.indices);
	}

	static class StartIndexComparator implements Comparator<TwitterApiBaseEntity> {

		@Override
		public int compare(TwitterApiBaseEntity lhs, TwitterApiBaseEntity rhs) {
			int result = 0;
			int[] lhsIndices = lhs.getIndices();
			int[] rhsIndices = rhs.getIndices();

			// Entities without exactly two indices compare equal to any other entity. For example,
			// [3,8] against [10,15] compares start 3 with 10 and returns -1.
			if (lhsIndices.length == 2 && rhsIndices.length == 2) {
				int lhsStart = lhsIndices[0];
				int rhsStart = rhsIndices[0];
				if (lhsStart < rhsStart) {
					result = -1;
				}
				else if (lhsStart > rhsStart) {
					result = 1;
				}
			}

			return result;
		}
	}

	public static final Creator<TwitterApiBaseEntity> CREATOR = new Creator<TwitterApiBaseEntity>() {
		public TwitterApiBaseEntity createFromParcel(Parcel in) {
			return new TwitterApiBaseEntity(in);
		}

		public TwitterApiBaseEntity[] newArray(int size) {
			return new TwitterApiBaseEntity[size];
		}
	};
}
