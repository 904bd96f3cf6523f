/*
 * Maps modification request states to the integer codes 1 to 3 and back.
 */
package net.cyrebex.cyrebex_next.modification_request;

public enum RequestStatus {
    PENDING(1),
    MERGED(2),
    REJECTED(3);

    private final int code;

    RequestStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans the three values in turn; an unknown code such as 0 or 9 falls back to PENDING instead
     * of failing.
     */
    public static RequestStatus lookup(int code) {
        for (RequestStatus s : RequestStatus.values()) {
            if (s.getCode() == code) { return s; }
        }
        return PENDING;
    }
}
