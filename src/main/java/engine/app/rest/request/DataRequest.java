/*
 * Serializes to a JSON body whose app_id is DataHubConstant.APP_ID, read when each object is
 * built.
 */
package engine.app.rest.request;

import com.google.gson.annotations.SerializedName;

import engine.app.server.v2.DataHubConstant;

/**
 * Body of the engine's plain requests (master data, GCM registration, notifications).
 */
public class DataRequest {
    @SerializedName("app_id")
    public String appID = DataHubConstant.APP_ID;
}
