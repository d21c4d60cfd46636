package app.config;

/**
 * Marks the ReadOptions constructor that only Builder.build() calls. It is never instantiated.
 */
final class BuilderMarker {
    private BuilderMarker() {
    }
}
