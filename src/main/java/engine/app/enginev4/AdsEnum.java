/*
 * Lists the ad sources; HeaderBannerListener branches on ADS_ADMOB.
 */
package engine.app.enginev4;

/**
 * The ad source a load result comes from.
 */
public enum AdsEnum {
    ADS_ADMOB,
    ADS_INHOUSE,
    FULL_OPEN_ADS_ADMOB
}
