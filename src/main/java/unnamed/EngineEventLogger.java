/*
 * Supplies the logging hooks of the engine wrapper it extends, sending each event to the shared
 * metrics sink. Every hook gets EventReporters.metrics through createDataSource and logs one
 * event. The payload is the predictions, a flag or an index, depending on the hook. The three name
 * methods return fixed token type labels.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;

import java.util.List;

public final class EngineEventLogger extends AbstractHmmEngineWrapper {

    /**
     * Constructor
     */
    public EngineEventLogger(HmmEngineInterface engine) {
        super(engine);
    }

    @Override
    protected final void recordDecodeTime(ExtensionLogEvent eventName, long durationMicro) {
        // The decode duration is logged in microseconds under the event name the wrapper passes
        // in.
        createDataSource().log(eventName, durationMicro);
    }

    @Override
    protected final String sourceTokenTypeName() {
        return "GESTURE";
    }

    @Override
    protected final String confidentTokenTypeName() {
        return "TAPPING";
    }

    @Override
    protected final String unconfidentTokenTypeName() {
        return "TAPPING_CORRECTED";
    }

    @Override
    protected final Metrics createDataSource() {
        return EventReporters.metrics;
    }

    @Override
    protected final void reportPredictions(List<Candidate> predictions) {
        createDataSource().log(EngineEvent.ENGINE_PREDICTION_IMPRESSION, predictions);
    }

    @Override
    protected final void onComposingChanged(boolean composingRemoved) {
        createDataSource().log(EngineEvent.TEXT_COMPOSING_DELETED, Boolean.valueOf(composingRemoved));
    }

    @Override
    protected final void onCandidateSelected(int candidateIndex) {
        createDataSource().log(EngineEvent.DEFAULT_CANDIDATE_SELECTED, Integer.valueOf(candidateIndex));
    }

    @Override
    protected final void onStateReset() {
        // Logged with no payload.
        createDataSource().log(EngineEvent.TOKEN_CANDIDATE_UNSELECTED);
    }
}
