/*
 * Shares one AudioUtil per process, which reads and sets the music stream's volume through the
 * system AudioManager.
 */
package com.lannovik.Microwear.util;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media (music stream) volume.
 */
public class AudioUtil {
    private static AudioUtil sInstance;

    private final AudioManager mAudioManager;

    public static synchronized AudioUtil getInstance(Context context) {
        if (sInstance == null) {
            // Stores the application context, so the shared instance never holds an activity. The
            // method is synchronized so that two threads cannot build two instances.
            sInstance = new AudioUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    private AudioUtil(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMediaMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setMediaVolume(int volume) {
        // Flag 0 sets the level silently, with no volume panel and no sound. volume uses the scale
        // from 0 to getMediaMaxVolume.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }
}
