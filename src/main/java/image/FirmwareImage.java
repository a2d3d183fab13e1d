package image;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import codec.StringDecoder;
import csr.error.CsrMessageException;

/**
 * A firmware file as the validation server sends it (after Base64): text lines, "V slot TAG 'x.y.z'"
 * for each version it carries and one "D text" line whose decoded text is the data to upload.
 */
public class FirmwareImage {

    private final List<String> versions = new ArrayList<>();
    private byte[] data;

    public FirmwareImage(byte[] raw, StringDecoder decoder) throws CsrMessageException {
        for (String line : new String(raw, StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("V ")) {
                versions.add(line.trim());
            } else if (line.startsWith("D ")) {
                try {
                    data = decoder.decode(line.substring(2).trim());
                } catch (IllegalArgumentException e) {
                    throw new CsrMessageException("firmware image: bad data");
                }
            }
        }
        if (data == null || data.length == 0) {
            throw new CsrMessageException("firmware image: no data");
        }
    }

    public byte[] getData() {
        return data;
    }

    public Iterable<String> getVersions() {
        return versions;
    }
}
