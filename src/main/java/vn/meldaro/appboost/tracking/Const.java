/*
 * Endpoints, request field names and a one-day duration in milliseconds, shared by the tracking
 * calls; Utils.trackingData chooses which fields to send by comparing its URL with TRACK and
 * API_EVENT.
 */
package vn.meldaro.appboost.tracking;

public interface Const {
	String TRACK = "https://api.tracking-service.example/v1/install";
	String API_EVENT = "https://api.tracking-service.example/v1/events";
	String SUB_CHANNEL = "sub_channel";
	String REFCODE = "refcode";
	String CAMPAIGN = "campaign_id";
	String REFERRER = "ref";
	String ADVERTISING_ID = "advertising_id";
	String IS_EMULATOR = "is_emulator";
	String EVENT_ID = "id";
	String EVENT = "event";
	String PACKAGE_NAME = "package_name";
	long DAYVALUE = 24 * 60 * 60 * 1000; // milliseconds
}
