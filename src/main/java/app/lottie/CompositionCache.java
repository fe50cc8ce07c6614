/*
 * One shared LRU cache that maps string keys to Lottie compositions and is reached through
 * getInstance.
 */
package app.lottie;

public class CompositionCache {

    private static final CompositionCache instance = new CompositionCache();
    /**
     * Holds at most 20 entries; adding one more evicts the least recently used entry.
     */
    private final androidx.collection.LruCache<String,
            com.airbnb.lottie.LottieComposition> cache = new androidx.collection.LruCache(20);

    CompositionCache() {
    }

    public static CompositionCache getInstance() {
        return instance;
    }

    /**
     * A null key is ignored here and in putComposition, and for it this method returns null.
     */
    public com.airbnb.lottie.LottieComposition getComposition(String cacheKey) {
        if (cacheKey == null) {
            return null;
        }
        return (com.airbnb.lottie.LottieComposition) cache.get(cacheKey);
    }

    public void putComposition(String cacheKey, com.airbnb.lottie.LottieComposition composition) {
        if (cacheKey == null) {
            return;
        }
        cache.put(cacheKey, composition);
    }
}
