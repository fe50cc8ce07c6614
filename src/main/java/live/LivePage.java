package live;

/**
 * A page of the live screen that plays something; it is stopped when another page takes over.
 */
public interface LivePage {

    void stop();
}
