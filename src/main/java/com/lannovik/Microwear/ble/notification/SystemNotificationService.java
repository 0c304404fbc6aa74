package com.lannovik.Microwear.ble.notification;

/**
 * Type of NoticeService's system-notification slot, which NoticeService declares but never fills.
 */
public class SystemNotificationService {
}
