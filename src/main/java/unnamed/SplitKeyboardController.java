package unnamed;

/**
 * Split keyboard support of the service on devices with two screens: it holds the display mode
 * reader of the device, the service whose keyboard it splits and the metrics it reports to.
 */
public final class SplitKeyboardController {
    public final DisplayModeReflector displayModeReflector;
    public final ImeService service;
    public final Metrics metrics;

    public SplitKeyboardController(DisplayModeReflector displayModeReflector, ImeService service, Metrics metrics) {
        this.displayModeReflector = displayModeReflector;
        this.service = service;
        this.metrics = metrics;
    }
}
