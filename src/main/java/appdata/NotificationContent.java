/*
 * The content part of NotificationPayload: a single public string field.
 */
package appdata;

public class NotificationContent {
    /** "id#yes#delay" when an onboarding notification is to be scheduled. */
    public String data;
}
