// Stand-in for CameraX's UseCase: what is bound to a camera (preview, capture)
package androidx.camera.core;

public abstract class UseCase {
}
