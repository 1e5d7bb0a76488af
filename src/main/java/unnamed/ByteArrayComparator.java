package unnamed;

import com.server_status_info.MainActivity;

import java.util.Comparator;

/**
 * Sorts byte arrays in ascending order of the single key described below.
 */
public class ByteArrayComparator implements Comparator {
    final MainActivity activity;
    final boolean goldSrc;
    
    public ByteArrayComparator(MainActivity activityArg,
                               boolean goldSrcArg) {
        activity = activityArg;
        goldSrc = goldSrcArg;
    }
    
    // Sort key: the high nibble of byte 8, or the whole of byte 9
    private int extractByte(byte[] bytes) {
        // Arrays must be at least 9 bytes long, or 10 when goldSrc is false, or the lookup
        // throws ArrayIndexOutOfBoundsException.
        if (goldSrc) {
            return bytes[8] & 0xF0;
        } else {
            return bytes[9] & 0xFF;
        }
    }
        
    public int compareBytes(byte[] bytes1, byte[] bytes2) {
        // Both keys lie in 0..255, so the subtraction cannot overflow; e.g. 0x30 - 0xF0 = -192
        // puts the first array earlier.
        return extractByte(bytes1) - extractByte(bytes2);
    }

    public int compare(Object object1, Object object2) {
        return compareBytes((byte[])object1, (byte[])object2);
    }
}
