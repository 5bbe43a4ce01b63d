package app.util.text;

import android.content.Intent;
import android.view.View;

import au.com.evnelia.horoscopematcher.AppsInfoActivity;
import au.com.evnelia.horoscopematcher.InputActivity;
import au.com.evnelia.horoscopematcher.MatchActivity;
import au.com.evnelia.horoscopematcher.R;

/**
 * The match screen's links, by index: FAB options 0 the system dialog, 1 the input screen, 2 the
 * other apps screen; help links 3 to 6 open About at the section of koota, dosha, aspect and
 * element help.
 */
public final class MatchClickListener implements View.OnClickListener {
    public final MatchActivity activity;
    public final int index;

    public MatchClickListener(MatchActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Index 6, and any other index not listed, falls to default and opens element help.
        switch (index) {
            case 0:
                // Index 0 goes through MatchActivity's static starter and not an Intent.
                MatchActivity.startAlleria(activity);
                break;
            case 1:
                activity.startActivity(new Intent(activity, InputActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, AppsInfoActivity.class));
                break;
            case 3:
                activity.openAbout(R.id.id_help_details);
                break;
            case 4:
                activity.openAbout(R.id.id_dosha_details);
                break;
            case 5:
                activity.openAbout(R.id.id_syn_asp_details);
                break;
            default:
                activity.openAbout(R.id.id_syn_elmo_details);
                break;
        }
    }
}
