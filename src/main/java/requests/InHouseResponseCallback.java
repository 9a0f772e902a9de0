/*
 * Two outcomes, each with a code plus either the result or an error message.
 */
package requests;

/**
 * Reply of one request to the engine's server.
 */
public interface InHouseResponseCallback {
    void onSuccess(int code, Object response);

    void onFailure(int code, String message);
}
