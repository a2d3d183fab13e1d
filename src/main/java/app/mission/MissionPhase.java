/*
 * Names the two mission phases; the phase picks which request is sent and which success message is
 * shown.
 */
package app.mission;

public enum MissionPhase { START, FINALIZE }
