package c.h.e.z;

/**
 * Stand-in for Firebase Remote Config: FirebaseRemoteConfigSettings and its Builder (b_2).
 */
public class k {

    /** minimum fetch interval in seconds */
    public final long a;

    public k(b_2 builder, Object unused) {
        this.a = builder.b;
    }

    public static class b_2 {
        public long b = 43200L;

        /** setMinimumFetchIntervalInSeconds */
        public b_2 a(long seconds) {
            this.b = seconds;
            return this;
        }
    }
}
