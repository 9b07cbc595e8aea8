/*
 * Builder for LockConfig. createBuilder wraps a context, and setListener adds a LockCallback and
 * returns the same builder for chaining. create and build both pass the two values to the
 * LockConfig constructor, whose body stores neither. LockCallback declares no methods.
 */
package app.lockscreen;

import android.content.Context;

public class LockConfig {

    public LockConfig(Context context, LockCallback listener) {
    }

    public static LockConfigBuilder createBuilder(Context context) {
        return new LockConfigBuilder(context);
    }

    public interface LockCallback {
    }

    public static class LockConfigBuilder {
        private Context context;
        private LockCallback listener;

        public LockConfigBuilder(Context context) {
            this.context = context;
        }

        public LockConfigBuilder setListener(LockCallback listener) {
            this.listener = listener;
            return this;
        }

        public LockConfig create() {
            return build();
        }

        public LockConfig build() {
            return new LockConfig(context, listener);
        }
    }
}
