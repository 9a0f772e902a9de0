/*
 * Lazily creates one shared instance with double-checked locking on the class. The class holds no
 * state, and its public constructor still allows other instances.
 */
package ads;

public final class Singleton {
    public static Singleton instance;

    public Singleton() {}

    // Apllies Double-checking in singleton
    public static Singleton getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    instance = new Singleton();
                }
            }
        }
        return instance;
    }
}
