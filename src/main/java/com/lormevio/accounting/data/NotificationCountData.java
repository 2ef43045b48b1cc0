package com.lormevio.accounting.data;

/**
 * Payload of the notification count call; no caller reads its content.
 */
public class NotificationCountData {
}
