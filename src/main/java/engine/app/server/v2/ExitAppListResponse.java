/*
 * Carries one listed app's app_list_redirect value as a public field.
 */
package engine.app.server.v2;

/**
 * An app listed on the exit prompt.
 */
public class ExitAppListResponse {
    public String app_list_redirect;
}
