package p3;

/**
 * Stand-in for the Play Services ad options that s2.l_2 takes.
 */
public class pt {
}
