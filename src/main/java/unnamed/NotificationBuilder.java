/*
 * Wraps Notification.Builder: the fluent setters configure it in place, and the title and text sit
 * in public fields until build copies them in.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

import com.miner.R;

/**
 * Builds the notifications that HashRateLogMonitor posts: setDefaults, prepare, then the title and
 * text, then build.
 */
public final class NotificationBuilder {
    public CharSequence title;
    public CharSequence text;
    private final Notification.Builder builder;

    public NotificationBuilder(final Context context) {
        this.builder = new Notification.Builder(context);
    }

    public final NotificationBuilder setDefaults(final int defaults) {
        this.builder.setDefaults(defaults);
        return this;
    }

    // The icon and the time.
    public final NotificationBuilder prepare() {
        // The time is taken when prepare runs, not when build runs.
        this.builder.setSmallIcon(R.drawable.icon).setWhen(System.currentTimeMillis());
        return this;
    }

    public final Notification build() {
        // Whatever title and text hold at this moment are used, so they must be set before build.
        return this.builder.setContentTitle(this.title).setContentText(this.text).build();
    }
}
