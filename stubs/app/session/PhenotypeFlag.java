// Stands in for a phenotype flag of play-services-measurement (GMS internal): INSTANCE is the flag,
// current() gives its current values and get() the one value the settings read, false until set.
package app.session;

public final class PhenotypeFlag {
    public static final PhenotypeFlag INSTANCE = new PhenotypeFlag();

    public final Values values = new Values();

    public Values current() {
        return values;
    }

    public static final class Values {
        public volatile boolean value;

        public boolean get() {
            return value;
        }
    }
}
