package p3;

/**
 * Stand-in for the Play Services video controller that s2.s_2 returns.
 */
public class tp {
}
