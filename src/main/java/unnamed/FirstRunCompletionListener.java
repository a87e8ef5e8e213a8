package unnamed;

final class FirstRunCompletionListener extends KeyboardChangedEvent.DefinitionSubscriber {
    @Override
    public final void onDefinitionChanged(ImeService service) {
        // It unregisters before cancelling, so it acts once per registration.
        EventBus.getInstance().unregister(this, KeyboardChangedEvent.class);
        FirstRunActivity.cancelNotification(service);
    }
}
