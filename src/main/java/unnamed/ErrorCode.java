package unnamed;

/** Why a download failed. */
public enum ErrorCode {
    /** The download was cancelled. */
    CANCELED,
    /** The server or the network failed. */
    NETWORK,
    /** The downloaded file was not what the manifest describes. */
    INVALID_FILE
}
