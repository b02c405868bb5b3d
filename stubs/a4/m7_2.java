// Stands in for a phenotype flag of play-services-measurement (GMS internal): e is the flag, a()
// gives its current values and K() the one value the settings read, false until set.
package a4;

public final class m7_2 {
    public static final m7_2 e = new m7_2();

    public final Values values = new Values();

    public Values a() {
        return values;
    }

    public static final class Values {
        public volatile boolean value;

        public boolean K() {
            return value;
        }
    }
}
