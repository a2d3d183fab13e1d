/*
 * Parses a key information reply: status, result, request data, firmware file parts and the key's
 * device details. The base parser's callbacks drive it. Opening and closing tags set the in-flags,
 * and character data fills the fields whose flags are set. finishElement assembles the
 * FirmwareFile and DeviceInfo objects from the collected fields before the flags are cleared.
 */
package response;

import app.device2.DeviceInfo;
import app.device2.FirmwareFile;
import app.device2.OperationResultParser;
import app.device2.RequestParser;

public class KeyInfoResponse extends XmlResponse
{
    /**
     * Value fields must stay without initializers, because the parse runs inside the superclass
     * constructor and an initializer would run afterwards and overwrite the parsed value.
     */
    private String requestData; private boolean inRequestData = false;
    private RequestParser status; private boolean inStatus = false;
    private OperationResultParser result; private boolean inResult = false;
    private String name; private boolean inName = false;
    private String md5; private boolean inMd5 = false;
    private String data; private boolean inData = false;
    private FirmwareFile firmwareFile;
    /**
     * Assembled when KeyInfo closes, from the five key fields; any field whose tag was absent
     * stays 0 or null.
     */
    private DeviceInfo keyInfo; private boolean inKeyInfo = false;
    private int keyFamily; private boolean inKeyFamily = false;
    private int keyType; private boolean inKeyType = false;
    private String serialNumber; private boolean inKeySerialNumber = false;
    private int batteryLevel; private boolean inBatteryLevel = false;
    private String firmwareVersion; private boolean inFwVer = false;
    private String newFirmwareType; private boolean inNewFirmwareType = false;
    private String newFirmwareVersion; private boolean inNewFirmwareVersion = false;

    public String getRequestData()
    {
        return requestData;
    }
    public RequestParser getStatus()
    {
        return status;
    }
    public OperationResultParser getResult()
    {
        return result;
    }
    public FirmwareFile getFirmwareFile()
    {
        return firmwareFile;
    }
    public DeviceInfo getKeyInfo()
    {
        return keyInfo;
    }
    public String getNewFirmwareType()
    {
        return newFirmwareType;
    }
    public String getNewFirmwareVersion()
    {
        return newFirmwareVersion;
    }
    public KeyInfoResponse(String xml)
    {
        super(xml);
    }

    @Override
    protected void finishElement(String tag)
    {
        // Runs before super clears inData, so closing Data builds firmwareFile from the collected text.
        // Name and MD5 must close earlier to be included.
        if(inData) firmwareFile = new FirmwareFile(name, md5, data);
        // For <ns:KeyInfo><ns:KeyFamily>3</ns:KeyFamily></ns:KeyInfo>, closing KeyInfo yields a
        // DeviceInfo with family 3 and the other fields at 0 or null.
        if(tag.equalsIgnoreCase("ns:KeyInfo"))
            keyInfo = new DeviceInfo(keyFamily, keyType, batteryLevel, serialNumber, firmwareVersion);
        super.finishElement(tag);
    }
    @Override
    protected void setElementState(String tag, boolean state)
    {
        // Base tags are handled first. The else-if chain here sets at most one flag per tag, and
        // nested tags such as KeyFamily inside KeyInfo leave both flags true.
        super.setElementState(tag,state);
        if(tag.equalsIgnoreCase("ns:requestData")) inRequestData = state;
        else if(tag.equalsIgnoreCase("ns:Status")) inStatus = state;
        else if(tag.equalsIgnoreCase("ns:Result")) inResult = state;
        else if(tag.equalsIgnoreCase("ns:Name")) inName = state;
        else if(tag.equalsIgnoreCase("ns:MD5")) inMd5 = state;
        else if(tag.equalsIgnoreCase("ns:Data")) inData = state;
        else if(tag.equalsIgnoreCase("ns:KeyInfo")) inKeyInfo = state;
        else if(tag.equalsIgnoreCase("ns:KeyFamily")) inKeyFamily = state;
        else if(tag.equalsIgnoreCase("ns:KeyType")) inKeyType = state;
        else if(tag.equalsIgnoreCase("ns:KeySerialNumber")) inKeySerialNumber = state;
        else if(tag.equalsIgnoreCase("ns:BatteryLevel")) inBatteryLevel = state;
        else if(tag.equalsIgnoreCase("ns:FwVer")) inFwVer = state;
        else if(tag.equalsIgnoreCase("ns:NewFirmwareType")) inNewFirmwareType = state;
        else if(tag.equalsIgnoreCase("ns:NewFirmwareVersion")) inNewFirmwareVersion = state;
    }
    @Override
    protected void handleCharacters(char [] data, int start, int length)
    {
        super.handleCharacters(data, start, length);
        String s = new String(data, start, length);
        if(inRequestData)
        {
            // Request data and Data are appended because SAX may deliver one text node in several
            // chunks; starting from null means an absent element leaves the getter returning null.
            if(requestData == null) requestData = "";
            requestData += s;
        }
        if(inStatus) status = new RequestParser(s);
        if(inResult) result = new OperationResultParser(s);
        if(inName) name = s;
        if(inMd5) md5 = s;
        if(inData)
        {
            if(this.data == null) this.data = "";
            this.data = this.data.concat(s);
        }
        if(inNewFirmwareType) newFirmwareType = s;
        if(inNewFirmwareVersion) newFirmwareVersion = s;
        // Key detail tags count only inside KeyInfo; the same tag names elsewhere are ignored.
        if(inKeyInfo)
        {
            // Non-integer text for family, type or battery throws NumberFormatException, which
            // ends the parse in the base constructor's catch.
            if(inKeyFamily) keyFamily = Integer.parseInt(s);
            if(inKeyType) keyType = Integer.parseInt(s);
            if(inKeySerialNumber) serialNumber = s;
            if(inBatteryLevel) batteryLevel = Integer.parseInt(s);
            if(inFwVer) firmwareVersion = s;
        }
    }
}
