/*
 * A Parcelable value, so it can ride in Intents and Bundles; the parcel holds quality, then speed.
 */
package com.weldemex.kuozhi.bean.setting;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Data;

/**
 * The player's saved choices: the video quality level and the playback speed.
 */
@Data
public class PlayerConfig implements Parcelable {
    private int quality;
    private float speed;

    public PlayerConfig(int quality, float speed) {
        this.quality = quality;
        this.speed = speed;
    }

    /**
     * Reads in the same order that writeToParcel writes, int then float; changing one order
     * without the other corrupts both values.
     */
    protected PlayerConfig(Parcel in) {
        quality = in.readInt();
        speed = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(quality);
        dest.writeFloat(speed);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * parcel.
     */
    public static final Creator<PlayerConfig> CREATOR = new Creator<PlayerConfig>() {
        @Override
        public PlayerConfig createFromParcel(Parcel in) {
            return new PlayerConfig(in);
        }

        @Override
        public PlayerConfig[] newArray(int size) {
            return new PlayerConfig[size];
        }
    };
}
