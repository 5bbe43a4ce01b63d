/*
 * Callback contract for a service: an int-keyed zza query, job starts and incoming intents.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface ServiceListener {
    boolean zza(int id);

    void onStartJob(JobParameters jobParameters);

    void onIntent(Intent intent);
}
