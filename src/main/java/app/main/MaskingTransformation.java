/*
 * Password transformation that shows every character as an asterisk while keeping the input's
 * length.
 */
package app.main;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public final class MaskingTransformation extends PasswordTransformationMethod {

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedSequence(source);
    }

    public final class MaskedSequence implements CharSequence {
        public final CharSequence source;

        public MaskedSequence(CharSequence source) {
            this.source = source;
        }

        @Override
        public final char charAt(int index) {
            // Every index maps to '*'; index is not checked against length.
            return '*';
        }

        @Override
        public final int length() {
            return source.length();
        }

        @Override
        public final CharSequence subSequence(int start, int end) {
            // Wrapping the sub-range again keeps any slice taken by the view masked.
            return new MaskedSequence(source.subSequence(start, end));
        }
    }
}
