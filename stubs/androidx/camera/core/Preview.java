// Stand-in for CameraX's Preview: the preview use case, fed to a surface provider (nothing is streamed)
package androidx.camera.core;

public final class Preview extends UseCase {
    /**
     * Unlike CameraX's, this has no onSurfaceRequested method.
     */
    public interface SurfaceProvider {
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
