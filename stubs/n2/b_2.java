package n2;

/**
 * Stand-in for the Mobile Ads SDK's initialisation status.
 */
public class b_2 {
}
