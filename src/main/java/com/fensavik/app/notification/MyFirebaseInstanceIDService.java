/*
 * Subclass that inherits all push handling from MyFirebaseMessagingService unchanged.
 */
package com.fensavik.app.notification;

public class MyFirebaseInstanceIDService extends MyFirebaseMessagingService {
}
