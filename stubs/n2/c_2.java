package n2;

/**
 * Stand-in for the Mobile Ads SDK's initialisation listener.
 */
public interface c_2 {
    void a(b_2 initializationStatus);
}
