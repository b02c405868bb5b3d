package app.sequence;

/**
 * An empty subclass of CollectionsKt, so SequencesKt can call its static helpers unqualified.
 */
public class SequenceBase extends CollectionsKt {

}
