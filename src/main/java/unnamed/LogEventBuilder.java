package unnamed;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.gms.common.api.Status;

/**
 * One event of a clearcut logger: its message (given, or made by a producer when it is logged)
 * and the log source it goes to, the logger's unless set.
 */
public final class LogEventBuilder {
    private final ClearcutLogger logger;
    private final byte[] message;
    private final ClearcutLogger.MessageProducer producer;
    public String logSourceName;

    public LogEventBuilder(ClearcutLogger logger, byte[] message) {
        this.logger = logger;
        this.message = message;
        this.producer = null;
        this.logSourceName = ClearcutLogger.getLogSourceName(logger);
    }

    public LogEventBuilder(ClearcutLogger logger, ClearcutLogger.MessageProducer producer) {
        this.logger = logger;
        this.message = null;
        this.producer = producer;
        this.logSourceName = ClearcutLogger.getLogSourceName(logger);
    }

    /**
     * Hands the event, stamped with the logger's clock, to the logger's event store; the result
     * tells whether the store kept it (status 0) or not (13).
     */
    public PendingLogResult<Status> log() {
        byte[] bytes = producer != null ? producer.toProtoBytes() : message;
        long time = ClearcutLogger.getClock(logger).currentTimeMillis();
        boolean kept = ClearcutLogger.getEventStore(logger)
                .add(ClearcutLogger.getEventBuilder(logger).build(logSourceName, time, bytes));
        return new PendingLogResult<>(kept ? new Status(0, null) : new Status(13, "not kept"));
    }
}
