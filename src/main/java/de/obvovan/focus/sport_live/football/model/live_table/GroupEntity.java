/*
 * Holds one named group of a live table: a group name and the ordered rows of team standings, read
 * from the JSON keys "groupName" and "teams". Instances move between Android components as
 * Parcelables, and each row is written and rebuilt through TeamInfoEntity's own parcel code.
 */
package de.obvovan.focus.sport_live.football.model.live_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonNonNull;

import java.util.ArrayList;
import java.util.List;

@FolJson
public class GroupEntity implements Parcelable {

    @SerializedName("groupName")
    private String groupName;
    @SerializedName("teams")
    @FolJsonNonNull
    private List<TeamInfoEntity> teamsInfos = new ArrayList<>();

    /**
     * Reads the fields in the same order writeToParcel writes them. A list that was parcelled as
     * null comes back null here and replaces the empty default.
     */
    private GroupEntity(Parcel in) {
        groupName = in.readString();
        teamsInfos = in.createTypedArrayList(TeamInfoEntity.CREATOR);
    }

    public GroupEntity() {
    }

    public String getGroupName() {
        return groupName;
    }

    public List<TeamInfoEntity> getTeamsInfos() {
        return teamsInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupName);
        dest.writeTypedList(teamsInfos);

    }

    public static final Creator<GroupEntity> CREATOR = new Creator<GroupEntity>() {
        @Override
        public GroupEntity createFromParcel(Parcel in) {
            return new GroupEntity(in);
        }

        @Override
        public GroupEntity[] newArray(int size) {
            return new GroupEntity[size];
        }
    };
}
