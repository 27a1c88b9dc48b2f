/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.fensavik.app.notification;

public class NotificationExtenderBareBonesExample {
}
