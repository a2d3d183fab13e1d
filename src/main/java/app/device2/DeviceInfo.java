/*
 * Holds device identity and status values: family and type codes, battery level, serial number and
 * firmware version. They are set only by the constructor and read through getters.
 */
package app.device2;

public class DeviceInfo{
    private int familyCode;
    private int typeCode;
    private int batteryLevel;
    private String serialNumber;
    private String firmwareVersion;

    public DeviceInfo(int familyCode, int typeCode, int batteryLevel, String serialNumber, String fwVersion){
        this.familyCode = familyCode;
        this.typeCode = typeCode;
        this.batteryLevel = batteryLevel;
        this.serialNumber = serialNumber;
        this.firmwareVersion = fwVersion;
    }

    public int getFamilyCode(){
        return familyCode;
    }
    public int getTypeCode(){
        return typeCode;
    }
    public int getBatteryLevel(){
        return batteryLevel;
    }
    public String getSerialNumber(){
        return serialNumber;
    }
    public String getFirmwareVersion(){
        return firmwareVersion;
    }

    /**
     * Renders one labelled value per line. The family and type codes appear under the labels
     * KeyFamily and KeyType, and null strings print as "null".
     */
    public String toString(){
        return "KeyFamily: " + this.familyCode + "\nKeyType: " + this.typeCode + "\nBatteryLevel: " + batteryLevel + "\nSerial Number: " + serialNumber +"\nFirmware Version: " + firmwareVersion;
    }
}
