/*
 * Fluent builder for starting an activity from a given Activity with optional extras and a
 * scale-up transition; configure with the with methods, then call start.
 */
package cn.renvorix.library.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

public class IntentBuilder {
    private Activity activity;
    private Class target;
    private Bundle extras;
    private ActivityOptionsCompat options;
    private Integer requestCode;

    public IntentBuilder(Activity activity, Class target) {
        this.activity = activity;
        this.target = target;
    }

    public IntentBuilder withExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public IntentBuilder withScaleAnimation(View view) {
        // Starts the scale-up at the view's centre, given relative to the view, from a rectangle
        // as large as the view itself.
        options = ActivityOptionsCompat.makeScaleUpAnimation(view,
                view.getWidth() / 2, view.getHeight() / 2,
                view.getWidth(), view.getHeight());
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, target);
        if (extras != null) intent.putExtras(extras);

        // A null options bundle starts the activity without a custom transition.
        Bundle optionsBundle = (options == null) ? null : options.toBundle();
        if (requestCode != null) {
            ActivityCompat.startActivityForResult(activity, intent, requestCode, optionsBundle);
        } else {
            ActivityCompat.startActivity(activity, intent, optionsBundle);
        }
    }
}
