/*
 * Two states of the mission process, mapped to button text.
 */
package app.mission;

public enum MissionState {
  STARTED, STOPPED
}
