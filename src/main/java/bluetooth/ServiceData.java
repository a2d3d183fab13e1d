/*
 * Splits raw advertisement bytes into typed AD structures, which ScanResult keeps and searches by
 * type.
 */
package bluetooth;

import java.util.ArrayList;
import java.util.List;

/**
 * One AD structure of a BLE advertisement: its type (e.g. 0x16 service data, 0x09 local name) and its bytes.
 */
public class ServiceData {

    public byte type;
    /**
     * Boxed, so parse can append one byte at a time without knowing the size in advance.
     */
    public List<Byte> bytes = new ArrayList<>();

    public ServiceData(byte type) {
        this.type = type;
    }

    /**
     * Lowercase hex of bytes, e.g. "0a18f003f045" for service data of UUID 0x180A.
     */
    public String getHex() {
        StringBuilder hex = new StringBuilder();
        for (Byte b : bytes) {
            // The & 0xFF keeps negative bytes to two digits; for example, the byte -1 prints as
            // "ff".
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * Splits an advertisement into its AD structures: a length byte (type plus data), a type
     * byte, then the data. A zero length or type ends the record.
     */
    public static List<ServiceData> parse(byte[] record) {
        List<ServiceData> entries = new ArrayList<>();
        int index = 0;
        // index + 1 < length guarantees that both the length byte and the type byte exist; a null
        // record yields an empty list.
        while (record != null && index + 1 < record.length) {
            int length = record[index] & 0xFF;
            if (length == 0 || record[index + 1] == 0) {
                break;
            }
            ServiceData entry = new ServiceData(record[index + 1]);
            // For example, the bytes 02 01 06 give type 0x01, data [0x06] and a next index of 3. A
            // structure cut short by the end of the record keeps only the bytes that are present.
            for (int i = index + 2; i <= index + length && i < record.length; i++) {
                entry.bytes.add(record[i]);
            }
            entries.add(entry);
            index += length + 1;
        }
        return entries;
    }
}
