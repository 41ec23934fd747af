/*
 * Builds a dialog whose vertical layout holds three buttons: close, monthly and yearly, in that
 * order, each forwarding to the Listener. Only close dismisses the dialog; the two purchase
 * buttons leave it showing. setListener must be called before any button is clicked, because the
 * handlers call the field directly.
 */
package com.android.vending.v4.billing;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Untitled dialog with the two purchase choices and a close control, built in code without a
 * layout resource.
 */
public class ContinueDialog extends Dialog {
    public interface Listener {
        void close();

        void buyM();

        void buyY();
    }

    Listener listener;
    /**
     * Children follow the order of the addButton calls: 0 is X, 1 is Monthly and 2 is Yearly.
     * PaywallTest clicks them by these indices.
     */
    LinearLayout root;

    public ContinueDialog(Context c) {
        super(c, android.R.style.Theme_Dialog);
        // A window feature has to be requested before content is set, which is why this runs ahead
        // of setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(c, "X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog is already closing when the listener
                // runs.
                dismiss();
                listener.close();
            }
        });
        addButton(c, "Monthly", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyM();
            }
        });
        addButton(c, "Yearly", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buyY();
            }
        });
        setContentView(root);
    }

    private void addButton(Context c, String text, View.OnClickListener onClick) {
        Button button = new Button(c);
        button.setText(text);
        button.setOnClickListener(onClick);
        root.addView(button);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
