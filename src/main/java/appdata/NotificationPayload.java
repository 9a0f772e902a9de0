/*
 * A plain holder with public mutable fields and no methods or checks.
 */
package appdata;

/**
 * Reply of the topic registration request.
 */
public class NotificationPayload {
    public String status;
    public NotificationContent content;
}
