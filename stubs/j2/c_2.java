package j2;

/**
 * Stand-in for the Mobile Ads SDK's ad listener: closed, failed, loaded, opened, clicked.
 */
public abstract class c_2 {
    public void b() {
    }

    public void c(j_2 error) {
    }

    public void e() {
    }

    public void g() {
    }

    public void L() {
    }
}
