// Stand-in for a shrunk androidx.appcompat class that the code only constructs.
package androidx.appcompat.widget;

public class n_2 {
    public n_2(int a) {
    }
}
