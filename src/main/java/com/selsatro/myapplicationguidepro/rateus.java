/*
 * Shows a rate-this-app dialog at most until it is answered. showrate builds a dialog that cannot
 * be cancelled and shows it only when the FirstTimeInstall preference is unset and
 * Page_TheSplash.review equals "true". Both buttons write "Yes" to that preference before
 * dismissing, and the okay button also starts Page_TheSplash.storeIntent.
 */
package com.selsatro.myapplicationguidepro;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public class rateus {
    rateus(Activity activity)
    {
        this.activity = activity;
    }

    Activity activity;
    public void showrate() {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot close it, so it closes only through a button, which
        // always stores the answer.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        Button okay = dialog.findViewById(R.id.btn_okay);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page_TheSplash.storeIntent is started before the preference is saved.
                activity.startActivity(Page_TheSplash.storeIntent);
                SharedPreferences.Editor edt=Page_TheSplash.preferences.edit();
                edt.putString("FirstTimeInstall", "Yes");
                edt.apply();
                dialog.dismiss();
            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edt=Page_TheSplash.preferences.edit();
                edt.putString("FirstTimeInstall", "Yes");
                edt.apply();
                dialog.dismiss();
            }
        });

        // The dialog is built on every call but shown only here; a missing key reads as "" and
        // counts as never asked, so on a first run with review "true" it shows, and once either
        // button has stored "Yes" later calls skip it.
        if (Page_TheSplash.preferences.getString("FirstTimeInstall", "").equals("") && Page_TheSplash.review.equals("true")) {
            dialog.show();
        }

    }
}
