/*
 * Names two encoder kinds as plain constants with no attached data.
 */
package app.device2;

public enum EncoderType {
    SwEncoder,
    MobileEncoder
}
