package unnamed;

/**
 * Receives the outcome of a runtime permission request.
 */
public interface PermissionsResultCallback {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
