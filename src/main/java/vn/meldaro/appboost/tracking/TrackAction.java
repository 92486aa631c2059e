/*
 * Selects the work LoadData.run does; NONE fetches and saves the advertising ID.
 */
package vn.meldaro.appboost.tracking;

public enum TrackAction {
	TRACK_INSTALL, TRACK_OPEN, NONE
}
