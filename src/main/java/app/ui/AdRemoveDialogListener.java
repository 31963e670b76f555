/*
 * Replaces the clicked dialog with a second one built from R.layout.ad_remove_option that shows
 * AppState.minsLeft and offers two buttons: one closes the new dialog through
 * DismissIfShowingListener, the other hands HomeActivity to WatchVideoClickListener.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.state.AppState;

import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import nic.holybible.R;

public final class AdRemoveDialogListener implements DialogInterface.OnClickListener
{
    private final HomeActivity activity;

    public AdRemoveDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        // Created before its content so the same instance can be given to DismissIfShowingListener
        // below.
        AlertDialog dialog2 = new AlertDialog.Builder(activity).create();
        View dialogContent=activity.getLayoutInflater().inflate(R.layout.ad_remove_option,null);

        TextView timeLeft=dialogContent.findViewById(R.id.time_left_tv);
        // Locale.ENGLISH keeps the number in ASCII digits whatever the device locale, e.g. 12 and
        // the mins_left string give "12 " followed by that string.
        timeLeft.setText(String.format(Locale.ENGLISH,"%d %s",AppState.minsLeft,
                activity.getString(R.string.mins_left)));

        MaterialButton ok=dialogContent.findViewById(R.id.i_like_ads_btn);
        ok.setOnClickListener(new DismissIfShowingListener(dialog2));

        MaterialButton watch=dialogContent.findViewById(R.id.watch_video_btn);
        watch.setOnClickListener(new WatchVideoClickListener(activity));

        // Sets the custom content view on the dialog before show, since the dialog was built
        // without it.
        dialog2.setView(dialogContent);

        dialog2.show();
    }
}
