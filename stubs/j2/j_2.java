package j2;

/**
 * Stand-in for the Mobile Ads SDK's load error.
 */
public class j_2 {
}
