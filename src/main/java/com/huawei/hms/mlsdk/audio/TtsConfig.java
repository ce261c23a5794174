/*
 * Holds text-to-speech settings with chainable setters and converts them to a JSONObject in
 * toJson; toString gives the same fields for logging. Defaults are person "zh-Hans-st-1", codec 1
 * and sampleRate 16000, while speed, volume and pitch start at 0.0f.
 */
package com.huawei.hms.mlsdk.audio;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsConfig implements TtsConfigSource {

    private String person = "zh-Hans-st-1";

    private int codec = 1;

    private int sampleRate = 16000;

    private float speed;

    private float volume;

    private float pitch;

    /**
     * Maps 9 to 3 and every other value to 1; for example, 9 gives 3 and 5 gives 1.
     */
    public TtsConfig setCodec(int codec) {
        if (codec != 9) {
            this.codec = 1;
        } else {
            this.codec = 3;
        }

        return this;
    }


    public TtsConfig setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public TtsConfig setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public TtsConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public TtsConfig setPerson(String person) {
        this.person = person;
        return this;
    }

    public TtsConfig setPitch(float pitch) {
        this.pitch = pitch;
        return this;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // A null person is written as an empty string rather than left out.
        json.put("person", person == null ? "" : person);
        json.put("codec", codec);
        json.put("sampleRate", sampleRate);
        // The floats are written as strings, for example speed 1.5f as "1.5", while codec and
        // sampleRate stay numeric.
        json.put("speed", String.valueOf(speed));
        json.put("volume", String.valueOf(volume));
        json.put("pitch", String.valueOf(pitch));
        return json;
    }

    @Override
    public String toString() {
        return "TtsConfig{"
            + "person="
            + person
            + ", codec="
            + codec
            + ", sampleRate="
            + sampleRate
            + ", speed="
            + speed
            + ", volume="
            + volume
            + ", pitch="
            + pitch
            + '}';
    }
}
