package callback;

/**
 * One step of a chain (app.chain.ChainRunner); the payload is what the step hands on.
 */
public interface Listener {

    interface Payload {
    }

    void dispatch(Payload payload);
}
