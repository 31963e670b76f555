package c.h.e.z;

import java.util.concurrent.Callable;

/**
 * Stand-in for Firebase Remote Config: the Callable of setConfigSettingsAsync, stores the settings.
 */
public class e_2 implements Callable<Void> {

    private final f_2 config;
    private final k settings;

    public e_2(f_2 config, k settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        config.settings = settings;
        return null;
    }
}
