// Stands in for the GMS internals behind com.google.android.gms.common.api.Api (play-services-base):
// the API descriptor with its options type (c, with the no-options c.c_2), its client builder (a_3)
// and the client a connection drives (e_2, under the obfuscated member names the library pieces
// override). The public Api cannot serve: its Client's members are obfuscated.
package l3;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

public final class a_2<O extends a_2.c> {

    /** The API's name, as GMS gives each Api. */
    public final String name;

    public a_2(String name) {
        this.name = name;
    }

    /** Options an API is built with. */
    public interface c {
        /** The options of an API that takes none. */
        final class c_2 implements c {
        }
    }

    /** Builds the client of an API. */
    public abstract static class a_3<T, O> {
    }

    /** The client one API connection drives. */
    public interface e_2 {
        void b(BaseGmsClient.ConnectionProgressReportCallbacks callbacks);

        void c(BaseGmsClient.SignOutCallbacks callbacks);

        void g(String reason);

        boolean a();

        boolean j();

        boolean h();

        boolean o();

        void n();

        int i();

        Feature[] k();

        String l();

        String m();

        Set<Scope> d();

        void f(IAccountAccessor accessor, Set<Scope> scopes);
    }
}
