package read;

/**
 * The listener that ReadOptions holds.
 */
public interface ReadListener {
}
