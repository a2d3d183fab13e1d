/*
 * Parses an encoder configuration reply, capturing the encoder id, the autonomous and slave mode
 * flags, the status and the configuration text while the base parser walks the document. Each tag
 * toggles an in-flag, and character data is stored into the field whose flag is set.
 */
package response;

import app.device2.RequestParser;

public class EncoderConfigResponse extends XmlResponse
{
    /**
     * Parsing runs inside the superclass constructor, before these initializers; the flag
     * initializers then reset the flags to false, while the value fields have none, so parsed
     * values survive.
     */
    private RequestParser status; private boolean inStatus = false;
    private boolean autonomousMode; private boolean inAutonomousMode = false;
    private boolean slaveModeEnabled; private boolean inSlaveModeEnabled = false;
    private int encoderId; private boolean inEncoderId = false;
    private String varCfgData; private boolean inVarCfgData = false;

    public boolean isAutonomousMode()
    {
        return autonomousMode;
    }
    public int getEncoderId()
    {
        return encoderId;
    }
    public RequestParser getStatus()
    {
        return status;
    }
    public EncoderConfigResponse(String xml)
    {
        super(xml);
    }

    @Override
    protected void setElementState(String tag, boolean state)
    {
        super.setElementState(tag,state);
        if(tag.equalsIgnoreCase("ns:EncoderId")) inEncoderId = state;
        else if(tag.equalsIgnoreCase("ns:AutonomousMode")) inAutonomousMode = state;
        else if(tag.equalsIgnoreCase("ns:Status")) inStatus = state;
        else if(tag.equalsIgnoreCase("ns:SlaveModeEnabled")) inSlaveModeEnabled = state;
        else if(tag.equalsIgnoreCase("ns:VarCfgData")) inVarCfgData = state;
    }
    @Override
    protected void handleCharacters(char [] data, int start, int length)
    {
        super.handleCharacters(data, start, length);
        String s = new String(data, start, length);
        // Non-numeric EncoderId text throws NumberFormatException, which ends the parse in the
        // base constructor's catch.
        if(inEncoderId) encoderId = Integer.parseInt(s);
        if(inAutonomousMode) autonomousMode = Boolean.parseBoolean(s);
        if(inStatus) status = new RequestParser(s);
        if(inSlaveModeEnabled) slaveModeEnabled = Boolean.parseBoolean(s);
        if(inVarCfgData) varCfgData = s;
    }
}
