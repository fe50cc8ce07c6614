/*
 * A reusable two-value holder whose members are reset through setValues and compared against
 * androidx Pair.
 */
package app.lottie;

import androidx.core.util.Pair;

public class MutablePair {

    Object first;
    Object second;

    public void setValues(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not a Pair, null included, gives false; a member matches when both
        // are identical or the Pair's member is non-null and equals this one's.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
    }

    private static boolean objectsEqual(Object left, Object right) {
        return left == right || left != null && left.equals(right);
    }

    @Override
    public int hashCode() {
        // XOR of the member hashes, with null counted as 0: hashes 6 and 3 give 5, and swapping
        // the members gives the same hash.
        return (this.first == null ? 0 : this.first.hashCode()) ^
                (this.second == null ? 0 : this.second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
