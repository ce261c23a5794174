/*
 * A teaser built from remote configuration, carrying an enabled flag and a location on top of the
 * TeaserEntity fields. It can be written to and read back from a Parcel.
 */
package de.obvovan.focus.teaser.model;

import android.os.Parcel;

import de.obvovan.focus.image.RemoteImageEntity;
import de.obvovan.focus.util.remote_config.BaseTeaserRemoteConfig;
import de.obvovan.focus.resource.ConstantRandomStuff;

abstract class BaseRemoteTeaserEntity extends TeaserEntity {
    private boolean enabled;
    private int location;

    /**
     * Copies overhead, headline, url and an image from the config and picks ressortEnum through
     * ConstantRandomStuff.nextRessort. It then calls postDeserialize once all fields are set.
     */
    BaseRemoteTeaserEntity(BaseTeaserRemoteConfig baseRemoteTeaserRemoteConfig) {
        super();
        enabled = baseRemoteTeaserRemoteConfig.isEnabled();
        location = baseRemoteTeaserRemoteConfig.getLocation();
        overhead = baseRemoteTeaserRemoteConfig.getOverhead();
        headline = baseRemoteTeaserRemoteConfig.getHeadline();
        url = baseRemoteTeaserRemoteConfig.getUrl();
        image = new RemoteImageEntity(baseRemoteTeaserRemoteConfig);
        ressortEnum = ConstantRandomStuff.nextRessort();
        postDeserialize();
    }

    /**
     * Reads enabled and location after the superclass fields, in the same order writeToParcel
     * writes them; changing one order without the other misreads the parcel.
     */
    BaseRemoteTeaserEntity(final Parcel p) {
        super(p);
        enabled = p.readByte() != 0;
        location = p.readInt();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeByte((byte) (enabled ? 1 : 0));
        out.writeInt(location);
    }

}
