/*
 * Gson fills these public fields by name in DataHubHandler.parseInHouseService, and absent keys
 * stay null.
 */
package engine.app.server.v2;

/**
 * One in-house campaign from the engine's server.
 */
public class InHouse {
    /** "image", or the kind of web content in html. */
    public String campType;
    public String src;
    public String clicklink;
    public String html;
}
