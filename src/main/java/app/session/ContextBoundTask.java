package app.session;

import app.session.g7_2;
import app.session.v4_2;

/**
 * Task built from a g7_2, which it keeps in params.
 */
public class ContextBoundTask extends v4_2 {
    public final g7_2 params;

    public ContextBoundTask(g7_2 params) {
        super(params.n, 0);
        this.params = params;
    }
}
