package app.lifecycle;

/**
 * An app event that a session activation may be tied to. Activations from activity callbacks come
 * with none.
 */
public final class ActivityEvent {
    private ActivityEvent() {
    }
}
