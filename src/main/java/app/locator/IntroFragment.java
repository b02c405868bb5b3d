/*
 * Shared intro screen with an image, an explanation text and a button. createInstance builds a
 * subclass and stores three resource ids in its arguments. onCreateView reads those ids back and
 * binds them to the inflated layout. The fragment registers itself as the button's click listener,
 * and subclasses supply onClick. setExplanationText renders one "{b}…{b/}" section in a semibold
 * font, and subclasses also call it to replace the text later.
 */
package app.locator;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import app.main.BaseFragment;
import app.main.TypefaceSpanCompat;

import cy.com.netinfo.crdb_burundi.R;

abstract public class IntroFragment extends BaseFragment implements View.OnClickListener {

    public TextView explanationView;
    public int imageResId;
    public int explanationResId;
    public int buttonTextResId;
    public View rootView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_intro, container, false);

        if (getArguments() != null) {
            // These keys must match the ones written in createInstance. Without arguments, the
            // three ids keep their previous values, which start at 0.
            imageResId = getArguments().getInt("extra-img");
            explanationResId = getArguments().getInt("extra-expln-txt");
            buttonTextResId = getArguments().getInt("extra-btn-txt");
        }

        ((ImageView) rootView.findViewById(R.id.introImage)).setImageResource(imageResId);
        ((AppCompatTextView) rootView.findViewById(R.id.introButton)).setText(buttonTextResId);
        // explanationView must be assigned before setExplanationText runs, because that method
        // writes into it.
        explanationView = rootView.findViewById(R.id.explanationText);
        setExplanationText(getString(explanationResId));
        rootView.findViewById(R.id.introButton).setOnClickListener(this);

        return rootView;
    }

    /**
     * The int parameters are resource ids. The image, button text and explanation ids are stored
     * under the keys that onCreateView reads.
     */
    public static Fragment createInstance(int imageResId, int buttonTextResId, int explanationTextResId,
                                               Class extension) {
        try {
            // extension must be a subclass of Fragment with a public no-argument constructor. Otherwise
            // the error is printed and a new Fragment without arguments is returned.
            Fragment fragment =
                    (Fragment) extension.newInstance();
            Bundle args = new Bundle();
            args.putInt("extra-img", imageResId);
            args.putInt("extra-btn-txt", buttonTextResId);
            args.putInt("extra-expln-txt", explanationTextResId);
            fragment.setArguments(args);
            return fragment;
        } catch (Exception x) {
            x.printStackTrace();
            return new Fragment();
        }

    }

    /**
     * Shows the text with the part between "{b}" and "{b/}" in the semibold font,
     * or the text unchanged when that fails.
     */
    public final void setExplanationText(String text) {
        // When getContext() is null, nothing is shown.
        if (getContext() == null) {
            return;
        }
        try {
            Context context = getContext();
            // A restricted context skips loading the font, and the span is then built with a null
            // typeface.
            Typeface boldTypeface = context.isRestricted() ? null
                    : ResourcesCompat.getFont(context, R.font.open_sans_semibold, new TypedValue(), 0, null);

            SpannableStringBuilder str = new SpannableStringBuilder(text);
            // For "Go to {b}Main{b/} now", the span first covers 6..13. Removing "{b}" gives "Go
            // to Main{b/} now", and the span shrinks to cover "Main". Removing "{b/}" then leaves
            // "Go to Main now" with only "Main" styled. If a marker is missing, indexOf returns
            // -1, setSpan throws, and the catch shows the raw text.
            str.setSpan(new TypefaceSpanCompat(boldTypeface), text.indexOf("{b}"), text.indexOf("{b/}"),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            str.replace(text.indexOf("{b}"), text.indexOf("{b}") + 3, "");
            str.replace(str.toString().indexOf("{b/}"), str.toString().indexOf("{b/}") + 4, "");
            explanationView.setText(str);

        } catch (Exception x) {
            explanationView.setText(text);
        }
    }
}
