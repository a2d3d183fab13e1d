package app.device;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.util.Log;

import api.wrapper.ApiErrorWrapper;
import api.wrapper.ApiRequestWrapper;
import api.wrapper.ApiResponseWrapper;
import protocol.ValidationServerException;
import packet.DataPacket;
import net.calnetra.ApiClient;
import net.calnetra.SoapException;
import response.EncoderConfigResponse;
import response.KeyInfoResponse;
import response.XmlResponse;
import sync.ByteUtils;

/**
 * Holds the configured server address for the process. Request methods return null until setIp or
 * setUrl has accepted one.
 */
public class ProtocolClient {

    private static final ProtocolClient instance = new ProtocolClient();

    /**
     * Null or empty means not configured, and requests then return null without calling ApiClient.
     */
    private String ipAddress = null;

    private ProtocolClient() {
        // single instance
    }

    public static ProtocolClient getInstance() {
        return instance;
    }

    // fetch the system remote request
    private ApiErrorWrapper fetchSystemRequest(String requestData) throws ValidationServerException {

        if (!isIpConfigured()) return null;

        try {
            KeyInfoResponse res = ApiClient.getInstance().getSystemRemoteRequest(requestData);
            return new ApiErrorWrapper(res);
        } catch (SoapException e) {
            // Only the message is carried over; the original SoapException is not attached as the
            // cause.
            throw new ValidationServerException(e.getMessage());
        }
    }

    // get firmware by type and version
    private ApiErrorWrapper fetchFirmwareInfo(String type, String version) throws ValidationServerException {

        if (!isIpConfigured()) return null;

        try {
            KeyInfoResponse res = ApiClient.getInstance().getFirmware(type, version);
            return new ApiErrorWrapper(res);
        } catch (SoapException e) {
            throw new ValidationServerException(e.getMessage());
        }
    }

    // send app notification
    private ApiErrorWrapper fetchAppNotification(String key, boolean connected) throws ValidationServerException {

        if (!isIpConfigured()) return null;

        try {
            KeyInfoResponse res = ApiClient.getInstance().sendAppNotification(key, connected);
            return new ApiErrorWrapper(res);
        } catch (SoapException e) {
            throw new ValidationServerException(e.getMessage());
        }
    }

    // flags confirming that the device IP address has been configured
    private boolean isIpConfigured() {
        if (ipAddress != null && ipAddress.length() > 0)
            return true;
        else
            Log.d("V364", "ipIsConfigurated: false");

        return false;
    }

    // returns configured IP address
    public String getIpAddress() {
        return ipAddress;
    }

    // get firmware info
    // SERVER BE CALLED
    public ApiErrorWrapper requestFirmware(String version) throws ValidationServerException {
        Log.d("V364", "getFirmware");
        // Always passes an empty type, so only the version varies.
        return fetchFirmwareInfo("", version);
    }

    // request system polling with the default page
    // SERVER BE CALLED
    public ApiResponseWrapper requestSystemPolling() throws ValidationServerException {
        Log.d("V364", "getSystemPolling");
        // -1 is not positive, so requestPollingById falls back to the id-less getSystemPolling.
        return requestPollingById((short)-1);
    }

    //
    // get system polling (a non-positive id uses the default)
    // SERVER BE CALLED
    public ApiResponseWrapper requestPollingById(short pageId) throws ValidationServerException {

        try {

            Log.d("V364", "getSystemPolling");
            if (!isIpConfigured()) return null;

            // Only ids above zero select a page; 0 and negatives use the default.
            EncoderConfigResponse res = pageId > 0 ?
                    ApiClient.getInstance().getSystemPolling(pageId) :
                    ApiClient.getInstance().getSystemPolling();

            return new ApiResponseWrapper(res);

        } catch (SoapException e) {
            throw new ValidationServerException(e.getMessage());
        }

    }

    // remote init with the bluetooth device name
    // SERVER BE CALLED
    public ApiRequestWrapper requestRemoteInit() throws ValidationServerException {
        Log.d("V364", "getSystemRemoteInitWithKey");

        if (!isIpConfigured()) return null;

        try {

            // get device name
            String deviceName = BluetoothAdapter.getDefaultAdapter().getName();
            // The record is looked up by the local Bluetooth adapter name.
            XmlResponse resRemote = ApiClient.getInstance().getSystemRemoteInit(deviceName);

            return new ApiRequestWrapper(resRemote);

        } catch (SoapException e) {
            // wrap in custom
            throw new ValidationServerException(e.getMessage());
        }

    }

    // remote init from app device key (16 chars, else empty result)
    // SERVER BE CALLED
    public ApiRequestWrapper requestRemoteInitWithKey(String appDeviceKey) throws ValidationServerException {
        Log.d("V364", "getSystemRemoteInitWithKey");

        // Length is checked before the address, so a wrong-length key yields an empty wrapper, not
        // null, even when nothing is configured. A null key throws NullPointerException.
        if (appDeviceKey.length() != 16)
            return new ApiRequestWrapper();

        if (!isIpConfigured()) return null;

        try {

            // get device name
            String deviceName = BluetoothAdapter.getDefaultAdapter().getName();
            XmlResponse resRemote = ApiClient.getInstance().getSystemRemoteInitWithKey(appDeviceKey, deviceName);
            return new ApiRequestWrapper(resRemote);

        } catch (SoapException e) {
            // wrap in custom
            throw new ValidationServerException(e.getMessage());
        }

    }

    //
    // get record for the request data
    // SERVER BE CALLED
    public ApiErrorWrapper requestRemoteRequest(DataPacket reqRemote) throws ValidationServerException {
        Log.d("V364", "getSystemRemoteRequestWithRequestData");
        // The packet's toString() form is used as the request data.
        return fetchSystemRequest(reqRemote.toString());
    }

    //
    // SERVER BE CALLED
    public ApiErrorWrapper requestAppNotification(boolean connect) throws ValidationServerException {
        Log.d("V364", "sendAppNotification");

        // Always sends an empty key; only the connect flag varies.
        return fetchAppNotification("", connect);
    }

    //
    // tries the address as IP first, then as URL
    public boolean setAddress(String address, Context context) {
        // setUrl runs only if the address is not a valid IP. A failed setIp clears ipAddress
        // first, so a failed URL leaves the client unconfigured.
        return setIp(address, context) || setUrl(address, context);
    }

    public boolean setIp(String address, Context context) {

        boolean valid = ByteUtils.isValidIp(address);

        if (valid) {
            Log.d("V364", "setIp: OK");
            AndroidIdProvider provider = new AndroidIdProvider(context);
            // Credentials and base URL are set before ipAddress, so isIpConfigured turns true only
            // after ApiClient is set up.
            ApiClient.getInstance().setCredentials(provider);
            ApiClient.getInstance().setBaseUrl(address);
            this.ipAddress = address;
        } else {
            // An invalid IP clears any earlier address, whereas setUrl leaves it in place.
            this.ipAddress = null;
            Log.d("V364", "setIp: KO");
        }

        return valid;
    }

    public boolean setUrl(String address, Context context) {

        boolean valid = ByteUtils.isValidUrl(address);

        if (valid) {
            Log.d("V364", "setUrl: OK");
            AndroidIdProvider provider = new AndroidIdProvider(context);
            ApiClient.getInstance().setCredentials(provider);
            ApiClient.getInstance().setBaseUrl(address);
            // A URL is stored in this field too; it holds whichever form was accepted.
            this.ipAddress = address;
        } else {
            Log.d("V364", "setUrl: KO");
        }

        return valid;
    }

}
