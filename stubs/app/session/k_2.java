// Stands in for a selector-merged task of play-services-measurement (GMS internal); kind 5 tells
// the measurement service (a) the current screen (b, null for none).
package app.session;

public final class k_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public k_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind != 5) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        ((m6_2) a).screen = b;
    }
}
