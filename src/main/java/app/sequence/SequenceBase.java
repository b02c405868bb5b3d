package app.sequence;

import androidx.activity.j_2;

/**
 * Adds no members. SequencesKt inherits through it.
 */
public class SequenceBase extends j_2 {

}
