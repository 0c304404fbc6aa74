/*
 * Supplies the data for the app's connection notification: a fixed channel id, name and
 * description, plus content texts that callers fill in. getTextNotificationData builds a fresh
 * MockNotificationData on each call. NotificationUtil.createNotificationChannel reads its channel
 * getters to register the channel and returns the id that the notification must be built with.
 */
package com.lannovik.Microwear.util.notifaction;

import android.app.NotificationManager;

/**
 * Content for the app's notifications: the text shown and the channel it is posted on.
 */
public class MockDatabase {
    /**
     * The id ties the channel to posted notifications; changing it creates a separate channel.
     */
    private static final String CHANNEL_ID = "com.lannovik.Microwear.app_service";
    private static final String CHANNEL_NAME = "手表连接";
    private static final String CHANNEL_DESCRIPTION = "手表连接状态";

    /** Data for the connection-state notification of AppService; callers set the texts. */
    public static MockNotificationData getTextNotificationData() {
        // Default importance; on API 26 and up, once a channel exists the system keeps its
        // importance for that id.
        MockNotificationData data = new MockNotificationData(CHANNEL_ID, CHANNEL_NAME,
                CHANNEL_DESCRIPTION, NotificationManager.IMPORTANCE_DEFAULT);
        // Texts start empty, not null, so callers that skip a setter still get strings.
        data.setContentTitle("");
        data.setContentText("");
        return data;
    }

    public static class MockNotificationData {
        private String contentTitle;
        private String contentText;
        private final String channelId;
        private final CharSequence channelName;
        private final String channelDescription;
        private final int channelImportance;

        /**
         * Package-private, so only this package creates instances; the channel fields are fixed
         * from here on.
         */
        MockNotificationData(String channelId, CharSequence channelName, String channelDescription,
                             int channelImportance) {
            this.channelId = channelId;
            this.channelName = channelName;
            this.channelDescription = channelDescription;
            this.channelImportance = channelImportance;
        }

        public String getContentTitle() {
            return contentTitle;
        }

        public void setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        String getChannelId() {
            return channelId;
        }

        CharSequence getChannelName() {
            return channelName;
        }

        String getChannelDescription() {
            return channelDescription;
        }

        int getChannelImportance() {
            return channelImportance;
        }
    }
}
