/*
 * Holds the per-competition on/off flags for sport live banners read from JSON, and combines each
 * flag with two stored preferences into a matching status flag. After deserialization,
 * postDeserialize loads SharedPreferences and resource keys from the application instance. It then
 * runs computeStatusWithPrefs once per competition. Both groups of flags travel through a Parcel
 * as one byte each, while the preference and resource fields are transient and are not parcelled.
 */
package de.obvovan.focus.sport_live;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.StringRes;
import androidx.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import de.obvovan.focus.FolApplication;
import de.obvovan.focus.R;
import de.obvovan.focus.data.gson.FolJson;
import de.obvovan.focus.data.gson.FolJsonExcluded;
import de.obvovan.focus.data.gson.FolJsonPostDeserialize;
import de.obvovan.focus.preferences.SettingsUtils;

@FolJson
public class SportLiveBannerConfigEntity implements Parcelable {
    /**
     * Raw remote flags; a key absent from the JSON leaves its flag at false, which also makes that
     * competition's status false.
     */
    @SerializedName("bundesliga")
    private boolean bundesligaEnabled;
    @SerializedName("bundesliga_2")
    private boolean bundesliga2Enabled;
    @SerializedName("champions_league")
    private boolean championsLeagueEnabled;
    @SerializedName("dfb_pokal")
    private boolean dfbPokalEnabled;
    /**
     * The field name differs from its JSON key, and its result goes into fwm2023Status;
     * postDeserialize pairs the two explicitly.
     */
    @SerializedName("fwm_2023")
    private boolean championshipEnabled;
    @SerializedName("primera_division")
    private boolean primeraDivisionEnabled;
    @SerializedName("premier_league")
    private boolean premierLeagueEnabled;
    @SerializedName("europa_league")
    private boolean europaLeagueEnabled;
    @SerializedName("formel_1")
    private boolean formel1Enabled;

    // Fields for combination of config and user settings
    @FolJsonExcluded
    private boolean bundesligaStatus;
    /**
     * These status fields are never read from JSON; each holds computeStatusWithPrefs' result for
     * its competition and is parcelled, so a restored copy keeps it without touching preferences.
     */
    @FolJsonExcluded
    private boolean bundesliga2Status;
    @FolJsonExcluded
    private boolean championsLeagueStatus;
    @FolJsonExcluded
    private boolean dfbPokalStatus;
    @FolJsonExcluded
    private boolean fwm2023Status;
    @FolJsonExcluded
    private boolean primeraDivisionStatus;
    @FolJsonExcluded
    private boolean premierLeagueStatus;
    @FolJsonExcluded
    private boolean europaLeagueStatus;
    @FolJsonExcluded
    private boolean formel1Status;

    // Fields for orchestration of config and user settings
    @FolJsonExcluded
    private transient SharedPreferences prefs;
    /**
     * Set only in postDeserialize and never parcelled, so they stay null in instances built by
     * either constructor; getGeekPrefs and getUserPrefs need them set first.
     */
    @FolJsonExcluded
    private transient Resources res;
    /**
     * Default entry values from the resource array, passed to SettingsUtils for both geek and user
     * lookups.
     */
    @FolJsonExcluded
    private transient String[] defValues;
    /**
     * Parent preference keys; each child key below is looked up under one of these two.
     */
    @FolJsonExcluded
    private transient String userParentKey;
    @FolJsonExcluded
    private transient String geekParentKey;

    public SportLiveBannerConfigEntity() {
    }

    /**
     * Reads 18 bytes in exactly the order writeToParcel writes them, and any non-zero byte counts
     * as true; a new field needs the same position on both sides.
     */
    protected SportLiveBannerConfigEntity(Parcel in) {
        bundesligaEnabled = in.readByte() != 0;
        bundesliga2Enabled = in.readByte() != 0;
        championsLeagueEnabled = in.readByte() != 0;
        dfbPokalEnabled = in.readByte() != 0;
        championshipEnabled = in.readByte() != 0;
        primeraDivisionEnabled = in.readByte() != 0;
        premierLeagueEnabled = in.readByte() != 0;
        europaLeagueEnabled = in.readByte() != 0;
        formel1Enabled = in.readByte() != 0;

        // Statuses are read back rather than recomputed, because prefs and res are null in a
        // parcelled copy.
        bundesligaStatus = in.readByte() != 0;
        bundesliga2Status = in.readByte() != 0;
        championsLeagueStatus = in.readByte() != 0;
        dfbPokalStatus = in.readByte() != 0;
        fwm2023Status = in.readByte() != 0;
        primeraDivisionStatus = in.readByte() != 0;
        premierLeagueStatus = in.readByte() != 0;
        europaLeagueStatus = in.readByte() != 0;
        formel1Status = in.readByte() != 0;
    }

    /**
     * Must run after the JSON flags are filled, since each status reads its config flag, and it
     * needs FolApplication's instance to be available.
     */
    @FolJsonPostDeserialize
    public void postDeserialize() {
        // Init shared preference util and constants
        prefs = PreferenceManager.getDefaultSharedPreferences(FolApplication.getInstance().getApplicationContext());
        res = FolApplication.getInstance().getResources();
        defValues = res.getStringArray(R.array.prefs_sport_live_teasers_entry_values);
        userParentKey = res.getString(R.string.prefs_sport_live_teasers_key);
        geekParentKey = res.getString(R.string.prefs_geek_sport_live_teasers_key);

        // Call settings util for each banner
        bundesligaStatus = computeStatusWithPrefs(bundesligaEnabled,
                R.string.prefs_geek_sport_live_bundesliga_teaser_enable_key,
                R.string.prefs_sport_live_teaser_bundesliga_teaser_enable_key
        );
        bundesliga2Status = computeStatusWithPrefs(bundesliga2Enabled,
                R.string.prefs_geek_sport_live_bundesliga2_teaser_enable_key,
                R.string.prefs_sport_live_teaser_bundesliga2_teaser_enable_key
        );
        championsLeagueStatus = computeStatusWithPrefs(championsLeagueEnabled,
                R.string.prefs_geek_sport_live_champions_league_teaser_enable_key,
                R.string.prefs_sport_live_teaser_champions_league_teaser_enable_key
        );
        europaLeagueStatus = computeStatusWithPrefs(europaLeagueEnabled,
                R.string.prefs_geek_sport_live_europa_league_teaser_enable_key,
                R.string.prefs_sport_live_teaser_europa_league_teaser_enable_key
        );
        premierLeagueStatus = computeStatusWithPrefs(premierLeagueEnabled,
                R.string.prefs_geek_sport_live_premier_league_teaser_enable_key,
                R.string.prefs_sport_live_teaser_premier_league_teaser_enable_key
        );
        primeraDivisionStatus = computeStatusWithPrefs(primeraDivisionEnabled,
                R.string.prefs_geek_sport_live_primera_division_teaser_enable_key,
                R.string.prefs_sport_live_teaser_primera_division_teaser_enable_key
        );
        dfbPokalStatus = computeStatusWithPrefs(dfbPokalEnabled,
                R.string.prefs_geek_sport_live_dfb_pokal_teaser_enable_key,
                R.string.prefs_sport_live_teaser_dfb_pokal_teaser_enable_key
        );
        // The championship flag and keys feed the fwm2023Status field.
        fwm2023Status = computeStatusWithPrefs(championshipEnabled,
                R.string.prefs_geek_sport_live_championship_teaser_enable_key,
                R.string.prefs_sport_live_teaser_championship_teaser_enable_key
        );
        formel1Status = computeStatusWithPrefs(formel1Enabled,
                R.string.prefs_geek_sport_live_f1_teaser_enable_key,
                R.string.prefs_sport_live_teaser_f1_teaser_enable_key
        );
    }

    /**
     * Geek child keys resolve under geekParentKey, while user keys resolve under userParentKey;
     * both use the same defValues.
     */
    private boolean getGeekPrefs(@StringRes int geekChildKeyResId) {
        String childKey = res.getString(geekChildKeyResId);

        return SettingsUtils.getBooleanFromStringSet(prefs, geekParentKey, childKey, defValues);
    }

    private boolean getUserPrefs(@StringRes int userChildKeyResId) {
        String childKey = res.getString(userChildKeyResId);

        return SettingsUtils.getBooleanFromStringSet(prefs, userParentKey, childKey, defValues);
    }

    /**
     * Example: user true, geek false, config true gives true; user true, geek false, config false
     * gives false; user false gives false whatever the other two say. userChildKeyResId is also a
     * string resource id.
     */
    private boolean computeStatusWithPrefs(boolean isConfigEnabled, @StringRes int geekChildKeyResId, int userChildKeyResId) {
        // Get geek prefs
        boolean isGeekSettingEnabled = getGeekPrefs(geekChildKeyResId);
        // Get user prefs
        boolean isUserSettingEnabled = getUserPrefs(userChildKeyResId);
        // Enabled only if the user allows it and either the geek setting or the config enables it
        return isUserSettingEnabled && isGeekSettingEnabled || isUserSettingEnabled && isConfigEnabled;
    }

    // PUBLIC API

    @Override
    public int describeContents() {
        // Zero because nothing written holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // One byte per boolean, 1 or 0: first the nine config flags, then the nine statuses, 18
        // bytes in all.
        dest.writeByte((byte) (bundesligaEnabled ? 1 : 0));
        dest.writeByte((byte) (bundesliga2Enabled ? 1 : 0));
        dest.writeByte((byte) (championsLeagueEnabled ? 1 : 0));
        dest.writeByte((byte) (dfbPokalEnabled ? 1 : 0));
        dest.writeByte((byte) (championshipEnabled ? 1 : 0));
        dest.writeByte((byte) (primeraDivisionEnabled ? 1 : 0));
        dest.writeByte((byte) (premierLeagueEnabled ? 1 : 0));
        dest.writeByte((byte) (europaLeagueEnabled ? 1 : 0));
        dest.writeByte((byte) (formel1Enabled ? 1 : 0));

        dest.writeByte((byte) (bundesligaStatus ? 1 : 0));
        dest.writeByte((byte) (bundesliga2Status ? 1 : 0));
        dest.writeByte((byte) (championsLeagueStatus ? 1 : 0));
        dest.writeByte((byte) (dfbPokalStatus ? 1 : 0));
        dest.writeByte((byte) (fwm2023Status ? 1 : 0));
        dest.writeByte((byte) (primeraDivisionStatus ? 1 : 0));
        dest.writeByte((byte) (premierLeagueStatus ? 1 : 0));
        dest.writeByte((byte) (europaLeagueStatus ? 1 : 0));
        dest.writeByte((byte) (formel1Status ? 1 : 0));
    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which uses the protected
     * Parcel constructor.
     */
    public static final Creator<SportLiveBannerConfigEntity> CREATOR = new Creator<SportLiveBannerConfigEntity>() {
        @Override
        public SportLiveBannerConfigEntity createFromParcel(Parcel in) {
            return new SportLiveBannerConfigEntity(in);
        }

        @Override
        public SportLiveBannerConfigEntity[] newArray(int size) {
            return new SportLiveBannerConfigEntity[size];
        }
    };
}
