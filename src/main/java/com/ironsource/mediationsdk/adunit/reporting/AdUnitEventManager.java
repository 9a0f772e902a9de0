/*
 * Turns ad lifecycle events into numeric event codes and forwards them, with their parameters, to
 * an event sender chosen by ad unit. The constructor fills four tables, one per ad unit, that map
 * each AdEvent to a pair of codes: one for mediation-level reporting and one for provider-level
 * reporting. It then builds six helper objects, each given this manager. sendEvent picks the table
 * for the manager's ad unit, chooses the code for the manager's instance type, and drops the event
 * when that code is -1. Otherwise it merges parameters from the ParamsProvider with the caller's
 * parameters and passes a record of code, time and JSON parameters to the sender. Ad unit and
 * instance type are final, so each manager reports for one unit at one level.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds the event-code tables and the helpers for a single ad unit reporting at a single instance
 * level.
 */
public final class AdUnitEventManager {
  /**
   * Selects which of the four tables sendEvent reads. It also selects the sender in the
   * constructor.
   */
  public final IronSource.AD_UNIT adUnit;
  /**
   * Decides which half of each EventCodes pair is used. MEDIATION takes the mediation code; every
   * other value takes the provider code.
   */
  public final InstanceType instanceType;
  /**
   * Set once in the constructor from one of two sources depending on the ad unit. It is public and
   * not final, so callers can replace it after construction.
   */
  public com.ironsource.mediationsdk.events.b_2 eventSender;
  /**
   * May be null. sendEvent checks for that and then sends only the caller's parameters.
   */
  public ParamsProvider paramsProvider;

  /**
   * Raw maps with AdEvent keys and EventCodes values. sendEvent casts each value back to
   * EventCodes on lookup. An event missing from the map for the manager's unit is never sent.
   */
  public HashMap interstitialEvents;
  public HashMap rewardedEvents;
  public HashMap bannerEvents;
  public HashMap nativeEvents;

  /**
   * Each helper is built with a reference to this manager at the end of the constructor.
   */
  public AuctionHelper auctionHelper;
  public InitHelper initHelper;
  public LoadHelper loadHelper;
  public ShowHelper showHelper;
  public AdapterHelper adapterHelper;
  public CloseHelper closeHelper;

  /**
   * Immutable pair of codes for one event. A value of -1 on either side means nothing is sent at
   * that level.
   */
  public static final class EventCodes {
    public final int mediationCode;
    public final int providerCode;

    public EventCodes(int mediationCode, int providerCode) {
      this.mediationCode = mediationCode;
      this.providerCode = providerCode;
    }

    /**
     * Any instance type other than MEDIATION, null included, yields the provider code. For
     * example, interstitial LOAD_AD (2001, 2002) returns 2001 for MEDIATION and 2002 for PROVIDER
     * or null.
     */
    public final int getCode(InstanceType instanceType) {
      if (InstanceType.MEDIATION.equals(instanceType)) {
        return mediationCode;
      }

      return providerCode;
    }
  }

  /**
   * Reporting level of the manager, used only to pick a side of each EventCodes pair.
   */
  public enum InstanceType {
    MEDIATION, PROVIDER;
  }


  /**
   * Builds all four tables whatever the ad unit is, although sendEvent reads only the table that
   * matches adUnit.
   */
  public AdUnitEventManager(IronSource.AD_UNIT adUnit,
                            InstanceType instanceType,
                            ParamsProvider paramsProvider){

    this.adUnit = adUnit;
    this.instanceType = instanceType;
    this.paramsProvider = paramsProvider;
    // Rewarded video and offerwall share one sender source, and all other units use the other. No
    // table below covers offerwall, so an offerwall manager drops every event in sendEvent before
    // reaching the sender.
    eventSender = adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL) ?
            com.ironsource.mediationsdk.events.i_2.d() : com.ironsource.mediationsdk.events.e_2.d();

    // Interstitial Events
    interstitialEvents = new HashMap<>();
    // Interstitial table. An event absent here, such as AD_REWARDED or RELOAD_AD, leaves the code
    // at -1 for an interstitial manager and is dropped.
    interstitialEvents.put(AdEvent.INIT_STARTED, new EventCodes(82312, -1));
    interstitialEvents.put(AdEvent.INIT_ENDED, new EventCodes(82313, -1));
    // SESSION_CAPPED carries only a provider code and PLACEMENT_CAPPED only a mediation code. A
    // mediation manager therefore drops session caps, and a provider manager drops placement caps.
    interstitialEvents.put(AdEvent.SESSION_CAPPED, new EventCodes(-1, 2401));
    interstitialEvents.put(AdEvent.PLACEMENT_CAPPED, new EventCodes(2400, -1));
    interstitialEvents.put(AdEvent.AUCTION_REQUEST, new EventCodes(2000, -1));
    interstitialEvents.put(AdEvent.AUCTION_SUCCESS, new EventCodes(2301, -1));
    interstitialEvents.put(AdEvent.AUCTION_FAILED, new EventCodes(2300, -1));
    interstitialEvents.put(AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(2310, -1));
    interstitialEvents.put(AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(2311, -1));
    // Both halves are -1, so these entries pass the containsKey check but sendEvent still returns
    // before sending, at either level.
    interstitialEvents.put(AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
    interstitialEvents.put(AdEvent.INIT_FAILED, new EventCodes(-1, -1));
    interstitialEvents.put(AdEvent.SHOW_AD_SUCCESS, new EventCodes(-1, 2202));
    interstitialEvents.put(AdEvent.AD_OPENED, new EventCodes(-1, 2005));
    interstitialEvents.put(AdEvent.AD_CLOSED, new EventCodes(-1, 2204));
    interstitialEvents.put(AdEvent.AD_CLICKED, new EventCodes(-1, 2006));
    // Load, load success, failure with reason and show have a code on both sides, so both
    // mediation and provider managers report them with different numbers.
    interstitialEvents.put(AdEvent.LOAD_AD, new EventCodes(2001, 2002));
    interstitialEvents.put(AdEvent.LOAD_AD_SUCCESS, new EventCodes(2004, 2003));
    interstitialEvents.put(AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(2110, 2200));
    interstitialEvents.put(AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 2213));
    interstitialEvents.put(AdEvent.SHOW_AD, new EventCodes(2100, 2201));
    interstitialEvents.put(AdEvent.SHOW_AD_FAILED, new EventCodes(2111, 2203));
    interstitialEvents.put(AdEvent.AD_UNIT_CAPPED, new EventCodes(2303, -1));
    interstitialEvents.put(AdEvent.COLLECT_TOKEN, new EventCodes(2320, -1));
    interstitialEvents.put(AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(2321, -1));
    interstitialEvents.put(AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(2322, -1));
    interstitialEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(2020, -1));
    interstitialEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(2021, -1));
    interstitialEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(2022, -1));
    interstitialEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(2023, -1));
    // Troubleshoot entries use the same number on both sides, so they are sent identically
    // whatever the instance type.
    interstitialEvents.put(AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(82040, 82040));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(82041, 82041));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(82050, 82050));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(82051, 82051));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(82060, 82060));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(82061, 82061));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(82070, 82070));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(82071, 82071));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(82074, 82074));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(82075, 82075));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(82073, 82073));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(82072, 82072));
    // This code is the same 88001 in all four tables.
    interstitialEvents.put(AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
    interstitialEvents.put(AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
    // Unlike the other troubleshoot entries, the provider side is -1, so only a mediation manager
    // reports this one.
    interstitialEvents.put(AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(82317, -1));


    // Rewarded Video Events
    rewardedEvents = new HashMap<>();
    // Rewarded table. It adds visibility, start, end, reward, availability, show-chance, plain
    // load-failure, overhead and expiry events that the interstitial table lacks. It has no
    // SHOW_AD_SUCCESS or TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR entry, so those are
    // dropped for rewarded video.
    rewardedEvents.put(AdEvent.INIT_STARTED, new EventCodes(81312, -1));
    rewardedEvents.put(AdEvent.INIT_ENDED, new EventCodes(81313, -1));
    // Same split as interstitial: session caps are reported only at provider level and placement
    // caps only at mediation level.
    rewardedEvents.put(AdEvent.SESSION_CAPPED, new EventCodes(-1, 1401));
    rewardedEvents.put(AdEvent.PLACEMENT_CAPPED, new EventCodes(1400, -1));
    rewardedEvents.put(AdEvent.AUCTION_REQUEST, new EventCodes(1300, -1));
    rewardedEvents.put(AdEvent.AUCTION_SUCCESS, new EventCodes(1302, -1));
    rewardedEvents.put(AdEvent.AUCTION_FAILED, new EventCodes(1301, -1));
    rewardedEvents.put(AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(1310, -1));
    rewardedEvents.put(AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(1311, -1));
    rewardedEvents.put(AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
    rewardedEvents.put(AdEvent.INIT_FAILED, new EventCodes(-1, -1));
    rewardedEvents.put(AdEvent.AD_VISIBLE, new EventCodes(-1, 1206));
    rewardedEvents.put(AdEvent.AD_OPENED, new EventCodes(-1, 1005));
    rewardedEvents.put(AdEvent.AD_CLOSED, new EventCodes(-1, 1203));
    rewardedEvents.put(AdEvent.AD_STARTED, new EventCodes(-1, 1204));
    rewardedEvents.put(AdEvent.AD_ENDED, new EventCodes(-1, 1205));
    rewardedEvents.put(AdEvent.AD_CLICKED, new EventCodes(-1, 1006));
    rewardedEvents.put(AdEvent.AD_REWARDED, new EventCodes(-1, 1010));
    // Availability changes are reported at both levels, with separate codes for becoming available
    // and unavailable.
    rewardedEvents.put(AdEvent.AD_AVAILABILITY_CHANGED_TRUE, new EventCodes(1111, 1207));
    rewardedEvents.put(AdEvent.AD_AVAILABILITY_CHANGED_FALSE, new EventCodes(1112, 1208));
    rewardedEvents.put(AdEvent.LOAD_AD, new EventCodes(1000, 1001));
    rewardedEvents.put(AdEvent.LOAD_AD_SUCCESS, new EventCodes(1003, 1002));
    // Plain LOAD_AD_FAILED exists only in this table and only on the provider side.
    rewardedEvents.put(AdEvent.LOAD_AD_FAILED, new EventCodes(-1, 1200));
    rewardedEvents.put(AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(1220, 1212));
    rewardedEvents.put(AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 1213));
    rewardedEvents.put(AdEvent.SHOW_AD, new EventCodes(1100, 1201));
    rewardedEvents.put(AdEvent.SHOW_AD_CHANCE, new EventCodes(-1, 1209));
    rewardedEvents.put(AdEvent.SHOW_AD_FAILED, new EventCodes(1113, 1202));
    rewardedEvents.put(AdEvent.AD_UNIT_CAPPED, new EventCodes(1303, -1));
    rewardedEvents.put(AdEvent.COLLECT_TOKEN, new EventCodes(1320, -1));
    rewardedEvents.put(AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(1321, -1));
    rewardedEvents.put(AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(1322, -1));
    rewardedEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(1020, -1));
    // Here the instance token outcomes carry the same code on both sides. In the interstitial
    // table their provider side is -1, so a provider-level interstitial manager drops them while a
    // provider-level rewarded manager sends them.
    rewardedEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(1021, 1021));
    rewardedEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(1022, 1022));
    rewardedEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(1023, 1023));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(81040, 81040));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(81041, 81041));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(81050, 81050));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(81051, 81051));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(81060, 81060));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(81061, 81061));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(81070, 81070));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(81071, 81071));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_SHOW_FAILED, new EventCodes(81074, 81074));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(81073, 81073));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_CLOSED, new EventCodes(81075, 81075));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_LOAD_FAILED, new EventCodes(81001, 81001));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(81072, 81072));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
    rewardedEvents.put(AdEvent.TROUBLESHOOTING_WATERFALL_OVERHEAD, new EventCodes(81318, 81318));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(81317, -1));
    rewardedEvents.put(AdEvent.TROUBLESHOOT_AD_EXPIRED, new EventCodes(81323, 81323));


    // Banner Events
    bannerEvents = new HashMap<>();
    // Banner table. It has no SESSION_CAPPED or show entries. It adds reload, destroy, skip-reload
    // and screen events that only banners report.
    bannerEvents.put(AdEvent.INIT_STARTED, new EventCodes(83312, -1));
    bannerEvents.put(AdEvent.INIT_ENDED, new EventCodes(83313, -1));
    bannerEvents.put(AdEvent.PLACEMENT_CAPPED, new EventCodes(3400, -1));
    bannerEvents.put(AdEvent.AUCTION_REQUEST, new EventCodes(3500, -1));
    bannerEvents.put(AdEvent.AUCTION_SUCCESS, new EventCodes(3502, -1));
    bannerEvents.put(AdEvent.AUCTION_FAILED, new EventCodes(3501, -1));
    bannerEvents.put(AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(3510, -1));
    bannerEvents.put(AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(3511, -1));
    bannerEvents.put(AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
    bannerEvents.put(AdEvent.INIT_FAILED, new EventCodes(-1, -1));
    bannerEvents.put(AdEvent.AD_OPENED, new EventCodes(3119, 3009));
    bannerEvents.put(AdEvent.AD_CLICKED, new EventCodes(3112, 3008));
    bannerEvents.put(AdEvent.LOAD_AD, new EventCodes(3001, 3002));
    // Reloads have their own codes, separate from first loads. A mediation reload sends 3011,
    // where a first load sends 3001.
    bannerEvents.put(AdEvent.RELOAD_AD, new EventCodes(3011, 3012));
    bannerEvents.put(AdEvent.LOAD_AD_SUCCESS, new EventCodes(3110, 3005));
    bannerEvents.put(AdEvent.RELOAD_AD_SUCCESS, new EventCodes(3116, 3015));
    bannerEvents.put(AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(3111, 3300));
    bannerEvents.put(AdEvent.RELOAD_AD_FAILED_WITH_REASON, new EventCodes(3201, 3301));
    bannerEvents.put(AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 3306));
    bannerEvents.put(AdEvent.RELOAD_AD_NO_FILL, new EventCodes(-1, 3307));
    bannerEvents.put(AdEvent.AD_UNIT_CAPPED, new EventCodes(3506, -1));
    bannerEvents.put(AdEvent.COLLECT_TOKEN, new EventCodes(3520, -1));
    bannerEvents.put(AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(3521, -1));
    bannerEvents.put(AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(3522, -1));
    bannerEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(3020, -1));
    bannerEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(3021, 3021));
    bannerEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(3022, 3022));
    bannerEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(3023, 3023));
    bannerEvents.put(AdEvent.DESTROY_AD, new EventCodes(3100, 3305));
    // A skipped reload is reported only at mediation level.
    bannerEvents.put(AdEvent.SKIP_RELOAD_AD, new EventCodes(3200, -1));
    bannerEvents.put(AdEvent.AD_LEFT_APPLICATION, new EventCodes(3115, 3304));
    bannerEvents.put(AdEvent.AD_PRESENT_SCREEN, new EventCodes(3113, 3302));
    bannerEvents.put(AdEvent.AD_DISMISS_SCREEN, new EventCodes(3114, 3303));
    bannerEvents.put(AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(83040, 83040));
    bannerEvents.put(AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(83041, 83041));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(83050, 83050));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(83051, 83051));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(83060, 83060));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(83061, 83061));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(83070, 83070));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(83071, 83071));
    // Banner troubleshoot entries include unexpected reload outcomes, which the other tables do
    // not define.
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_SUCCESS, new EventCodes(83074, 83074));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_RELOAD_FAILED, new EventCodes(83075, 83075));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(83073, 83073));
    bannerEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodes(83076, 83076));
    bannerEvents.put(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(83072, 83072));
    bannerEvents.put(AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR, new EventCodes(88001, 88001));
    bannerEvents.put(AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
    bannerEvents.put(AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(83317, -1));


    // Native Events
    nativeEvents = new HashMap<>();
    // Native table. It mirrors the banner table without the reload, skip-reload, screen and
    // left-application entries.
    nativeEvents.put(AdEvent.INIT_STARTED, new EventCodes(84312, -1));
    nativeEvents.put(AdEvent.INIT_ENDED, new EventCodes(84313, -1));
    nativeEvents.put(AdEvent.PLACEMENT_CAPPED, new EventCodes(4400, -1));
    nativeEvents.put(AdEvent.AUCTION_REQUEST, new EventCodes(4500, -1));
    nativeEvents.put(AdEvent.AUCTION_SUCCESS, new EventCodes(4502, -1));
    nativeEvents.put(AdEvent.AUCTION_FAILED, new EventCodes(4501, -1));
    nativeEvents.put(AdEvent.AUCTION_REQUEST_WATERFALL, new EventCodes(4510, -1));
    nativeEvents.put(AdEvent.AUCTION_RESULT_WATERFALL, new EventCodes(4511, -1));
    nativeEvents.put(AdEvent.INIT_SUCCESS, new EventCodes(-1, -1));
    nativeEvents.put(AdEvent.INIT_FAILED, new EventCodes(-1, -1));
    nativeEvents.put(AdEvent.AD_OPENED, new EventCodes(4119, 4009));
    nativeEvents.put(AdEvent.AD_CLICKED, new EventCodes(4112, 4008));
    nativeEvents.put(AdEvent.LOAD_AD, new EventCodes(4001, 4002));
    nativeEvents.put(AdEvent.LOAD_AD_SUCCESS, new EventCodes(4110, 4005));
    nativeEvents.put(AdEvent.LOAD_AD_FAILED_WITH_REASON, new EventCodes(4111, 4300));
    nativeEvents.put(AdEvent.LOAD_AD_NO_FILL, new EventCodes(-1, 4306));
    nativeEvents.put(AdEvent.AD_UNIT_CAPPED, new EventCodes( 4506, -1));
    nativeEvents.put(AdEvent.COLLECT_TOKEN, new EventCodes(4520, -1));
    nativeEvents.put(AdEvent.COLLECT_TOKENS_COMPLETED, new EventCodes(4521, -1));
    nativeEvents.put(AdEvent.COLLECT_TOKENS_FAILED, new EventCodes(4522, -1));
    nativeEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN, new EventCodes(4020, -1));
    nativeEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_SUCCESS, new EventCodes(4021, 4021));
    nativeEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_FAILED, new EventCodes(4022, 4022));
    nativeEvents.put(AdEvent.INSTANCE_COLLECT_TOKEN_TIMED_OUT, new EventCodes(4023, 4023));
    // Destroy is reported at both levels, with numbers of its own.
    nativeEvents.put(AdEvent.DESTROY_AD, new EventCodes(4100, 4305));
    nativeEvents.put(AdEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, new EventCodes(84040, 84040));
    nativeEvents.put(AdEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, new EventCodes(84041, 84041));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, new EventCodes(84050, 84050));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, new EventCodes(84051, 84051));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, new EventCodes(84060, 84060));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, new EventCodes(84061, 84061));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, new EventCodes(84070, 84070));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, new EventCodes(84071, 84071));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_TIMEOUT, new EventCodes(84073, 84073));
    nativeEvents.put(AdEvent.TROUBLESHOOT_UNEXPECTED_OPENED, new EventCodes(84076, 84076));
    nativeEvents.put(AdEvent.TROUBLESHOOT_INTERNAL_ERROR, new EventCodes(84072, 84072));
    nativeEvents.put(AdEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,new EventCodes(88001, 88001));
    nativeEvents.put(AdEvent.TROUBLESHOOT_AUCTION_SUCCESSFUL_RECOVERY_ERROR, new EventCodes(88002, 88002));
    nativeEvents.put(AdEvent.TROUBLESHOOT_NOTIFICATION_ERROR, new EventCodes(84317, -1));

    // Created only after the sender and all four tables are set, so each helper receives a manager
    // whose tables are already filled.
    auctionHelper = new AuctionHelper(this);
    initHelper = new InitHelper(this);
    loadHelper = new LoadHelper(this);
    showHelper = new ShowHelper(this);
    adapterHelper = new AdapterHelper(this);
    closeHelper = new CloseHelper(this);
  }

  /**
   * Looks up the code for adEvent in the table of this manager's ad unit and level, and skips the
   * event when there is none. It then sends the merged parameters with eventTimeValue unchanged.
   * params may be null or empty.
   */
  public final void sendEvent(AdEvent adEvent, HashMap params, long eventTimeValue) {
    // Starts at -1 so that every path that finds no code, including an exception, ends at the
    // early return below.
    int errorCode = -1;
    EventCodes eventCodes;
    try {
      // Each branch needs both the matching unit and a key in that unit's table. When the unit
      // matches but the event is missing, the later branches fail on the unit test, and the code
      // stays -1.
      if (IronSource.AD_UNIT.INTERSTITIAL.equals(adUnit) && interstitialEvents.containsKey(adEvent)) {
        eventCodes = (EventCodes) interstitialEvents.get(adEvent);
        errorCode = eventCodes.getCode(instanceType);
      } else if (IronSource.AD_UNIT.REWARDED_VIDEO.equals(adUnit) && rewardedEvents.containsKey(adEvent)) {
        eventCodes = (EventCodes) rewardedEvents.get(adEvent);
        errorCode = eventCodes.getCode(instanceType);
      } else if (IronSource.AD_UNIT.BANNER.equals(adUnit) && bannerEvents.containsKey(adEvent)) {
        eventCodes = (EventCodes) bannerEvents.get(adEvent);
        errorCode = eventCodes.getCode(instanceType);
      } else if (IronSource.AD_UNIT.NATIVE_AD.equals(adUnit) && nativeEvents.containsKey(adEvent)) {
        eventCodes = (EventCodes) nativeEvents.get(adEvent);
        errorCode = eventCodes.getCode(instanceType);
      }
    }
    catch (Exception e) {
      // The failure is only printed. errorCode keeps its last value, which is -1 unless getCode
      // already returned, so a lookup failure drops the event instead of propagating.
      e.printStackTrace();
    }

    // -1 means no event is defined for this ad unit and instance type
    if (-1 == errorCode) {
      // This path also covers ad units with no table, such as offerwall, and entries whose chosen
      // side is -1.
      return;
    }

    // Merge the provider's params with the given ones
    HashMap allParams = new HashMap();
    if (paramsProvider != null) {
      // Provider parameters go in first, so on a duplicate key the caller's value wins. For
      // example, provider {k: 1} with caller {k: 2} sends k = 2.
      allParams.putAll(paramsProvider.getEventParams(adEvent));
    }
    // A null or empty caller map leaves only the provider parameters, or an empty map when there
    // is no provider.
    if (params != null && !params.isEmpty()) {
      allParams.putAll(params);
    }

    // The record carries the chosen code, the caller's time value and a JSONObject built from the
    // merged map. The merge happened in a new map, so neither source map is changed.
    com.ironsource.environment.c.a_2 eventData =
            new com.ironsource.environment.c.a_2(errorCode, eventTimeValue, new JSONObject(allParams));
    // Passes the record to the sender selected in the constructor; this is the only place an event
    // leaves the manager.
    eventSender.b(eventData);
  }
}
