// Stand-in for a shrunk androidx.appcompat class that the code only constructs.
package androidx.appcompat.widget;

public class n_2 {
    public final int a;

    public n_2(int a) {
        this.a = a;
    }
}
