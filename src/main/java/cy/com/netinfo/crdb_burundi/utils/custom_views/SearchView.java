/*
 * A one-line search box built in code: a single EditText fills the layout, and this view watches
 * that text itself and hands each edited value, normalized by getKeyword, to the one listener that
 * was set.
 */
package cy.com.netinfo.crdb_burundi.utils.custom_views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import cy.com.netinfo.crdb_burundi.R;

/**
 * A search box. Each change of its text reaches the listener as the keyword, trimmed and
 * lower-cased (branch names and addresses are compared lower-cased).
 */
public class SearchView extends LinearLayout implements TextWatcher {

    public interface SearchListener {
        void onSearch(String keyword);
    }

    public final EditText input;
    public SearchListener listener;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setHint(R.string.search_hint);
        input.setSingleLine(true);
        input.addTextChangedListener(this);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public String getKeyword() {
        // Surrounding spaces are dropped and the text is lower-cased in the default locale, so "
        // Main St " gives "main st" and blank text gives "".
        return input.getText().toString().trim().toLowerCase();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires after every change, typed or set in code; with no listener set, the change is
        // dropped.
        if (listener != null) listener.onSearch(getKeyword());
    }
}
