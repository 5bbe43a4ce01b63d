/*
 * Handles taps for three actions fixed at construction: 0 launches the item's app and closes the
 * activity, 1 hands a StorePageTask for the item's package to BackgroundRunner, and 2 starts a
 * stored Intent from a stored Context. The Object fields data and target change type with the
 * action, and onClick casts them to match, so the action and the constructor used must agree.
 */
package app.util.text;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import au.com.evnelia.horoscopematcher.util.AppUtils;
import au.com.evnelia.horoscopematcher.util.StorePageTask;

import concurrent.BackgroundRunner;

public final class AppsClickListener implements View.OnClickListener {

    public final int action;
    public final Object data;
    public final Object target;

    public AppsClickListener(final AppsViewHolder appsViewHolder, final AppItem appItem, final int act) {
        this.action = act;
        this.target = appsViewHolder;
        this.data = appItem;
    }

    /**
     * Used for action 2 only: data holds the Context and target holds the Intent.
     */
    public AppsClickListener(final Context context, final Intent intent) {
        this.action = 2;
        this.target = intent;
        this.data = context;
    }

    @Override
    public final void onClick(@NonNull final View view) {
        switch (this.action) {
            case 0:
                AppUtils.log("R : " + view.getTag());
                final String packageName = ((AppItem) this.data).packageName;
                final AppsViewHolder viewHolder = (AppsViewHolder) this.target;
                final Context context = viewHolder.activity;

                if (!context.getPackageName().equalsIgnoreCase(packageName))
                    try {
                        // Any exception while resolving or starting the launch intent is caught
                        // and only logged.
                        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));

                    } catch (Exception e) {
                        AppUtils.log("LA p: " + packageName + " | c: " + context.getPackageName());
                    }
                else
                    AppUtils.log("LA | d: " + context.getPackageName());

                // Runs after either branch, so the activity closes even when the launch failed or
                // the item is this app.
                viewHolder.activity.finish();
                break;

            case 1:
                AppUtils.log("I : " + view.getTag());
                BackgroundRunner.execute(new StorePageTask(((AppsViewHolder) this.target).activity, ((AppItem) this.data).packageName, 7342));
                break;

            default:
                try {
                    ((Context) this.data).startActivity((Intent) this.target);

                } catch (ActivityNotFoundException e) {
                    // Only ActivityNotFoundException is caught; other failures propagate out of
                    // onClick.
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }

                break;
        }
    }
}
