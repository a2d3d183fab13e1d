/*
 * Holds one received firmware image unchanged: getData returns the Base64 text still encoded, and
 * getMd5 returns the digest the server sent with it.
 */
package app.device2;

/**
 * A firmware image as the validation server sends it: file name, MD5 of the Base64 text, and the
 * Base64 text itself.
 */
public class FirmwareFile {
    private String name;
    private String md5;
    private String data;

    public FirmwareFile(String name, String md5, String base64Data) {
        this.name = name;
        this.md5 = md5;
        this.data = base64Data;
    }

    public String getMd5() {
        return md5;
    }

    public String getData() {
        return data;
    }
}
