package com.lannovik.Microwear.manager;

import android.content.Context;
import android.media.MediaPlayer;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.AudioUtil;

/**
 * Plays the alarm sound when the watch asks to find the phone.
 */
public class FindPhoneMusicManage {
    private static FindPhoneMusicManage musicManage;
    private MediaPlayer mediaPlayer;

    public static FindPhoneMusicManage getInstance() {
        if (musicManage == null) {
            musicManage = new FindPhoneMusicManage();
        }
        return musicManage;
    }

    private FindPhoneMusicManage() {

    }

    /**
     * Sets media volume to half of the maximum (integer division: 15 gives 7). A new player is
     * created on every call, and the previous one is stopped and released first.
     */
    public void playFindPhoneMusic(Context context) {
        AudioUtil.getInstance(context).setMediaVolume(AudioUtil.getInstance(context).getMediaMaxVolume() / 2);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.alarm);
        if (mediaPlayer.isPlaying()) return;
        mediaPlayer.start();
    }


    /**
     * Also clears the singleton, so the next getInstance() returns a new manager.
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (musicManage != null) {
            musicManage = null;
        }
    }

}
